/*
 * File helpers for the backup flow: reading a whole file as UTF-8 text, overwriting a file with
 * text, formatting a byte count, and deciding whether a backup name can be restored by the running
 * app version.
 */
package com.taldevan.wdsyncer.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DavFileUtils {

    /**
     * Backup names as the app writes them: AND_<version>_<yyyyMMdd>_<HHmmss>.zip.
     */
    private static final Pattern BACKUP_NAME = Pattern.compile("^AND_(\\d+(?:\\.\\d+)*)_\\d{8}_\\d{6}\\.zip$");

    /**
     * Returns null when the file cannot be read.
     */
    public static String readJsonFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // All bytes are collected before decoding, so a UTF-8 character split across two reads
            // stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file's content.
     */
    public static void writeFile(String filePath, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(filePath, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String formatFileSizeUnit(long size) {
        // "#.00" always shows two decimals; 1536 gives "1.50KB" and 1023 gives "1023B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * A backup can be restored when its name keeps the app's pattern and it was not written by a
     * newer app version than appVersion.
     */
    public static boolean isValidName(String fileName, String appVersion) {
        if (fileName == null) {
            return false;
        }
        Matcher matcher = BACKUP_NAME.matcher(fileName);
        if (!matcher.matches()) {
            return false;
        }
        // The version part is compared number by number, not as text: file 2.5 against app 2.10
        // compares 5 < 10 and returns true.
        String[] fileVer = matcher.group(1).split("\\.");
        String[] appVer = appVersion.split("\\.");
        for (int i = 0; i < Math.max(fileVer.length, appVer.length); i++) {
            // A missing part counts as 0, so "2.5" and "2.5.0" are equal. A part that is not a
            // plain int, such as "5-beta", throws NumberFormatException.
            int f = i < fileVer.length ? Integer.parseInt(fileVer[i]) : 0;
            int a = i < appVer.length ? Integer.parseInt(appVer[i]) : 0;
            if (f != a) {
                return f < a;
            }
        }
        // Equal versions can be restored.
        return true;
    }
}
