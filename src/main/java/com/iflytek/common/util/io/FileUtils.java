/*
 * Path-based and asset copies both end in saveStreamToFile, which creates missing parent folders,
 * writes in BUFFER_SIZE chunks and always closes its output, while closing the input is left to
 * the caller's flag. Deletion recurses through deleteFile and deleteChildFile, emptying a folder
 * before removing it. Asset folders are walked by copyDirFromAssets until AssetManager.list
 * reports no entries, and that path is then copied as a single file. The read methods load a whole
 * file or asset into memory, and the text forms decode it as UTF-8.
 */
package com.iflytek.common.util.io;

import android.content.Context;
import android.content.res.AssetManager;

import com.iflytek.common.util.log.Logging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;

/**
 * File helpers: existence, copy (also out of the APK's assets), delete, read and write.
 * Operations that can fail give false or null and log the cause.
 */
public final class FileUtils {

    /**
     * The one tag under which every failure of this class is logged.
     */
    private static final String TAG = "FileUtils";
    /**
     * Chunk size of every read loop here; a 20000-byte file is copied in reads of 8192, 8192 and
     * 3616 bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    public static boolean isExist(String path) {
        // The null check gives false instead of letting the File constructor throw on a null path.
        return path != null && new File(path).exists();
    }

    /** True when the path is a file, or a folder holding at least one entry. */
    public static boolean isHasFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        // list() gives null when the path cannot be listed, and that case counts as holding
        // nothing.
        String[] children = file.list();
        return children != null && children.length > 0;
    }

    public static boolean mkDirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a regular file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        // Example: "a/b/c.txt" gives "c.txt", a path without a separator comes back whole, and a
        // trailing separator gives "".
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /** Creates the file (and its folder) when absent. */
    public static boolean createNewFile(String dir, String name) {
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            File file = new File(folder, name);
            // An existing file counts as success, so calling this twice returns true both times.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            Logging.e(TAG, "createNewFile error", e);
            return false;
        }
    }

    /**
     * A path base + extension that no file holds yet, nor a file of that name followed by the
     * reference suffix (the temporary name of a download); "-1", "-2"... are added when taken.
     */
    public static String chooseUniqueFilename(String base, String extension, String reference) {
        String ext = extension == null ? "" : extension;
        String suffix = reference == null ? "" : reference;
        String candidate = base + ext;
        // Example with base "/x/a", extension ".apk" and reference ".tmp": "/x/a.apk" is tried
        // first, and if it or "/x/a.apk.tmp" exists, "/x/a-1.apk", then "/x/a-2.apk" and so on.
        int n = 1;
        while (new File(candidate).exists() || (suffix.length() > 0 && new File(candidate + suffix).exists())) {
            candidate = base + "-" + n + ext;
            n++;
        }
        return candidate;
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children go first because File.delete does not remove a folder that still holds
            // entries; only the outcome of the final delete is returned.
            deleteChildFile(file);
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    /** Deletes what a folder holds, keeping the folder. */
    public static void deleteChildFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null on an I/O error, and then nothing is removed.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child recurses through deleteFile, so sub folders are emptied the same way; the
            // per-child results are not collected.
            deleteFile(child);
        }
    }

    public static boolean renameFile(String src, String dst, boolean overwrite) {
        File from = new File(src);
        File to = new File(dst);
        // The source is checked before the destination is touched, so a missing source never costs
        // an existing destination.
        if (!from.exists()) {
            return false;
        }
        if (to.exists()) {
            if (!overwrite) {
                return false;
            }
            deleteFile(to);
        }
        // Creates the destination's folder, because renameTo does not create it.
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return from.renameTo(to);
    }

    public static boolean copyFile(String src, String dst, boolean overwrite) {
        if (src == null || dst == null) {
            return false;
        }
        File from = new File(src);
        // isFile rejects folders and missing paths alike.
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dst);
        // The keep-or-replace choice is made here, so saveStreamToFile below is told to overwrite.
        if (to.exists() && !overwrite) {
            return false;
        }
        try {
            // The stream opened here is closed by saveStreamToFile, since closeInput is true; if
            // opening fails, FileNotFoundException is caught as an IOException.
            return saveStreamToFile(dst, new FileInputStream(from), true, true);
        } catch (IOException e) {
            Logging.e(TAG, "copyFile error", e);
            return false;
        }
    }

    /** Copies the stream to the output and closes both. */
    public static boolean copyFile(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logging.e(TAG, "copyFile stream error", e);
            return false;
        } finally {
            // Both streams are closed on success and on failure, so the caller gives up ownership
            // of both.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /** Copies a real file (not an asset). */
    public static boolean copyRealFile(String src, String dst, boolean overwrite) {
        return copyFile(src, dst, overwrite);
    }

    public static boolean copyFileFromAssets(Context context, String assetName, String dst, boolean overwrite) {
        return copySingleFileFromAssets(context, assetName, dst, false, overwrite);
    }

    /**
     * Copies one asset to dst. With append the asset is added at the end of dst (for a file
     * shipped in parts); otherwise an existing dst is replaced only when overwrite is set.
     */
    public static boolean copySingleFileFromAssets(Context context, String assetName, String dst,
            boolean append, boolean overwrite) {
        File to = new File(dst);
        // A kept destination counts as success (true), unlike saveStreamToFile, which returns
        // false for it; with append the check is skipped, because every part must be added.
        if (!append && to.exists() && !overwrite) {
            return true;
        }
        try {
            InputStream in = context.getAssets().open(assetName);
            // overwrite is passed as true because the keep decision was made above; with append
            // the output is opened in append mode, so the parts must be copied in order.
            return saveStreamToFile(dst, in, true, true, append);
        } catch (IOException e) {
            Logging.e(TAG, "copySingleFileFromAssets error: " + assetName, e);
            return false;
        }
    }

    /** Copies an asset folder, with its sub folders, into the dst folder. */
    public static boolean copyDirFromAssets(Context context, String assetDir, String dst, boolean overwrite) {
        AssetManager assets = context.getAssets();
        try {
            // list gives no names for a plain file, so an empty result means the path is copied as
            // a single asset.
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return copySingleFileFromAssets(context, assetDir, dst, false, overwrite);
            }
            // A failure here is not checked on its own; it shows up as failed copies of the
            // children.
            mkDirs(dst);
            boolean ok = true;
            for (String name : names) {
                // &= evaluates every copy even after a failure, and the result is false if any one
                // failed; example: "skins" holding "a.png" and folder "b" copies skins/a.png to
                // dst/a.png and recurses into skins/b.
                ok &= copyDirFromAssets(context, assetDir + File.separator + name,
                        dst + File.separator + name, overwrite);
            }
            return ok;
        } catch (IOException e) {
            Logging.e(TAG, "copyDirFromAssets error: " + assetDir, e);
            return false;
        }
    }

    public static boolean saveFile(String path, InputStream in) {
        return saveStreamToFile(path, in, true, true, false);
    }

    public static boolean saveStreamToFile(String path, InputStream in, boolean overwrite, boolean closeInput) {
        return saveStreamToFile(path, in, overwrite, closeInput, false);
    }

    /**
     * Writes the stream to the file. An existing file is kept when neither overwrite nor
     * append is set; with append the bytes go at its end.
     */
    public static boolean saveStreamToFile(String path, InputStream in, boolean overwrite, boolean closeInput,
            boolean append) {
        if (path == null || in == null) {
            return false;
        }
        File file = new File(path);
        // The input is still closed when closeInput is set, so the caller can rely on the flag
        // whether or not anything is written.
        if (file.exists() && !overwrite && !append) {
            if (closeInput) {
                IOUtils.closeQuietly(in);
            }
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // With append false, FileOutputStream truncates an existing file before writing.
            out = new FileOutputStream(file, append);
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logging.e(TAG, "saveStreamToFile error: " + path, e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
            if (closeInput) {
                IOUtils.closeQuietly(in);
            }
        }
    }

    public static byte[] readByteArrayFromFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer starts at the file's length, so a file read whole is not copied into
            // larger arrays as it grows.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logging.e(TAG, "readByteArrayFromFile error: " + path, e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static String readStringFromFile(String path) {
        byte[] data = readByteArrayFromFile(path);
        // Malformed UTF-8 sequences become replacement characters rather than an error.
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String readStringFromFile(File file) {
        return file == null ? null : readStringFromFile(file.getAbsolutePath());
    }

    public static String readStringFromAssetsFile(Context context, String assetName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            // The buffer grows as needed, because the asset stream gives no length up front.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logging.e(TAG, "readStringFromAssetsFile error: " + assetName, e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /** Reads a Java-serialized object. */
    public static Object readObjectFromFile(String path) {
        if (!isExist(path)) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(path);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            Logging.e(TAG, "readObjectFromFile error: " + path, e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
            // fileIn is closed on its own because, if the ObjectInputStream constructor fails
            // while reading the stream header, in stays null and fileIn would stay open.
            IOUtils.closeQuietly(fileIn);
        }
    }

    /**
     * Writes the bytes to the file; an existing file is kept unless overwrite or append is
     * set.
     */
    public static boolean writeByteArrayToFile(String path, byte[] data, boolean overwrite, boolean append) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        // Here a kept file gives false, so callers can tell that nothing was written.
        if (file.exists() && !overwrite && !append) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Logging.e(TAG, "writeByteArrayToFile error: " + path, e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public static boolean writeStringToFile(String content, String path, boolean overwrite) {
        return writeStringToFile(content, path, overwrite, false);
    }

    public static boolean writeStringToFile(String content, String path, boolean overwrite, boolean append) {
        // A null content gives false before any file is touched; the text is written as UTF-8
        // bytes.
        if (content == null) {
            return false;
        }
        return writeByteArrayToFile(path, content.getBytes(java.nio.charset.StandardCharsets.UTF_8), overwrite,
                append);
    }
}
