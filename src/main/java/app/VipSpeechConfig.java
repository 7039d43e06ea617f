/*
 * Keeps the timestamps behind a timed speech trial and answers which guide, survey or badge should
 * appear at the current moment. All state lives in RunConfig: gray time, enable time, guide-close
 * time and a superscript flag. Methods here set those values and compare elapsed milliseconds with
 * day-based windows. Every boolean query returns false unless remote value "010076" is 1, and
 * saveConfig writes only then. Changes are mirrored to an INI file at two paths by queued
 * SaveConfigTask runs, and construction queues a LoadConfigTask when the superscript flag reads
 * negative.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Vip体验控制类
 */
public class VipSpeechConfig implements IVipSpeechConfig, Serializable
{

    private static final long serialVersionUID = 1L;

    private static final String TAG = VipSpeechConfig.class.getSimpleName();

    /**
     * Construction may queue a file load, so RunConfig values can change shortly after the object
     * is built.
     */
    public VipSpeechConfig()
    {
        loadConfig();
    }

    @Override
    public boolean isVipSpeechEnable()
    {
        boolean enable = false;

        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // Both gray and enable times must be positive. The trial then counts as enabled while
            // days remain, or for good once setPay(true) stored Long.MAX_VALUE as close time.
            if (RunConfig.getVipSpeechGrayTime() > 0 && RunConfig.getVipSpeechEnableTime() > 0)
            {
                long time = System.currentTimeMillis();
                long remainTime = getTryLeftTime();
                // Example: enabled 10.5 days ago gives getTryLeftTime() of 20, so this is true.
                // From 30 days on it returns 0, and only the paid marker keeps this true.
                enable = remainTime > 0 || RunConfig.getVipSpeechGuideCloseTime() == Long.MAX_VALUE;
            }
        }

        return enable;
    }

    @Override
    public void setVipSpeechConfigOpen()
    {
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // Only the first call records the gray time. Once that time is positive, later calls
            // change nothing, so the trial start is not reset here.
            if (RunConfig.getVipSpeechGrayTime() <= 0)
            {
                RunConfig.setVipSpeechGrayTime(System.currentTimeMillis());
                // setShowVipSpeechSuperscript(true) does not save by itself; the saveConfig call
                // below persists both values.
                setShowVipSpeechSuperscript(true);
                saveConfig();
            }
        }
    }

    @Override
    public void setVipSpeechEnableTime(long time)
    {
        // Each setter persists at once, though saveConfig itself does nothing unless the remote
        // flag is on.
        RunConfig.setVipSpeechEnableTime(time);
        saveConfig();
    }

    @Override
    public void setVipSpeechGuideCloseTime(long time)
    {
        RunConfig.setVipSpeechGuideCloseTime(time);
        saveConfig();
    }

    @Override
    public boolean isShowVipSpeechEnableGuide()
    {
        boolean isShow = false;
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // The enable guide is offered only while the trial has not been enabled, meaning the
            // enable time is not positive.
            if (RunConfig.getVipSpeechEnableTime() <= 0)
            {
                long vipSpeechGrayTime = RunConfig.getVipSpeechGrayTime();
                long vipSpeechGuideCloseTime = RunConfig.getVipSpeechGuideCloseTime();
                long nowDayTime = System.currentTimeMillis();

                // The guide shows in the first two days after the gray time, if it was never
                // closed or was closed at least a day ago. Example: disableSurvey at time T stores
                // T + 2 days, hiding the guide until T + 3 days. Long.MAX_VALUE hides it for good.
                if (nowDayTime >= vipSpeechGrayTime && nowDayTime < (vipSpeechGrayTime + TRY_GUIDE_BEGIN_TIME)
                        && (vipSpeechGuideCloseTime <= 0 || (nowDayTime - vipSpeechGuideCloseTime) >= ONE_DAY_TIME))
                {
                    isShow = true;
                }
            }
        }

        return isShow;
    }

    @Override
    public boolean isShowVipSpeechPayGuide()
    {
        boolean isShow = false;
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            if (RunConfig.getVipSpeechEnableTime() > 0)
            {
                long vipSpeechEnableTime = RunConfig.getVipSpeechEnableTime();
                long vipSpeechGuideCloseTime = RunConfig.getVipSpeechGuideCloseTime();
                long nowDayTime = System.currentTimeMillis();
                long detalTime = nowDayTime - vipSpeechEnableTime;

                // The pay guide window runs from day 27 through day 30 after enabling, inclusive,
                // with the same one-day cooldown after a close. Example: enabled 28 days ago and
                // never closed gives true. An enable time of Long.MAX_VALUE makes the elapsed time
                // negative, so the result is false.
                if (detalTime >= PAY_GUIDE_BEGIN_TIME && detalTime <= PAY_GUIDE_END_TIME
                        && (vipSpeechGuideCloseTime <= 0 || (nowDayTime - vipSpeechGuideCloseTime) >= ONE_DAY_TIME))
                {
                    isShow = true;
                }
            }
        }

        return isShow;
    }

    @Override
    public boolean isShowSurvey()
    {
        boolean isShow = false;
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            if (RunConfig.getVipSpeechEnableTime() > 0)
            {
                long vipSpeechEnableTime = RunConfig.getVipSpeechEnableTime();
                long vipSpeechGuideCloseTime = RunConfig.getVipSpeechGuideCloseTime();
                long nowDayTime = System.currentTimeMillis();
                long detalTime = nowDayTime - vipSpeechEnableTime;

                // The survey window runs from day 20 through day 22 after enabling.
                // disableSurvey's close time, two days ahead, keeps the cooldown check false for
                // three days, which covers the whole window.
                if (detalTime >= SURVEY_BEGIN_TIME && detalTime <= SURVEY_END_TIME
                        && (vipSpeechGuideCloseTime <= 0 || (nowDayTime - vipSpeechGuideCloseTime) >= ONE_DAY_TIME))
                {
                    isShow = true;
                }
            }
        }

        return isShow;
    }

    @Override
    public boolean isShowVipSpeechSuperscript()
    {
        boolean isShow = true;
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // The badge needs a positive flag; each other branch yields false.
            if (RunConfig.getShowVipSpeechSuperscript() > 0)
            {
                long vipSpeechGrayTime = RunConfig.getVipSpeechGrayTime();
                long nowDayTime = System.currentTimeMillis();
                long detal = nowDayTime - vipSpeechGrayTime;
                // The badge is visible only strictly inside the two days after the gray time, and
                // a gray time now or in the future also hides it. Example: a gray time 36 hours
                // ago gives detal of 1.5 days, so the badge shows.
                if (detal <= 0 || detal >= TRY_GUIDE_BEGIN_TIME)
                {
                    isShow = false;
                }
            }
            else
            {
                isShow = false;
            }
        }
        else
        {
            isShow = false;
        }
        return isShow;
    }

    @Override
    public void setShowVipSpeechSuperscript(boolean isShow)
    {
        if (isShow)
        {
            // Not saved here; callers such as setVipSpeechConfigOpen save afterwards.
            RunConfig.setShowVipSpeechSuperscript(1);
        }
        else
        {
            // Clearing writes and saves only when the flag is positive, so repeated hide calls
            // trigger no extra save.
            if (RunConfig.getShowVipSpeechSuperscript() > 0)
            {
                RunConfig.setShowVipSpeechSuperscript(0);
                saveConfig();
            }
        }
    }

    @Override
    public int getTryLeftTime()
    {
        long vipSpeechEnableTime = RunConfig.getVipSpeechEnableTime();
        long nowDayTime = System.currentTimeMillis();
        long detalTime = nowDayTime - vipSpeechEnableTime;

        int tryDays = 0;
        // Subtracts whole elapsed days from 30, giving 30 on day zero down to 0 at exactly 30
        // days. Example: enabled 3.5 days ago gives 30 - 3 = 27. An enable time of 0, one in the
        // future (such as Long.MAX_VALUE) or one older than 30 days yields 0.
        if (detalTime >= 0 && detalTime <= TRY_END_TIME)
        {
            tryDays = 30 - ((int) (detalTime / ONE_DAY_TIME));
        }

        return tryDays;
    }

    @Override
    public void disableVipSpeech()
    {
        // With Long.MAX_VALUE as enable time, trial days, pay guide and survey all report off. The
        // enable guide also stays hidden because the time is positive.
        setVipSpeechEnableTime(Long.MAX_VALUE);
    }

    @Override
    public void disableSurvey()
    {
        setVipSpeechGuideCloseTime(System.currentTimeMillis() + ONE_DAY_TIME * 2);
    }

    @Override
    public void setPay(boolean isPay)
    {
        if (isPay)
        {
            // Long.MAX_VALUE keeps isVipSpeechEnable true and fails every one-day cooldown check,
            // hiding guides and survey. setPay(false) changes nothing.
            setVipSpeechGuideCloseTime(Long.MAX_VALUE);
        }
    }

    @Override
    public boolean isVipSpeechUser()
    {
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // Any non-zero second remote value counts as a VIP user.
            return BlcConfig.getConfigValue("110144") != 0;
        }
        return false;
    }

    private void saveConfig()
    {
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // Writing is handed to AsyncExecutor under the same "speech_config" key that
            // loadConfig uses, rather than touching files inline.
            AsyncExecutor.executeSerial(new SaveConfigTask(this), "speech_config");
        }
    }

    private void loadConfig()
    {
        if (BlcConfig.getConfigValue("010076") == 1)
        {
            // The file is read only when the superscript flag reads negative. Once
            // setShowVipSpeechSuperscript has stored 0 or 1, later construction does not reload.
            if (RunConfig.getShowVipSpeechSuperscript() < 0)
            {
                AsyncExecutor.executeSerial(new LoadConfigTask(this), "speech_config");
            }
        }
    }

    private String getImeConfigPath()
    {
        return Environment.getSdcardFlyImePath() + S_CONFIG_FILE;
    }

    private String getExternalConfigPath()
    {
        // The second copy lives in a hidden folder at the external storage root. It is the
        // fallback for loading and is written alongside the first on save.
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ".iFlyIME" + File.separator + S_CONFIG_FILE;
    }

    final synchronized void loadConfigFile()
    {
        // The external copy is read only if the IME path yields no applied key. Failure of both is
        // only logged.
        boolean isLoad = loadConfigFromPath(getImeConfigPath());
        if (!isLoad)
        {
            isLoad = loadConfigFromPath(getExternalConfigPath());
            if (!isLoad)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "load config fail!!");
                }
            }
        }
    }

    private synchronized boolean loadConfigFromPath(String name)
    {
        boolean isLoad = false;

        if (Logging.isDebugLogging())
        {
            Logging.d(TAG, "loadVipSpeechConfig name = " + name);
        }
        File configFile = new File(name);
        if (configFile.exists())
        {
            IniPropFileReader reader = new IniPropFileReader();
            HashMap<String, HashMap<String, String>> config = reader.readPropFile(name);
            // Only the CONFIG section is used. A missing file, a null parse result or a missing
            // section returns false.
            HashMap<String, String> keyMap = config != null ? config.get(CONFIG) : null;
            if (keyMap != null)
            {
                try
                {
                    // Each non-empty key is applied to RunConfig at once and marks the load as
                    // successful, so a file holding one key still counts.
                    String scpt = keyMap.get(SUPER_SCRIPT);
                    if (!TextUtils.isEmpty(scpt))
                    {
                        isLoad = true;
                        RunConfig.setShowVipSpeechSuperscript(Integer.parseInt(scpt));
                    }
                    String t1 = keyMap.get(SUPER_SCRIPT_TIME);
                    if (!TextUtils.isEmpty(t1))
                    {
                        isLoad = true;
                        RunConfig.setVipSpeechGrayTime(Long.parseLong(t1));
                    }
                    String t2 = keyMap.get(VIP_SPEECH_ENABLE_TIME);
                    if (!TextUtils.isEmpty(t2))
                    {
                        isLoad = true;
                        RunConfig.setVipSpeechEnableTime(Long.parseLong(t2));
                    }
                    String t3 = keyMap.get(VIP_SPEECH_GUIDE_CLOSE_TIME);
                    if (!TextUtils.isEmpty(t3))
                    {
                        isLoad = true;
                        RunConfig.setVipSpeechGuideCloseTime(Long.parseLong(t3));
                    }

                }
                catch (Exception e)
                {
                    // A value that fails to parse makes this path report false, yet keys applied
                    // before it stay in RunConfig. loadConfigFile then tries the other path.
                    isLoad = false;
                }
            }
        }

        return isLoad;
    }

    final synchronized void saveConfigFile()
    {
        // Synchronized on this instance like loadConfigFile, so a save and a load never
        // interleave.
        StringBuffer buffer = new StringBuffer();
        // Writes the CONFIG section and the four keys that loadConfigFromPath reads back, so names
        // and order of parsing must stay matched.
        StringUtils.stringMerge(buffer, VipSpeechConfig.CONFIG);
        StringUtils.stringMerge(buffer, VipSpeechConfig.SUPER_SCRIPT, String.valueOf(RunConfig.getShowVipSpeechSuperscript()));
        StringUtils.stringMerge(buffer, VipSpeechConfig.SUPER_SCRIPT_TIME, String.valueOf(RunConfig.getVipSpeechGrayTime()));
        StringUtils.stringMerge(buffer, VipSpeechConfig.VIP_SPEECH_ENABLE_TIME, String.valueOf(RunConfig.getVipSpeechEnableTime()));
        StringUtils.stringMerge(buffer, VipSpeechConfig.VIP_SPEECH_GUIDE_CLOSE_TIME, String.valueOf(RunConfig.getVipSpeechGuideCloseTime()));

        // Both paths get identical content, so either can serve as the load source.
        writeConfig(buffer.toString(), getImeConfigPath());
        writeConfig(buffer.toString(), getExternalConfigPath());
    }

    private void writeConfig(String content, String name)
    {
        FileUtils.writeStringToFile(content, name, true, false);
    }

    /**
     * Milliseconds per day: 86,400,000. Every window below is a multiple of it.
     */
    private static final long ONE_DAY_TIME = 1000 * 60 * 60 * 24;

    /**
     * Length of the enable-guide and badge window after the gray time.
     */
    private static final long TRY_GUIDE_BEGIN_TIME = ONE_DAY_TIME * 2;

    /**
     * Trial span that getTryLeftTime counts down from 30 days across.
     */
    private static final long TRY_END_TIME = ONE_DAY_TIME * 30;

    /**
     * The pay guide window runs from this offset after enabling up to TRY_END_TIME.
     */
    private static final long PAY_GUIDE_BEGIN_TIME = ONE_DAY_TIME * 27;

    private static final long PAY_GUIDE_END_TIME = TRY_END_TIME;

    /**
     * The survey window runs from day 20 to day 22 after the enable time.
     */
    private static final long SURVEY_BEGIN_TIME = ONE_DAY_TIME * 20;

    private static final long SURVEY_END_TIME = ONE_DAY_TIME * 22;

    private static final String S_CONFIG_FILE = "s_config.ini";

    /**
     * The section and key names below must agree between saveConfigFile and loadConfigFromPath.
     */
    private static final String CONFIG = "CONFIG";

    private static final String SUPER_SCRIPT = "scpt";

    private static final String SUPER_SCRIPT_TIME = "r_time";

    private static final String VIP_SPEECH_ENABLE_TIME = "e_time";

    private static final String VIP_SPEECH_GUIDE_CLOSE_TIME = "c_time";

}
