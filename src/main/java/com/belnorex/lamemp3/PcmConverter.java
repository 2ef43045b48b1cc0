package com.belnorex.lamemp3;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Packs the recorder's raw PCM (16-bit little-endian, mono) into a playable audio file. No MP3
 * encoder is available to this build, so the file is a WAV (RIFF) container holding the same
 * samples; Android's MediaPlayer recognises it by its content whatever the file name. bitRate and
 * quality are the MP3 settings and have no effect on WAV.
 */
public class PcmConverter {
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    public static void pcm2mp3(File pcmFile, File outFile, int sampleRate, int bitRate, int quality) throws IOException {
        long dataLength = pcmFile.length();
        int byteRate = sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
            out.writeBytes("WAVE");
            out.writeBytes("fmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) CHANNELS));
            out.writeInt(Integer.reverseBytes(sampleRate));
            out.writeInt(Integer.reverseBytes(byteRate));
            out.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
            out.writeShort(Short.reverseBytes((short) BITS_PER_SAMPLE));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLength));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
