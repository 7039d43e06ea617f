/*
 * Fetches a url over HttpURLConnection into savePath. The body goes to savePath plus ".tmp" and is
 * then renamed onto savePath. loadBitmapFromUrl does this on the calling thread and returns a
 * boolean; asyncLoadBitmapFromUrl runs it on an AsyncExecutor worker and turns that boolean into a
 * listener call.
 */
package com.iflytek.inputmethod.common.image;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image to a file (through a temporary file, so a broken download leaves none).
 */
public final class SimpleImageDownloader {

    private static final String TAG = "SimpleImageDownloader";
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    private SimpleImageDownloader() {
    }

    /** Downloads url to savePath; returns whether the file is there afterwards. */
    public static boolean loadBitmapFromUrl(String url, String savePath) {
        if (url == null || savePath == null) {
            return false;
        }
        File target = new File(savePath);
        File tmp = new File(savePath + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the folder of savePath first, so the temporary file next to it can be
            // opened.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only 200 counts; any other status, a redirect included, ends in false with nothing
            // written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Closing here, before the rename, lets a failed final write throw into the catch;
            // setting out to null keeps the finally from closing it again.
            out.close();
            out = null;
            return tmp.renameTo(target);
        } catch (IOException | RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "download " + url + " failed: " + e);
            }
            return false;
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
            // After a successful rename the temporary file no longer exists, so this only removes
            // what a failed download left.
            tmp.delete();
        }
    }

    /** Downloads on a worker thread and tells listener (on that thread). */
    public static void asyncLoadBitmapFromUrl(final String url, final String savePath, final OnImageDownloadResultListener listener) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = loadBitmapFromUrl(url, savePath);
                if (listener != null) {
                    if (ok) {
                        listener.onFinish(url, savePath);
                    } else {
                        // The listener is called on the worker thread, with -1 for any failure.
                        listener.onError(url, -1);
                    }
                }
            }
        });
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
