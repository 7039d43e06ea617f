/*
 * Saves an AsynSharedPreferences map to disk as XML by way of a temporary file and a backup. The
 * map is copied under the preferences' monitor, and the XML is written outside the lock. The
 * current file is then renamed to the backup and the temporary file renamed into its place. On any
 * exception the temporary file is deleted and every registered change listener receives an error
 * naming the file.
 */
package app;

import com.iflytek.common.lib.sharedPreferences.AsynSharedPreferences;

import com.iflytek.common.util.data.XmlUtils;
import com.iflytek.common.util.log.Logging;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 保存配置信息到磁盘任务器
 */
public class WriteToDiskTask implements Runnable {
    final AsynSharedPreferences preferences;
    
    /**
     * 构造函数，初始化关联对象
     * @param preferences
     */
    public WriteToDiskTask(AsynSharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void run() {
        HashMap<String, Object> map;
        synchronized (preferences) {
            // Copying under the lock gives a consistent snapshot while edits made during the write
            // stay out of this one.
            map = new HashMap<String, Object>(preferences.mMap);
        }
        
        if (Logging.isDebugLogging()) {
            Logging.i("AsynSharedPreferences", "writeToDiskRunnable begin:" + System.currentTimeMillis());
        }
        FileOutputStream stream = null;
        try {
            stream = AsynSharedPreferences.createFileOutputStream(preferences.mTmpFile);
            
            // A null stream returns with no error sent to listeners.
            if (stream == null) {
                return;
            }
            
            XmlUtils.writeMapXml(map, stream);

            // Removes any old backup so the current file can be renamed to the backup's name
            // below.
            boolean ret = preferences.mBackupFile.delete();
            
            if (Logging.isDebugLogging()) {
                Logging.i("AsynSharedPreferences", "mBackupFile.delete(): ret = " + ret);
            }
            
            // The first rename result is only logged; if the final rename fails the backup is moved
            // back into place and listeners get an error.
            ret = preferences.mFile.renameTo(preferences.mBackupFile);
            if (Logging.isDebugLogging()) {
                Logging.i("AsynSharedPreferences", "mFile.renameTo(mBackupFile): ret = " + ret);
            }
            
            // This rename makes the new content the current file.
            ret = preferences.mTmpFile.renameTo(preferences.mFile);

            if (Logging.isDebugLogging()) {
                Logging.i("AsynSharedPreferences", "mTmpFile.renameTo(mFile):" + preferences.mFile.getName() + ", ret = " + ret);
            }
            if (!ret) {
                // The backup is moved back only when the main file is missing, as after the
                // earlier rename moved it away.
                if (!preferences.mFile.exists()) {
                    preferences.mBackupFile.renameTo(preferences.mFile);
                }
                // Thrown so the catch below deletes the temporary file and sends listeners an
                // error.
                throw new IOException("rename failed: " + preferences.mFile.getName());
            }
        } catch (Exception e) {
            try {
                // Deletes the temporary file so a partial write is not left behind.
                preferences.mTmpFile.delete();
            } catch (Exception ex) {
                //do nothing
            }
            synchronized (this) {
                // Each listener receives the same message, which ends with the file name.
                if (preferences.mChangeListeners != null && preferences.mChangeListeners.size() > 0) {
                    for (Iterator<?> iterator = preferences.mChangeListeners.iterator(); iterator.hasNext();) {
                        AsynSharedPreferences.OnSharedPreferenceListener listener = (AsynSharedPreferences.OnSharedPreferenceListener) iterator.next();
                        listener.onSharedPreferenceError("writeFile Exception:" + preferences.mFile.getName());
                    }
                }
            }
            
            if (Logging.isDebugLogging()) {
                Logging.w("AsynSharedPreferences", "writeFile Exception", e);
            }
        } finally {
            // The stream is closed only here, after the renames above and also on the early
            // return.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
        // Also logged after a failure, since the catch does not return.
        if (Logging.isDebugLogging()) {
            Logging.i("AsynSharedPreferences", "writeToDiskRunnable end:" + System.currentTimeMillis());
        }
    }
}
