/*
 * Gzips and un-gzips byte arrays in memory, and zips and unzips files on disk. unZip reads the
 * archive's entry list twice: the first pass picks the name it will return and whether files sit
 * at the top level, and the second extracts each entry below a root folder, skipping any entry
 * whose resolved path falls outside that root. zip walks a file or folder recursively through
 * addToZip. Entry names start with the source's own name, so a folder zipped here unzips to a
 * folder of the same name, and that name is what unZip returns.
 */
package com.iflytek.common.util.data;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Zip archives and gzip data. */
public final class ZipUtils {

    private static final String TAG = "ZipUtils";

    private ZipUtils() {
    }

    public static byte[] gZip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // The stream is finished and closed before toByteArray, so the gzip trailer is
            // included, and setting it to null keeps the finally block from closing it a second
            // time.
            gzip.finish();
            gzip.close();
            gzip = null;
            return bos.toByteArray();
        } catch (IOException e) {
            Logging.e(TAG, "gZip error", e);
            return null;
        } finally {
            IOUtils.closeQuietly(gzip);
        }
    }

    public static byte[] unGZip(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPInputStream gzip = null;
        try {
            // Data without a gzip header makes this constructor throw an IOException, which turns
            // into a null result.
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = gzip.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            Logging.e(TAG, "unGZip error", e);
            return null;
        } finally {
            IOUtils.closeQuietly(gzip);
        }
    }

    /**
     * Extracts the archive into the folder. Gives the name of the archive's first top-level
     * entry (the folder it extracted to, or its single file), or null on failure.
     */
    public static String unZip(String zipPath, String dstDir) {
        return unZip(zipPath, dstDir, null);
    }

    /**
     * Like unZip(zipPath, dstDir); when the archive has its files at its top level and a
     * folder name is given, they go into dstDir/folderName and that name is given back.
     */
    public static String unZip(String zipPath, String dstDir, String folderName) {
        if (zipPath == null || dstDir == null) {
            return null;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            String topName = null;
            boolean flat = false;
            // In the first pass the top name comes from the first entry in the archive's order.
            // flat becomes true if any file entry has no '/'. The entries "skin/" and "skin/a.png"
            // give "skin" and not flat; "a.png" and "b.ini" give "a.png" and flat.
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
                ZipEntry entry = en.nextElement();
                String name = entry.getName();
                int slash = name.indexOf('/');
                if (topName == null) {
                    topName = slash >= 0 ? name.substring(0, slash) : name;
                }
                if (slash < 0 && !entry.isDirectory()) {
                    flat = true;
                }
            }
            if (topName == null) {
                // An archive with no entries has nothing to name, so null is returned before
                // anything is written.
                return null;
            }
            String root = dstDir;
            String result = topName;
            // An empty folder name counts as none. Flat entries "a.png" with folder name "red" go
            // to dstDir/red/a.png, and "red" is returned.
            if (flat && folderName != null && folderName.length() > 0) {
                root = dstDir + File.separator + folderName;
                result = folderName;
            }
            File rootDir = new File(root);
            // Comparing canonical paths resolves ".." and symbolic links before the containment
            // check. An entry named "../x" resolves outside the root and is skipped, while one
            // that resolves to the root itself is allowed.
            String rootCanonical = rootDir.getCanonicalPath();
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
                ZipEntry entry = en.nextElement();
                File out = new File(rootDir, entry.getName());
                String outCanonical = out.getCanonicalPath();
                if (!outCanonical.equals(rootCanonical)
                        && !outCanonical.startsWith(rootCanonical + File.separator)) {
                    // an entry that would leave the folder ("../") is skipped
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list files without entries for their folders, so the parent folders
                // are created here before the file is opened.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        fos.write(buf, 0, n);
                    }
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(fos);
                }
            }
            // The result is chosen in the first pass, so it does not show whether any entry was
            // actually written.
            return result;
        } catch (IOException e) {
            Logging.e(TAG, "unZip error: " + zipPath, e);
            return null;
        } finally {
            IOUtils.closeQuietly(zip);
        }
    }

    /** Zips a file, or a folder with what it holds, into zipPath. */
    public static boolean zip(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            // The root entry takes the source's own name, so zipping folder "skin" gives "skin/"
            // and "skin/a.png".
            addToZip(zos, src, src.getName());
            zos.finish();
            // finish writes the archive's central directory, and the finally block then closes the
            // stream.
            return true;
        } catch (IOException e) {
            Logging.e(TAG, "zip error: " + srcPath, e);
            return false;
        } finally {
            IOUtils.closeQuietly(zos);
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // The trailing '/' makes the entry read back as a directory, so empty folders are
            // kept.
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            // listFiles gives null when the folder cannot be listed, and such a folder is stored
            // empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                zos.write(buf, 0, n);
            }
        } finally {
            IOUtils.closeQuietly(in);
        }
        zos.closeEntry();
    }
}
