/*
 * Computes lower-case hex digests of a UTF-8 string or of a file's bytes with any algorithm
 * MessageDigest knows, such as "MD5" or "SHA-256". Both paths end in toHex, and every exception,
 * including an unknown algorithm or unreadable file, turns into null.
 */
package com.lormevio.accounting.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex digests (MD5, SHA-256, ...) of strings and files. Null when the algorithm or
 * the file cannot be read.
 */
public final class DigestUtil {

    public static String getDigest(String str, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // A null str also lands in the catch, so the caller gets null rather than an
            // exception.
            return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileDigest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so large files are digested without being loaded
            // whole.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            Utility.closeSilent(in);
        }
    }

    /**
     * Two characters per byte, high nibble first, so a 16-byte MD5 gives 32 characters.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf masks undo sign extension: byte -1 shifted right is still -1, masked it is
            // 15, so the byte prints as "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
