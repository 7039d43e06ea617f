package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Unpacks downloaded dictionary archives. The static form unzips one archive beside itself and
 * gives the path of the dictionary file it held; the instance form installs a downloaded class
 * dictionary (plain or zipped) into the engine's class dictionary folder and reports the status
 * to the listener: 0 installed, 1 damaged, 5 older than the installed one.
 */
public class ArchiveExtractor {

    private static final String TAG = "ArchiveExtractor";

    /**
     * Gives the path of the file the archive unpacked to, or null when it could not be unpacked.
     * The archive is deleted afterwards only when deleteArchive is set.
     */
    static String extract(String archivePath, boolean deleteArchive) {
        if (TextUtils.isEmpty(archivePath) || !new File(archivePath).isFile()) {
            return null;
        }
        // Unpacked beside the archive, as the other download installers do; the caller deletes
        // the unpacked file when done.
        String dstDir = new File(archivePath).getParent();
        String top = ZipUtils.unZip(archivePath, dstDir);
        if (deleteArchive) {
            FileUtils.deleteFile(archivePath);
        }
        if (top == null) {
            return null;
        }
        File result = new File(dstDir, top);
        if (result.isDirectory()) {
            File[] files = result.listFiles();
            result = null;
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        result = f;
                        break;
                    }
                }
            }
        }
        if (result == null || !result.isFile()) {
            return null;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "unzip " + archivePath + " to " + result.getPath());
        }
        return result.getPath();
    }

    /**
     * Installs a downloaded class dictionary on the background executor; the listener gets
     * (jobId, key, installed path, status).
     */
    public void extract(final Context context, final SmartDecode smartDecode, final boolean enable,
                        final int jobId, final String key, final String filePath,
                        final ImeInstallResultListener listener) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String[] installed = new String[1];
                int stat = installClassDict(context, smartDecode, enable, filePath, installed);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "install class dict " + filePath + " job " + jobId + " stat " + stat);
                }
                if (listener != null) {
                    listener.onImeInstallFinish(jobId, key, installed[0] != null ? installed[0] : filePath, stat);
                }
            }
        });
    }

    static int installClassDict(Context context, SmartDecode smartDecode, boolean enable, String filePath,
                                String[] installed) {
        if (smartDecode == null || TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return 1;
        }
        String rawPath = filePath;
        boolean unzipped = false;
        if (isZip(filePath)) {
            rawPath = extract(filePath, false);
            if (rawPath == null) {
                return 1;
            }
            unzipped = true;
        }
        try {
            ClassDictInfo info = smartDecode.getClassDictInfo(rawPath, false);
            if (info == null || TextUtils.isEmpty(info.getDictId())) {
                return 1;
            }
            ClassDictInfo old = ClassDictManager.findLoaded(smartDecode, info.getDictId());
            if (old != null && old.getDictVersion() > info.getDictVersion()) {
                return 5;
            }
            File dir = new File(context.getFilesDir(), SmartDecodeEngine.CLASS_DICT_DIR);
            String dst = new File(dir, info.getDictId() + ".dic").getPath();
            dir.mkdirs();
            String tmp = dst + ".tmp";
            if (!FileUtils.copyFile(rawPath, tmp, true)) {
                FileUtils.deleteFile(tmp);
                return 1;
            }
            String backup = null;
            if (old != null) {
                smartDecode.unloadClassDict(old.getDictPath());
                if (dst.equals(old.getDictPath()) && new File(dst).renameTo(new File(dst + ".bak"))) {
                    backup = dst + ".bak";
                }
            }
            if (!new File(tmp).renameTo(new File(dst)) || smartDecode.loadClassDict(dst, enable) == null) {
                FileUtils.deleteFile(tmp);
                FileUtils.deleteFile(dst);
                if (backup != null) {
                    new File(backup).renameTo(new File(dst));
                }
                if (old != null) {
                    smartDecode.loadClassDict(old.getDictPath(), enable);
                }
                return 1;
            }
            if (backup != null) {
                FileUtils.deleteFile(backup);
            }
            installed[0] = dst;
            return 0;
        } finally {
            if (unzipped) {
                FileUtils.deleteFile(rawPath);
            }
        }
    }

    private static boolean isZip(String path) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
