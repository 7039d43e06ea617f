/*
 * Answers the IAppConfig queries for app, device, network, account and channel values. Most values
 * are delegated to the AppEnvironment singleton, to AssistSettings for persisted settings, or to
 * the stats Logger. Some session state lives only in memory: uuid, sid, caller and a lazily
 * created list of server hosts. The blc background flag is kept both in a field and in the
 * "blc_background" setting. The OEM channel id comes from a ChannelIdPersistentHelper that the
 * constructor starts loading in the background, and getOEMChannelId returns null until that load
 * reports ready.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SimUtils.MobileCellInfo;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.AppEnvironment;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.channel.ChannelUtils;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.statssdk.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置接口实现类
 * 
 */
public class AppConfigImpl implements IAppConfig
{
    // 应用上下文
    private Context appContext;
    // 应用环境
    private AppEnvironment appEnvironment;

    // 动态服务主机配置信息列表
    private List<ServerHostInfo> serverHosts;
    
    // 用户唯一标识
    private String uuid = "";

    // 会话SID
    private String sid = "";
    /**
     * Owns the background channel-id load whose result getOEMChannelId reads; it is created once
     * per instance in the constructor.
     */
    private ChannelIdPersistentHelper channelIdHelper;

    // 调用者
    private String caller;
    private String cachedText = null;
    /**
     * Starts as true and serves as the default when no "blc_background" value is stored; each read
     * refreshes it from the setting.
     */
    private boolean blcBackground = true;
    
    /**
     * 接口实现类构造函数
     * 
     * @param applicationContext
     *            应用上下文
     */
    public AppConfigImpl(Context applicationContext)
    {
        // Keeps the application-level context rather than the one passed in, so the stored
        // reference does not depend on the caller's component lifetime.
        appContext = applicationContext.getApplicationContext();
        appEnvironment = AppEnvironment.getInstance(applicationContext);
        // Creating the helper queues the channel-id load at once, so the value may already be
        // ready by the first getOEMChannelId call.
        this.channelIdHelper = new ChannelIdPersistentHelper(applicationContext);
    }

    @Override
    public String getState()
    {
        return appEnvironment.getState();
    }
    
    @Override
    public boolean isBlcBackground()
    {
        // The stored setting wins over the field. With nothing stored, the field's current value
        // (true initially) is returned and kept.
        blcBackground = AssistSettings.getBoolean("blc_background", blcBackground);
        return blcBackground;
    }
    
    @Override
    public void setBlcBackground(boolean background)
    {
        blcBackground = background;
        // Writing the setting as well as the field matters because isBlcBackground reads the
        // setting first and would otherwise undo this change.
        AssistSettings.setBoolean("blc_background", blcBackground);
    }

    @Override
    public void setDebugLogging(boolean enable)
    {
        Logging.setDebugLogging(enable);
    }

    @Override
    public List<ServerHostInfo> getIpLists()
    {
        // Hands out the list instance this object holds, not a copy, or null if addServerHost was
        // never called.
        return getServerHosts();
    }

    @Override
    public String getNetSubName()
    {
        return appEnvironment.getNetSubName();
    }

    @Override
    public int getNetSubType()
    {
        return appEnvironment.getNetSubType();
    }

    @Override
    public String getApnType()
    {
        return appEnvironment.getApnType();
    }
    
    @Override
    public String getAllApnType() {
    	return appEnvironment.getAllApnType();
	}

    @Override
    public String getVersion()
    {
        return appEnvironment.getVersionName();
    }

    @Override
    public int getVersionCode()
    {
        return appEnvironment.getVersionCode();
    }

    @Override
    public String getIMSI()
    {
        return appEnvironment.getIMSI();
    }

    @Override
    public String getIMEI()
    {
        return appEnvironment.getIMEI();
    }

    @Override
    public String getOSID()
    {
        return "android";
    }

    @Override
    public String getAid()
    {
        return "100IME";
    }

    @Override
    public String getUserAgent()
    {
        return appEnvironment.getUserAgent();
    }

    @Override
    public String getUid()
    {
        // Comes from the stats Logger, unlike uuid, which only holds whatever setUUid last stored.
        return Logger.getUid();
    }

    @Override
    public void setUUid(String uuid)
    {
        // Held in memory only; it starts as an empty string and is not persisted.
        this.uuid = uuid;
    }
    
    @Override
    public String getUUid()
    {
        return uuid;
    }
    
    @Override
    public void setCaller(String caller)
    {
        this.caller = caller;
    }
    
    @Override
    public String getCaller()
    {
        return this.caller;
    }
    
    @Override
    public String getSid()
    {
        // No method in this class assigns sid, so this returns its initial value.
        return sid;
    }
    
    @Override
    public String getLoginSid()
    {
        return AssistSettings.getLoginSid();
    }
    
    @Override
    public String getChannelId()
    {
        // The integer half of the pair is only passed on to the error log together with the
        // version name; callers get the string half.
        Pair<Integer, String> pair = ChannelUtils.getChannel(appContext);
        ChannelUtils.collectErrorLog(pair, getVersion());
        return pair.second;
    }

    @Override
    public String getPackagePath()
    {
        return appEnvironment.getPackagePath();
    }

    @Override
    public String getSymResolution()
    {
        return appEnvironment.getSymResolution();
    }
    
    @Override
    public String getUserName() 
    {
    	return AssistSettings.getUserAccount();
	}
    
    @Override
    public String getUserId()
    {
        return AssistSettings.getUserId();
    }

    @Override
    public String getMobileCellInfo()
    {
        String mobileCellInfo = null;
        // getMobileCell may yield null, and in that case this method returns null instead of a
        // string.
        MobileCellInfo mobileCell = appEnvironment.getMobileCell();
        if (mobileCell != null)
        {
            mobileCellInfo = mobileCell.getString();
        }
        return mobileCellInfo;
    }

    @Override
    public String getLocalMacAddress()
    {
        return appEnvironment.getLocalMacAddress();
    }

    @Override
    public String getCpuSerial()
    {
        return appEnvironment.getCpuSerial();
    }

    @Override
    public String getAndroidId()
    {
        return appEnvironment.getAndroidId();
    }

    @Override
    public String getBundleInfo()
    {
        return FIGI.joinBundleInfo();
    }

    @Override
    public int getDensityDpi()
    {
        return appEnvironment.getDensityDpi();
    }

    @Override
    public void addServerHost(ServerHostInfo serverHost)
    {
        // The list is created on the first add, and duplicates are not filtered, so adding the
        // same host twice stores it twice.
        if (serverHosts == null)
        {
            serverHosts = new ArrayList<ServerHostInfo>();
        }

        serverHosts.add(serverHost);
    }

    @Override
    public void clearServerHosts()
    {
        // Empties the list but keeps the instance, so after at least one add getServerHosts
        // returns an empty list, not null.
        if (serverHosts != null)
        {
            serverHosts.clear();
        }
    }
    
    public List<ServerHostInfo> getServerHosts()
    {
        return serverHosts;
    }
    
    @Override
    public String getOEMChannelId()
    {
        String channelId = null;
        // Until the background load sets ready, this returns null. After that, a non-empty id is
        // returned as loaded.
        if (channelIdHelper.isReady())
        {
            channelId = channelIdHelper.getChannelId();
            if (!TextUtils.isEmpty(channelId))
            {
                return channelId;
            }
            else
            {
                // For an empty id, the fixed code is returned only while debug logging is on;
                // otherwise the method falls through to null.
                if (Logging.isDebugLogging())
                {
                    return "01014000";
                }
            }
        }
        return null;
    }
}
