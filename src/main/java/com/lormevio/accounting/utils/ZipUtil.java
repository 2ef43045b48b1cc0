/*
 * Packs files into a zip archive and unpacks an archive into a directory, both through one shared
 * copy helper with an 8 KB buffer. Each method closes the streams it opens in finally blocks, so a
 * failure part-way still releases the files but can leave a partial archive or a partly extracted
 * tree.
 */
package com.lormevio.accounting.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtil {

    /**
     * Writes the given files, each under its own name, into zipFile with the given comment.
     */
    public static void zipFiles(File zipFile, String comment, File... files) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            zos.setComment(comment);
            for (File file : files) {
                // Entries are flat: only the file name is kept, so two files with the same name
                // make putNextEntry throw ZipException.
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, zos);
                } finally {
                    in.close();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }

    /**
     * Extracts every entry of zipFile below targetDir, creating folders as needed.
     */
    public static void unZipFile(File zipFile, File targetDir) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            String targetPath = targetDir.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                // Both paths are canonical, so ".." segments and symbolic links are resolved
                // before the prefix test; adding the separator keeps a sibling such as "target2"
                // from matching "target".
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(targetPath) && !outPath.startsWith(targetPath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // Reading from the ZipInputStream stops at the end of the current entry, not
                    // of the archive, so the next getNextEntry carries on from there.
                    copy(zis, os);
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
