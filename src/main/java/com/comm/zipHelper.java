/*
 * Extracts each file in a zip archive into a target directory, streaming each entry through a 4 KB
 * buffer. Entries whose path has a ".." segment are skipped, directory entries are created, and
 * parent folders are made as needed. A failure on one entry is printed and extraction moves on to
 * the next. The archive stream is closed at the end in every case.
 */
package com.comm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class zipHelper {

    /**
     * outDir is joined to entry names by plain concatenation, so it must end with a separator:
     * "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
     */
    public static void doUnzip(String path, String outDir) {

        ZipInputStream zis = null;
        try {

            FileInputStream is = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(is);
            zis = new ZipInputStream(bis);

            ZipEntry entry = null;
            // getNextEntry positions the stream at the next entry's data, so the reads below
            // return only that entry's bytes until -1.
            while ((entry = zis.getNextEntry()) != null) {

                try {
                    LogHelper.i("Unzip: ", "="+ entry);

                    int count;
                    byte data[] = new byte[4096];

                    String entryName = entry.getName();
                    // skip entries that would escape the output directory
                    if (hasParentSegment(entryName)) {
                        continue;
                    }
                    String entryPath = outDir + entryName;

                    File unzipFile = new File(entryPath);
                    if (entry.isDirectory()) {
                        unzipFile.mkdirs();
                        continue;
                    }
                    // The parent comes from the joined path; a top-level entry's parent is outDir
                    // itself.
                    File parentFile = new File(unzipFile.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(unzipFile);

                    BufferedOutputStream dest = new BufferedOutputStream(fos, 4096);
                    try {
                        // -1 marks the end of the current entry, not of the archive.
                        while ((count = zis.read(data, 0, 4096)) != -1)
                            dest.write(data, 0, count);

                        dest.flush();
                    } finally {
                        // Closes the file even when a write fails.
                        dest.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null)
                    zis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean hasParentSegment(String entryName) {
        // Splits on both forward and back slashes, so "a\..\b" matches as well as "a/../b", while
        // a name part such as "..x" does not.
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }
}
