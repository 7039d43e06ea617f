/*
 * Manages the stroke data file, a zip downloaded to external storage that is unpacked into app
 * storage and then checked against an expected length, a trailing marker and a digest. The two
 * static flags cache the ready state. isStrokeReady fills them on its first call, and every
 * installPackage call overwrites them with its own result.
 */
package app;

import android.content.Context;
import android.content.res.Resources;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.main.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class StrokePackageManager {
    /**
     * Once checked is true, isStrokeReady returns installed without touching the disk again, until
     * installPackage sets a new value.
     */
    private static boolean checked = false;
    private static boolean installed = false;

    public static boolean isStrokeReady(Context context) {
        if (checked) {
            return installed;
        } else {
            checked = true;
            // Stroke input counts as ready if the unpacked data passes the integrity check, or if
            // the app ships a raw resource named st_map.
            if (!verifyStrokeData(context) && !hasRawStrokeResource(context)) {
                installed = false;
            } else {
                installed = true;
            }

            return installed;
        }
    }

    public static boolean isPackageFileExists(Context context) {
        File file = new File(getPackagePath());
        return file.exists();
    }

    public static boolean installPackage(String source, Context context) {
        String currPackgePath = getPackagePath();
        boolean result = false;
        // If source is already the package path, the copy is skipped. Otherwise any old package is
        // deleted, source is copied into place and then source is removed.
        if (!currPackgePath.equals(source)) {
            if (FileUtils.isExist(currPackgePath)) {
                FileUtils.deleteFile(currPackgePath);
            }

            FileUtils.copyFile(source, currPackgePath, true);
            FileUtils.deleteFile(source);
        }

        String target = getStrokeDataPath(context);
        File file = new File(target);
        String workDir = file.getParent();
        // The zip is unpacked next to the final data file. The name it returns is resolved against
        // that folder and renamed to st_map.jet.
        String unzipPath = ZipUtils.unZip(currPackgePath, workDir);
        if (unzipPath != null) {
            File f = new File(workDir, unzipPath);
            if (f.exists() && f.isFile()) {
                result = f.renameTo(new File(target));
            }
        }

        if (result) {
            // An extracted file that cannot be renamed skips the integrity check and counts as a
            // failure.
            result = checkPackageIntegrity(context, target);
        }

        if (!result) {
            // On any failure the package zip is deleted, so isPackageFileExists is false on the
            // next updateStroke call.
            FileUtils.deleteFile(currPackgePath);
        }

        // The flags are set here so that isStrokeReady reflects this install without checking
        // again.
        checked = true;
        installed = result;
        return result;
    }

    /**
     * Returns true only when the file is exactly 941222 bytes long, its last 4 bytes read as the
     * int 20110124, and its 16 bytes at offset 16 match the digest held in key_sym.
     */
    private static boolean checkPackageIntegrity(Context context, String path) {
        byte[] source = new byte[16];
        byte[] dest = new byte[16];
        byte[] magic = new byte[4];
        boolean result = false;

        try {
            RandomAccessFile file = new RandomAccessFile(new File(path), "r");
            long len = file.length();
            // The file is 941222 bytes long, so seeking to 941218 makes the 4-byte read cover
            // exactly the last 4 bytes of the file.
            file.seek(len - 4L);
            file.read(magic);
            if (len == 941222L && ConvertUtils.bytes2Int(magic) == 20110124) {
                // the 16 bytes at offset 16 must match the digest stored 24 bytes before the end of key_sym
                file.seek(16L);
                file.read(source);
                InputStream inputStream = context.getResources().openRawResource(R.raw.key_sym);
                inputStream.skip((long) (inputStream.available() - 24));
                inputStream.read(dest);
                inputStream.close();
                result = true;

                for (int i = 0; i < 16; ++i) {
                    if (source[i] != dest[i]) {
                        Logging.e("IME_StrokePackageManager", "strok data file md5 check faild.");
                        result = false;
                        break;
                    }
                }

                file.close();
                return result;
            }

            file.close();
        } catch (FileNotFoundException ex) {
            Logging.e("IME_StrokePackageManager", "strok data file not found");
        } catch (IOException ex) {
            Logging.e("IME_StrokePackageManager", "strok data file IOException");
        }

        // A file of any other length, a missing file or a read error all end here with result
        // still false.
        return result;
    }

    public static String getPackagePath() {
        return Environment.getSdcardFlyImePath() + "st_map.zip";
    }

    private static String getStrokeDataPath(Context context) {
        return FileUtils.getFilesDir(context) + "/st_map.jet";
    }

    private static boolean verifyStrokeData(Context context) {
        return checkPackageIntegrity(context, getStrokeDataPath(context));
    }

    private static boolean hasRawStrokeResource(Context context) {
        // getIdentifier returns 0 when no raw resource of that name exists.
        int resId = getRawStrokeResId(context);
        return resId != 0;
    }

    private static int getRawStrokeResId(Context context) {
        Resources resources = context.getResources();
        return resources.getIdentifier("st_map", "raw", context.getPackageName());
    }
}
