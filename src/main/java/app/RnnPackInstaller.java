/*
 * Installs an RNN engine package: install unzips the archive beside itself, reads version and
 * checksum from info.ini in the extracted folder, and checks the engine library's MD5 both against
 * a fixed expected value and against info.ini. The outcome is reported exactly once through the
 * listener, and once unzipping succeeded the extracted folder is deleted before install returns,
 * whether or not the checks passed.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.IniUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.service.smart.engine.LocalEngineConstants;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.io.File;
import java.util.HashMap;

/**
 * RNN 资源安装器
 */
public class RnnPackInstaller
{
    private ICheckerListener listener;

    /**
     * 设置安装结果回调
     *
     * @param l 结果回调
     * @return 当前实例
     */
    public RnnPackInstaller setListener(ICheckerListener l)
    {
        listener = l;
        return this;
    }

    /**
     * 执行安装操作
     *
     * @param src RNN 资源包路径
     */
    public void install(String src)
    {
        // Result codes: 0 verified, -1 checksum mismatch, -2 unzip gave no folder, -3 for an empty
        // or missing source path, an empty file, or an info.ini without an INFO section holding
        // both md5 and ver.
        int ret = -3;
        String unZipDir= null;
        if (!TextUtils.isEmpty(src))
        {
            File localZipFile = new File(src);
            if (localZipFile.exists() && localZipFile.length() > 0)
            {
                //同一路径解压, 路径内部会有一个文件夹放 RNN 引擎的 so 及 info.ini 文件
                unZipDir = ZipUtils.unZip(src, localZipFile.getParent());

                if (!TextUtils.isEmpty(unZipDir))
                {
                    // The unZip result is treated as a folder name relative to the archive's
                    // parent, so it is joined onto that parent.
                    unZipDir = localZipFile.getParent()+File.separator+unZipDir;

                    HashMap<String, HashMap<String, String>> unZipConfig = IniUtils.parseIni(unZipDir+ File.separator+"info.ini");

                    if (unZipConfig != null)
                    {
                        HashMap<String, String> info = unZipConfig.get("INFO");

                        if (info != null)
                        {
                            String zipMd5 = info.get("md5");
                            String zipVer = info.get("ver");

                            if (!TextUtils.isEmpty(zipMd5) && !TextUtils.isEmpty(zipVer))
                            {
                                String engineSo =unZipDir +File.separator+
                                        "rnn.so";
                                String soMd5 = Md5Utils.md5EncodeFile(new File(engineSo));
                                if (EngineUtils.checkSoMD5(soMd5, LocalEngineConstants.RNN_ENGINE_MD5)
                                        && zipMd5.equalsIgnoreCase(soMd5))
                                {
                                    // The version must have exactly two dot-separated parts: 3.12
                                    // gives 3 and 12, 3 or 3.1.2 gives 0 and 0, and x.5 gives 0
                                    // and 5.
                                    String[] versions = zipVer.split("\\.");
                                    int majorVer = 0;
                                    int minorVer = 0;
                                    if (versions != null && versions.length == 2)
                                    {
                                        majorVer = parseIntOrDefault(versions[0], 0);
                                        minorVer = parseIntOrDefault(versions[1], 0);
                                    }
                                    // The listener receives engineSo synchronously and the folder
                                    // holding it is deleted right after, so the path is only
                                    // usable during the callback.
                                    notifyResult(0, engineSo, zipMd5,majorVer, minorVer);
                                    ret = 0;
                                }
                                else
                                {
                                    ret = -1;
                                }
                            }
                        }
                    }

                    FileUtils.deleteFile(unZipDir);
                }
                else
                {
                    ret = -2;
                }
            }
        }
        if (ret != 0)
        {
            // Failures report a null path and md5 and version 0.0.
            notifyResult(ret, null, null, 0, 0);
        }
    }

    /**
     * 通知执行结果
     *
     * @param ret          结果码
     * @param path         引擎 so 路径
     * @param md5          引擎 so 的 md5
     * @param versionMajor 主版本号
     * @param versionMinor 次版本号
     */
    private void notifyResult(int ret, String path, String md5, int versionMajor, int versionMinor)
    {
        // Without a listener the result is dropped.
        if (listener != null)
        {
            listener.onResult(ret, path, md5, versionMajor, versionMinor);
        }
    }

    /**
     * 解析整数
     *
     * @param str          待解析的字符串
     * @param defaultValue 解析失败时的默认值
     * @return 解析结果
     */
    private int parseIntOrDefault(String str, int defaultValue)
    {
        // Null, empty, or text Integer.parseInt rejects all return defaultValue; 12 returns 12.
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                defaultValue = Integer.parseInt(str);
            }
            catch (NumberFormatException e)
            {
            }
        }
        return defaultValue;
    }
}
