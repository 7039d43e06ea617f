package com.iflytek.vad;

import android.os.Environment;

import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Debug record of the audio sent to the recognizer: while logging is on, each session's audio is
 * written as raw PCM to speechlog/vad_sent_<rate>.pcm under the external storage directory.
 */
public final class VadFileLog {

    private static final String TAG = "VadFileLog";
    private static final String DIR = "speechlog";

    private static volatile boolean sLogging;
    private static FileOutputStream sOut;

    private VadFileLog() {
    }

    public static void setLogging(boolean logging) {
        sLogging = logging;
        if (!logging) {
            close();
        }
    }

    public static boolean isLogging() {
        return sLogging;
    }

    static File getDir() {
        return new File(Environment.getExternalStorageDirectory(), DIR);
    }

    /**
     * Opens a new file for the session at the given sample rate; nothing while logging is off.
     */
    public static synchronized void open(int sampleRate) {
        close();
        if (!sLogging) {
            return;
        }
        try {
            File dir = getDir();
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            sOut = new FileOutputStream(new File(dir, "vad_sent_" + sampleRate + ".pcm"));
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "open", e);
            }
            sOut = null;
        }
    }

    public static synchronized void writeVadSent(byte[] audio) {
        if (sOut == null || audio == null) {
            return;
        }
        try {
            sOut.write(audio);
        } catch (IOException e) {
            close();
        }
    }

    public static synchronized void close() {
        if (sOut != null) {
            try {
                sOut.close();
            } catch (IOException ignored) {
            }
            sOut = null;
        }
    }

    /**
     * Deletes the files of earlier sessions.
     */
    public static synchronized void deleteFile() {
        close();
        File[] files = getDir().listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith("vad_sent_")) {
                f.delete();
            }
        }
    }
}
