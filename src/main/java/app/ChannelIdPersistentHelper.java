/*
 * Resolves an OEM channel id from three stores and keeps them in step: a file under /system/etc, a
 * copy on external storage and the "oem_channel_info" setting. The constructor queues a
 * ChannelIdTask on AsyncExecutor, which runs loadChannelId off the calling thread, then sets
 * channelId and after that ready. Callers must check isReady before trusting getChannelId.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

public class ChannelIdPersistentHelper
{

    /**
     * Also used as the log tag by ChannelIdTask.
     */
    static String LOG_TAG = "ChannelIdPersisitentHelper";

    /**
     * Relative path that is appended to the external storage directory for both the copy and the
     * fallback read.
     */
    private static final String CHANNEL_FILE_PATH = File.separator + "iFlyIME" + File.separator + "FlyIME_channel.txt";

    /**
     * Volatile, and written after channelId, so a thread that sees true also sees the loaded id.
     */
    volatile boolean ready = false;

    volatile String channelId;

    public ChannelIdPersistentHelper(Context context)
    {
        AsyncExecutor.execute(new ChannelIdTask(this));
    }

    public boolean isReady()
    {
        return ready;
    }

    public String getChannelId()
    {
        return channelId;
    }

    /**
     * Precedence: the system file first, then the external copy, then the stored setting, else
     * empty. Whichever file supplies the value updates the setting when it differs. A value taken
     * from the setting is written back to the external file.
     */
    final String loadChannelId()
    {
        String result = readChannelFile("/system/etc/FlyIME_channel.txt");
        String value = AssistSettings.getString("oem_channel_info");

        if (!TextUtils.isEmpty(result))
        {
            FileUtils.copyFile("/system/etc/FlyIME_channel.txt", SdCardUtils.getExternalStorageDirectory()
                    + CHANNEL_FILE_PATH, false);
            if (!result.equals(value))
            {
                AssistSettings.setString("oem_channel_info", result);
            }
        }
        else
        {
            result = readChannelFile(SdCardUtils.getExternalStorageDirectory() + CHANNEL_FILE_PATH);
            if (TextUtils.isEmpty(result))
            {
                if (!TextUtils.isEmpty(value))
                {
                    result = value;
                    // Written as "DF = value" so readChannelFile can parse it: splitting on "="
                    // gives " value", and the trim on return removes the space.
                    FileUtils.writeStringToFile("DF = " + value, SdCardUtils.getExternalStorageDirectory() + CHANNEL_FILE_PATH, false);
                }
                else
                {
                    result = "";
                }
            }
            else
            {
                if (!result.equals(value))
                {
                    AssistSettings.setString("oem_channel_info", result);
                }
            }
        }
        return result.trim();
    }

    /**
     * Takes the first ';' segment and returns the text after its first '='. For "A=abc;B=x" this
     * gives "abc". If there is no '=', or the file is empty or unreadable, it returns "".
     */
    private String readChannelFile(String filePath)
    {
        String result = "";
        String content = FileUtils.readStringFromFile(filePath);
        if (!TextUtils.isEmpty(content))
        {
            String[] firstLayer = content.split(";");
            if (firstLayer.length > 0)
            {
                String[] secondLayer = firstLayer[0].split("=");
                if (secondLayer.length >= 2)
                {
                    result = secondLayer[1];
                }
            }
        }
        return result;
    }

}
