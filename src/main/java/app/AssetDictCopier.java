/*
 * Puts a dictionary file in place by copying it from the app's assets or by extracting it from a
 * zip archive, and reports where it ended up. prepareDict is the entry point: it tries
 * copyDictWithRetry into a temporary file and falls back to copyDictIfNeeded, which reads the same
 * asset entry out of the installed APK or a private library file opened as a zip. If both fail it
 * repeats them on external storage. A file counts as done when its length equals the expected
 * size, so each step first checks that and otherwise deletes an existing file.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.smart.api.entity.EngineConstants;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从 assets 或安装包中拷贝词典文件。
 */
public class AssetDictCopier
{
    /**
     * Trace text appended by copyDictWithRetry and copyFromAssets; copyDictWithRetry empties it at
     * its start and end, so it only describes the current call.
     */
    private static StringBuilder log = new StringBuilder();

    /**
     * Reads the asset straight out of zip archives: first the installed APK named by sourceDir,
     * then the private library file if present, deleting a partial file after each failed attempt
     * so the next one starts empty.
     */
    public static boolean copyDictIfNeeded(Context context, String srcPath, String srcFileName, String dstFile, int fileSize)
    {
        File file = new File(dstFile);
        if (file.exists())
        {
            // Only a file of exactly fileSize bytes is accepted without copying; with fileSize 0
            // only an empty file passes, and any other length is removed.
            if (file.length() == fileSize)
            {
                return true;
            }
            else
            {
                file.delete();
            }
        }
        boolean success = extractFromZip(context.getApplicationInfo().sourceDir, srcPath, srcFileName, dstFile, 1);
        if (!success)
        {
            file.delete();
        }

        if (!success)
        {
            String smartLibPath = getSmartResLibPath(context);
            if (smartLibPath != null)
            {
                success = extractFromZip(smartLibPath, srcPath, srcFileName, dstFile, 1);
                if (!success)
                {
                    file.delete();
                }
            }
        }

        return success;
    }

    /**
     * Builds the path by plain concatenation onto the private files directory, so that directory
     * string must already end with a separator; returns null when the directory is unknown or the
     * file is absent.
     */
    private static String getSmartResLibPath(Context context)
    {
        String smartDir = FilePathUtils.getPrivateFileDir(context);
        if (smartDir != null)
        {
            smartDir += "lib" + File.separator + "libcom_iflytek_inputmethod_smartres.so";
            File smartFile = new File(smartDir);
            if (smartFile.exists())
            {
                return smartDir;
            }
        }
        return null;
    }

    private static boolean extractFromZip(String zip, String srcPath, String srcFileName, String dstFile, int cnt)
    {
        // Stays false unless a save reports success, so an unreadable archive or any exception
        // while opening it yields false.
        boolean result = false;
        InputStream inputStream = null;
        ZipFile zipFile = null;
        ZipEntry zipEntry;
        try
        {
            zipFile = new ZipFile(new File(zip), ZipFile.OPEN_READ);
            // With cnt 1 the whole entry is saved in one pass; both calls in copyDictIfNeeded pass
            // 1.
            if (cnt == 1)
            {
                zipEntry = zipFile.getEntry("assets" + File.separator + srcPath + File.separator + srcFileName);
                if (zipEntry == null)
                {
                    return false;
                }
                inputStream = zipFile.getInputStream(zipEntry);
                result = FileUtils.saveStreamToFile(dstFile, inputStream, true, true);
            }
            else
            {
                // Otherwise parts srcFileName.cut0 up to .cut(cnt-1) are written in order, for cnt
                // 3 that is .cut0, .cut1, .cut2; a missing part or failed save returns false,
                // while an exception reading one part is swallowed and the loop moves on.
                String entryName;
                for (int i = 0; i < cnt; i ++)
                {
                    entryName = "assets" + File.separator + srcPath + File.separator + srcFileName + ".cut" + i;
                    zipEntry = zipFile.getEntry(entryName);
                    if (zipEntry == null)
                    {
                        return false;
                    }
                    InputStream partStream = null;
                    try
                    {
                        partStream = zipFile.getInputStream(zipEntry);
                        boolean success = FileUtils.saveStreamToFile(dstFile, partStream, true, false, true);
                        if (!success)
                        {
                            return false;
                        }
                    }
                    catch (Exception e)
                    {
                        // 单个分片读取异常时继续下一个分片
                    }
                    finally
                    {
                        if (partStream != null)
                        {
                            try
                            {
                                partStream.close();
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    }
                }
                result = true;
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Both the entry stream and the archive are closed here on every path, including the
            // early returns.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {

                }
            }
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (Exception e)
                {

                }
            }
        }
        return result;
    }

    /**
     * 检测词典文件是否存在，如果不存在则尝试 copy。
     * @param context
     * @return 如果目标词典文件正常或拷贝到目标路径成功，返回 1；
     * 拷贝到 sd 卡路径成功，返回 2；
     * 拷贝失败但目标文件存在，返回 3；
     * 无 sd 卡且目标文件不存在，返回 -1；
     * 拷贝到 sd 卡失败且目标文件不存在，返回 -2
     */
    public static int prepareDict(Context context, String srcPath, String srcFileName, String dstFile, int fileLen)
    {
        // 3 is the fallback meaning copying failed but something already sits at dstFile.
        int result = 3;
        //检测目标路径中词典是否存在
        File dict = new File(dstFile);
        // A regular file of exactly fileLen bytes needs no work.
        if (dict.exists() && dict.isFile() && dict.length() == fileLen)
        {
            return 1;
        }

        boolean ret = false;
        // Copies go to dstFile.tmp and reach dstFile only after a full copy succeeded, so a failed
        // attempt never touches dstFile.
        String tmpFile = dstFile + ".tmp";

        //尝试从assets 目录拷贝词典
        ret = copyDictWithRetry(context, srcPath,srcFileName, tmpFile, fileLen, 3);
        // Short-circuit: zip extraction runs only when asset copying failed every retry; a
        // leftover tmp file of the right size makes copyDictWithRetry return true at once.
        if (ret || copyDictIfNeeded(context, srcPath,srcFileName, tmpFile, fileLen))
        {
            if (FileUtils.renameFile(tmpFile, dstFile, true))
            {
                result = 1;
            }
            else
            {
                // If rename fails, the tmp file is copied over and then removed; a failed copy
                // yields -1.
                ret = FileUtils.copyFile(tmpFile, dstFile, true);
                FileUtils.deleteFile(tmpFile);
                result = ret ? 1 : -1;
            }
        }
        else
        {
            // Both copy routes failed, so the partial tmp file is removed before trying external
            // storage.
            FileUtils.deleteFile(tmpFile);
            //尝试拷贝词典到sdcard目录
            if (SdCardUtils.checkSDCardStatus())
            {
                //获取sd 卡路径
                String randomPath = EngineConstants.getDictPathInSd() + srcFileName;
                //sd 卡中词典完好或拷贝成功
                ret = copyDictWithRetry(context, srcPath,srcFileName, randomPath, fileLen, 3);
                if (ret || copyDictIfNeeded(context, srcPath,srcFileName, randomPath, fileLen))
                {
                    result = 2;
                }
                else
                {
                    FileUtils.deleteFile(randomPath);
                    // Reaching here with dstFile present means it failed the size check at the top
                    // or is not a regular file, yet 3 is still returned; otherwise -2.
                    result = FileUtils.isExist(dstFile) ? result : -2;
                }
            }
            else
            {
                // No usable external storage: 3 if anything exists at dstFile, else -1.
                result = FileUtils.isExist(dstFile) ? result : -1;
            }
        }
        return result;
    }

    /**
     * 从assets 目录拷贝词典到指定目录
     * @param context 【Context】
     * @param srcPath 【assets 中的目录】
     * @param srcFileName 【词典名称】
     * @param dstFile 【目标文件路径】
     * @param size 【词典的大小】
     * @param retryTime 【最大尝试次数】
     * @return true 表示拷贝/检测成功,false 表示拷贝失败
     */
    public static boolean copyDictWithRetry(Context context, String srcPath, String srcFileName, String dstFile, int size, int retryTime)
    {
        // Resets the shared trace so this call's log starts empty.
        log.delete(0, log.length());
        log.append(srcPath).append(',').append(srcFileName).append(',').append(dstFile).append(',').append(size).append(',').append(retryTime).append('\n');
        File file = new File(dstFile);
        if (file.exists())
        {
            //如果已经拷贝成功，直接返回 true
            if (file.length() == size)
            {
                log.append("same dict size\n");
                return true;
            }
            else
            {
                //否则删除旧词典文件
                file.delete();
                log.append("delete old\n");
            }
        }
        int i = 0;
        boolean result;
        // Always 1, so every attempt copies the asset as one file rather than in .cut parts.
        int tryCount = 1;
        log.append("cnt:").append(tryCount).append('\n');
        //最多尝试 retryTime 次拷贝
        do
        {
            // The loop runs at least once even for retryTime 0 or less; with retryTime 3 and every
            // attempt failing, copyFromAssets runs three times and then the partial file is
            // deleted.
            result = copyFromAssets(context, srcPath, srcFileName, dstFile, tryCount);
            i++;
        }
        while (!result && i < retryTime);
        if (!result)
        {
            log.append("retry fail,dele\n");
            file.delete();
        }
        if (result)
        {
            file = new File(dstFile);
            if (file.exists())
            {
                log.append("cp succ,").append(file.length()).append(",md5:").append(Md5Utils.md5EncodeFile(file));
            }
            else
            {
                log.append("cp succ, file not exit\n");
            }
        }
        if (Logging.isDebugLogging())
        {
            Logging.d("engine", log.toString());
        }
        // Trace and outcome go to the crash log whether or not debug logging is on; the buffer is
        // then cleared.
        CrashHelper.log("engine", log.toString());
        CrashHelper.log("engine", "cp result:" + result);
        log.delete(0, log.length());
        return result;
    }

    /**
     * 从 apk 中 copy 词典文件到指定目录
     * @param context The context
     * @param srcPath apk中的词典路径
     * @param srcFileName 从apk中拷贝的词典名称
     * @param dstFile target That we want to put the dict in
     * @param count [The section of copy]
     * @return True if success, otherwise false
     */
    private static boolean copyFromAssets(Context context, String srcPath, String srcFileName, String dstFile, int count)
    {
        boolean success = false;
        log.append(srcPath).append('\n').append(srcFileName).append(',').append(dstFile).append(',').append(count).append('\n');
        // count 1 copies srcPath/srcFileName as a single asset.
        if (count == 1)
        {
            //得到要copy 词典的路径
            String fileName = srcPath + File.separator + srcFileName;
            log.append("cnt one\n");

            success = FileUtils.copySingleFileFromAssets(context, fileName, dstFile, false, true);
            return success;
        }
        else
        {
            String filePreName = srcPath + File.separator + srcFileName + ".cut";
            File dict = new File(dstFile);
            if (dict.exists())
            {
                log.append(dict.length()).append(",origin md5:").append(Md5Utils.md5EncodeFile(dict)).append('\n');
            }
            // Parts .cut0 to .cut(count-1) are copied into dstFile in order; the first failed part
            // stops the loop and leaves what was already written, which copyDictWithRetry deletes
            // only after its last attempt fails.
            for (int i = 0; i < count; i++)
            {
                //分割拷贝场景
                String fileName = filePreName + i;
                success = FileUtils.copySingleFileFromAssets(context, fileName, dstFile, true, false);
                if (!success)
                {
                    log.append("part cp fail");
                    if (dict.exists())
                    {
                        log.append(i).append(",cp fail but file exist:").append(dict.length()).append(',').append(Md5Utils.md5EncodeFile(dict)).append('\n');
                    }
                    return success;
                }
                log.append(i).append(",cp part success").append(dict.length()).append(',').append(Md5Utils.md5EncodeFile(dict)).append('\n');
            }
            return true;
        }
    }
}
