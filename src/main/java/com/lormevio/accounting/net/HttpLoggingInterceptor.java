/*
 * An OkHttp interceptor that, at level BODY, writes the request line, headers and body through the
 * Logger, runs the call, then writes the response status, elapsed time, headers and body. Each
 * line is passed to the Logger together with the chain. At NONE the call passes straight through
 * and nothing is logged.
 */
package com.lormevio.accounting.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call through the given Logger: nothing at NONE; at BODY the request and response
 * lines, headers and text bodies (other bodies only by size).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(Interceptor.Chain chain, String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * volatile so that a change made by setLevel on another thread is seen; each call reads it
     * only once, at its start.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(chain, "--> " + request.method() + ' ' + request.url());
        logHeaders(chain, request.headers());
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                // Copies the body into a separate Buffer so it can be read as text for the log.
                body.writeTo(buffer);
                logger.log(chain, buffer.readString(charset(body.contentType())));
            } else {
                // contentLength can be -1 when the size is unknown, so this line may read
                // "(-1-byte body)".
                logger.log(chain, "(" + body.contentLength() + "-byte body)");
            }
        }
        logger.log(chain, "--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            // A failure is logged and rethrown, so the caller still gets the exception.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(chain, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Times only the proceed call. toMillis truncates, so for example 3,500,000 ns logs as
        // 3ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log(chain, "<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(chain, response.headers());
        if (response.body() != null) {
            MediaType type = response.body().contentType();
            if (isText(type)) {
                // peekBody reads a copy, so the body handed back to the caller is still unread.
                // Long.MAX_VALUE puts no cap on the copy, so a large text body is held in memory
                // whole.
                logger.log(chain, response.peekBody(Long.MAX_VALUE).source().readString(charset(type)));
            } else {
                logger.log(chain, "(" + response.body().contentLength() + "-byte body)");
            }
        }
        logger.log(chain, "<-- END HTTP");
        return response;
    }

    private void logHeaders(Chain chain, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(chain, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when there is no media type or it has no charset parameter.
        return type == null ? UTF8 : type.charset(UTF8);
    }
}
