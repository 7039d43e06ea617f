/*
 * The constructor queues a read task that loads the file into mMap. Every getter and putter first
 * blocks in awaitLoaded until mLoaded is true or the thread is interrupted. mMap, mLoaded and the
 * listener set are guarded by this instance's monitor. A put changes the map under the lock and
 * then restarts a one-second delayed message on the handler. writeToDisk queues the write task
 * under the same serial queue name as the read.
 */
package com.iflytek.common.lib.sharedPreferences;

import android.content.Context;
import android.util.Xml;

import app.ReadFromDiskTask;
import app.SharedPreferencesHandler;
import app.WriteToDiskTask;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Preferences kept in an XML file of the app's files folder, read in the background when
 * made and written in the background a moment after they change (the shared-preferences
 * format). A write goes to a temporary file first and the old file is kept as a backup,
 * which a later read takes when the file itself is missing.
 */
public class AsynSharedPreferences {

    private static final String TAG = "AsynSharedPreferences";
    /** How long after a change the file is written, so that changes close together share one write. */
    private static final long WRITE_DELAY = 1000L;
    private static final String SERIAL_QUEUE = "AsynSharedPreferences";

    /** Told when the file could not be written. */
    public interface OnSharedPreferenceListener {
        void onSharedPreferenceError(String message);
    }

    public final File mFile;
    public final File mBackupFile;
    public final File mTmpFile;
    /**
     * replaceAndLoadMap replaces this map rather than clearing it; a parse that fails partway
     * keeps the entries read before the failure.
     */
    public HashMap<String, Object> mMap = new HashMap<String, Object>();
    /**
     * Whoever sets this must call notify or notifyAll on this instance while holding its lock, or
     * callers of awaitLoaded stay blocked.
     */
    public boolean mLoaded;
    public final Set<OnSharedPreferenceListener> mChangeListeners = new HashSet<OnSharedPreferenceListener>();
    private final SharedPreferencesHandler mHandler;

    public AsynSharedPreferences(Context context, String fileName) {
        File dir = context.getFilesDir();
        mFile = new File(dir, fileName);
        mBackupFile = new File(dir, fileName + ".bak");
        mTmpFile = new File(dir, fileName + ".tmp");
        mHandler = new SharedPreferencesHandler(this);
        AsyncExecutor.executeSerial(new ReadFromDiskTask(this), SERIAL_QUEUE);
    }

    /**
     * Creates missing parent folders and returns null instead of throwing when the file can't be
     * opened, so callers must check for null.
     */
    public static FileOutputStream createFileOutputStream(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (Exception e) {
            Logging.w(TAG, "createFileOutputStream failed: " + file, e);
            return null;
        }
    }

    public void registerOnSharedPreferenceListener(OnSharedPreferenceListener listener) {
        synchronized (this) {
            mChangeListeners.add(listener);
        }
    }

    /** Reads the file (or, when it is missing, its backup) into the map. Called with the lock held. */
    public void replaceAndLoadMap() {
        // When only the backup exists it is moved into place before reading; if the rename fails,
        // the map ends up empty.
        if (!mFile.exists() && mBackupFile.exists()) {
            mBackupFile.renameTo(mFile);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (mFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(mFile);
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                readMap(parser, map);
            } catch (Exception e) {
                Logging.w(TAG, "read " + mFile.getName() + " failed", e);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }
        mMap = map;
    }

    private static void readMap(XmlPullParser parser, HashMap<String, Object> map) throws Exception {
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && !"map".equals(parser.getName())) {
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                String value = parser.getAttributeValue(null, "value");
                if ("string".equals(tag)) {
                    // Strings come from element text, not the value attribute; nextText leaves the
                    // parser on the string's end tag.
                    map.put(name, parser.nextText());
                } else if ("int".equals(tag)) {
                    // A missing or malformed value attribute makes valueOf throw, which ends the
                    // whole parse in replaceAndLoadMap; Boolean.valueOf instead gives false.
                    map.put(name, Integer.valueOf(value));
                } else if ("long".equals(tag)) {
                    map.put(name, Long.valueOf(value));
                } else if ("float".equals(tag)) {
                    map.put(name, Float.valueOf(value));
                } else if ("boolean".equals(tag)) {
                    map.put(name, Boolean.valueOf(value));
                } else if ("set".equals(tag)) {
                    Set<String> set = new HashSet<String>();
                    // nextText leaves the parser on a child's end tag, whose name is not set, so
                    // collecting goes on until the set's own end tag.
                    while (parser.next() != XmlPullParser.END_TAG || !"set".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            set.add(parser.nextText());
                        }
                    }
                    map.put(name, set);
                }
            }
            event = parser.next();
        }
    }

    private void awaitLoaded() {
        synchronized (this) {
            while (!mLoaded) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag and returns without waiting further, so the caller
                    // proceeds with whatever map is present.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public long getLong(String key, long defValue) {
        awaitLoaded();
        synchronized (this) {
            Object v = mMap.get(key);
            // Any stored Number is converted, so an int 5 reads as 5L and a float 2.7f as 2; a
            // missing key or another type gives defValue.
            return v instanceof Number ? ((Number) v).longValue() : defValue;
        }
    }

    public int getInt(String key, int defValue) {
        awaitLoaded();
        synchronized (this) {
            Object v = mMap.get(key);
            // Narrowing keeps the low 32 bits: a stored long 3000000000 reads as -1294967296.
            return v instanceof Number ? ((Number) v).intValue() : defValue;
        }
    }

    public void putLong(String key, long value) {
        awaitLoaded();
        synchronized (this) {
            mMap.put(key, value);
        }
        scheduleWrite();
    }

    private void scheduleWrite() {
        // Dropping the pending message first leaves at most one queued, and each put pushes it
        // back: puts at 0 ms and 600 ms leave a single message due at 1600 ms.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, WRITE_DELAY);
    }

    /** Writes the map to the file in the background. */
    public void writeToDisk() {
        AsyncExecutor.executeSerial(new WriteToDiskTask(this), SERIAL_QUEUE);
    }
}
