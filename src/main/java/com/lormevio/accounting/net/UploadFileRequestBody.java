/*
 * Streams a local file as an OkHttp request body of type application/octet-stream. It reads at
 * most 8192 bytes per step and, after each chunk is flushed, calls the listener's onProgress with
 * the running byte count and the file length.
 */
package com.lormevio.accounting.net;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file request body that reports each written chunk to the listener.
 */
public class UploadFileRequestBody extends RequestBody {
    private final File file;
    private final DefaultProgressListener listener;

    public UploadFileRequestBody(File file, DefaultProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once before streaming, and written adds up each chunk's size, so when
        // the file length does not change, the last call reports written equal to total.
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                written += read;
                // Flushing each chunk before reporting pushes its bytes out of the buffer, so
                // progress follows data handed on rather than data only buffered.
                sink.flush();
                listener.onProgress(written, total);
            }
        }
    }
}
