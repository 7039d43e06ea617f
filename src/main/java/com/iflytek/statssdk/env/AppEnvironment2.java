/*
 * Process-wide singleton holding the app and device data the stats requests carry. initialize must
 * run before most getters: it stores the context and data interface, works out the channel and
 * original channel, reads the app id, channel and a LogConfiguration class from manifest
 * meta-data, fills the hardware caches and reloads the saved phone number. Most device values are
 * fetched lazily on first use and cached in fields. Several steps also push values into
 * RequestConstant's shared extra parameters, which are attached to outgoing requests. refresh and
 * markDataComplete flip the dataComplete flag once the host app reports its data is ready.
 */
package com.iflytek.statssdk.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Base64Utils;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.system.DeviceIdentity;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.PhoneStateUtils;
import com.iflytek.common.util.system.SimUtils;
import com.iflytek.common.util.system.SimUtils.MobileCellInfo;
import com.iflytek.statssdk.config.LogConfigurationImpl;
import com.iflytek.statssdk.control.LogSettings;
import com.iflytek.statssdk.interfaces.ILogConfig;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.storage.StatsStorage;
import com.iflytek.statssdk.util.ReflectionLoader;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.common.util.security.XorUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 应用运行环境相关的数据收集，比如应用版本、Android版本、手机信息等，需要全局单例存在。
 */
public final class AppEnvironment2 {
    /**
     * 手机号加密用的密钥
     */
    private static final String PHONE_NO_KEY = "PHONE_NO_KEY_PLACEHOLDER";
    /**
     * 系统定义常量
     */
    private final String ANDROID_PLATFORM = "android";
    /**
     * 单例实现
     */
    private static AppEnvironment2 instance = null;
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 外部导入
     */
    IStatsDataInterface dataInterface;
    /**
     * Filled either by setAppId or, if still null during initialize, from the IFLY_STATS_APP_ID
     * meta-data, so setAppId before initialize takes precedence over the manifest.
     */
    private String appId;

    /**
     * 运行状态相关
     */
    private volatile boolean initialized;
    /**
     * Set only by markDataComplete or refresh; volatile so threads reading isDataComplete see the
     * change without locking.
     */
    private volatile boolean dataComplete;

    /**
     * 渠道号
     */
    private String channelId;
    /**
     * 包的原始渠道号，不会被修改
     */
    private String originChannelId;
    /**
     * 手机号
     */
    private String phoneNo;

    /**
     * Static, unlike the other caches, so the computed string survives across instances and is
     * built at most once while it stays non-empty.
     */
    private static String deviceInfo = null;
    private String appVersion;

    /**
     * Refetched whenever it is null or its deviceId is empty.
     */
    private DeviceIdentity deviceIdentity;
    private String imsi;
    private String macAddress;
    /**
     * Volatile so a value cached by one thread is seen by others; an unavailable serial is stored
     * as "" so the lookup is not repeated.
     */
    private volatile String cpuSerial;

    /**
     * Starts as "" so the first getAndroidId call takes the empty branch and queries the system.
     */
    private String androidId = "";

    /**
     * Private so instances come only from getInstance.
     */
    private AppEnvironment2() {

    }

    /**
     * 单例获取接口
     *
     */
    public synchronized static AppEnvironment2 getInstance() {
        // Synchronized on the class, so concurrent first calls still create one instance.
        if (instance == null) {
            instance = new AppEnvironment2();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public final void initialize(Context context, IStatsDataInterface dataInterface) {
        this.context = context;
        this.dataInterface = dataInterface;
        // The channel from the data interface is read first because the original-channel fallback
        // below copies it.
        if (this.dataInterface != null) this.channelId = this.dataInterface.getChannelId(this.context);
        // Lookup order for the original channel: StatsStorage.getValue, then the persistent store,
        // then the data interface, then the current channel. Whatever is found is written back so
        // later runs stop at an earlier step.
        this.originChannelId = StatsStorage.getValue("origin_channel");
        if (StringUtils.isEmpty(this.originChannelId)) {
            this.originChannelId = StatsStorage.getPersistentValue(this.context, "origin_channel");
            if (!StringUtils.isEmpty(this.originChannelId)) {
                StatsStorage.setValue("origin_channel", originChannelId);
            } else {
                if (dataInterface != null) originChannelId = dataInterface.getOriginChannelId(this.context);
                // Falls back to channelId, which may still be null if no data interface was given.
                if (StringUtils.isEmpty(originChannelId)) originChannelId = channelId;
                StatsStorage.setValue("origin_channel", originChannelId);
                StatsStorage.setPersistentValue(this.context, "origin_channel", originChannelId);
            }
        }
        // Stays null unless the manifest names a LogConfiguration class.
        String logConfigImplName = null;
        //获取meta-data数据
        if (this.appId == null || this.channelId == null || logConfigImplName == null) {
            ApplicationInfo info = null;
            String packageName = null;
            try {
                packageName = this.context.getPackageName();
                info = this.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if ((info != null) && (info.metaData != null)) {
                    Bundle metaData = info.metaData;
                    //appid
                    if (this.appId == null && metaData.containsKey("IFLY_STATS_APP_ID")) {
                        this.appId = metaData.getString("IFLY_STATS_APP_ID");
                        // Bundle.getString returns null when the value is not a String, for
                        // example a purely numeric meta-data value parsed as a number, so a
                        // present key with a null result is rejected.
                        if (appId == null) {
                            throw new RuntimeException("meta-data not support digital-only appId, def in strings.xml, or set in code!");
                        }
                    }
                    //channel参数
                    if (this.channelId == null && metaData.containsKey("IFLY_STATS_APP_CHANNEL")) {
                        this.channelId = metaData.getString("IFLY_STATS_APP_CHANNEL");
                        if (this.channelId == null) {
                            throw new RuntimeException("meta-data not support digital-only channel, def in string.xml, or set in code!");
                        }
                    }
                    //配置文件信息
                    if (metaData.containsKey("LogConfiguration")) {
                        logConfigImplName = metaData.getString("LogConfiguration");
                        if (logConfigImplName == null) {
                            throw new RuntimeException("meta-data not support digital-only channel, def in string.xml, or set in code!");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing own package is turned into an IllegalArgumentException that keeps the
                // package name and cause.
                throw new IllegalArgumentException(" get application info error! package name :" + packageName, e);
            }

        }
        if (logConfigImplName != null) {
            //反射调用配置信息
            ILogConfig iLogConfig = ReflectionLoader.loadInstance(logConfigImplName, ILogConfig.class);
            if (iLogConfig != null) {
                iLogConfig.initConfig(this.context, new LogConfigurationImpl());
            }
        }
        //获取硬件信息
        getAppVersion();     // 获取app版本号
        // These getters are called for their side effect of filling the caches; they rely on
        // this.context set above.
        getAndroidId();      // 获取androidId
        getMacAddress();     // 获取本机的mac地址
        getCpuSerial();
        getDeviceInfo();
        //读取上次保存的手机号
        String encPhoneNo = LogSettings.getString("phone_no", null);
        if (!StringUtils.isEmpty(encPhoneNo)) {
            // The stored value is Base64 of the XorUtils output; it is decoded and passed through
            // XorUtils.encrypt with the same key, the call setPhoneNo uses when saving.
            this.phoneNo = new String(XorUtils.encrypt(Base64Utils.decode(encPhoneNo), PHONE_NO_KEY.getBytes()));
        } else {
            this.phoneNo = null;
        }

        // Serial number and storage card id become the extra params serialno and sdid only when
        // non-empty.
        String serialNo = PhoneInfoUtils.getSerialNo();
        String mmcCid = PhoneInfoUtils.getMmcCid();
        if (!StringUtils.isEmpty(serialNo)) {
            RequestConstant.putExtraParam("serialno", serialNo);
        }
        if (!StringUtils.isEmpty(mmcCid)) {
            RequestConstant.putExtraParam("sdid", mmcCid);
        }
        String sst = String.valueOf(SimUtils.getSimState(this.context));
        if (!StringUtils.isEmpty(sst)) {
            RequestConstant.putExtraParam("sst", sst);
        }
        // Set last, after every step above has succeeded; an exception earlier leaves it false.
        this.initialized = true;
    }

    /**
     * 获取context
     *
     * @return
     */
    public final Context getContext() {
        return context;
    }

    public final String getAndroidId() {
        // Because the check is for empty rather than null, an empty result is re-queried on each
        // call.
        if (TextUtils.isEmpty(this.androidId)) { // 内存中没有时再重新获取
            this.androidId = PhoneInfoUtils.getAndroidId(context);
        }
        return this.androidId;
    }

    /**
     * 获取本机的IMSI识别码
     */
    public final String getImsi() {
        // An empty or null IMSI is looked up again on the next call.
        if (StringUtils.isEmpty(this.imsi)) {
            this.imsi = SimUtils.getIMSINumber(this.context);
        }
        return this.imsi;
    }

    public final DeviceIdentity getDeviceIdentity() {
        // Each fresh lookup also publishes fixedDeviceId, slotNum, imei1 and imei2 as extra
        // params; putExtraParam skips null values, so a missing IMEI is not added.
        if (deviceIdentity == null || StringUtils.isEmpty(deviceIdentity.deviceId)) {
            this.deviceIdentity = SimUtils.getDeviceIdentity(context);
            if (deviceIdentity != null) {
                RequestConstant.putExtraParam("fixedDeviceId", deviceIdentity.getFixedId());
                RequestConstant.putExtraParam("slotNum", String.valueOf(deviceIdentity.slotNum));
                RequestConstant.putExtraParam("imei1", deviceIdentity.imei1);
                RequestConstant.putExtraParam("imei2", deviceIdentity.imei2);
            }
        }
        return deviceIdentity;
    }

    /**
     * 获取本机的Mac地址
     */
    public final String getMacAddress() {
        // An unavailable address is cached as "", so the file is read at most once per instance.
        if (macAddress == null) {
            macAddress = PhoneStateUtils.getLocalMacAddrFromFile();
            if (macAddress == null) {
                macAddress = "";
            }
        }
        return this.macAddress;
    }

    /**
     * 获取cpu序列号
     */
    public final String getCpuSerial() {
        if (cpuSerial == null) {
            cpuSerial = CpuUtils.getCpuSerial();
            if (cpuSerial == null) {
                cpuSerial = "";
            }
        }
        return this.cpuSerial;
    }


    /**
     * 获取设备信息：厂商|型号|产品|系统版本|分辨率
     */
    public final String getDeviceInfo() {
        if (!StringUtils.isEmpty(deviceInfo)) {
            return deviceInfo;
        }
        // Builds manufacturer|model|product|ANDROID plus the release, for example a phone on
        // release 13 gives ...|ANDROID13 before the resolution is appended.
        String info = getBuildField("MANUFACTURER") + "|" + getBuildField("MODEL") + "|" + getBuildField("PRODUCT") + "|ANDROID" + Build.VERSION.RELEASE;
        int height = 0;
        int width = 0;
        DisplayMetrics dm = PhoneInfoUtils.getDisplayMetrics(context);
        if (dm != null) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        String resolution;
        // The smaller side always comes first, so 1080x2340 portrait and 2340x1080 landscape both
        // give 1080*2340; without display metrics it is 0*0.
        if (width < height) {
            resolution = width + "*" + height;
        } else {
            resolution = height + "*" + width;
        }
        deviceInfo = info + "|" + resolution;
        return deviceInfo;
    }

    /**
     * 获取app版本号
     */
    public final String getAppVersion() {
        // A null context returns null without caching; an empty version from PackageUtils is
        // replaced by "1.1.0" and cached.
        if (!StringUtils.isEmpty(this.appVersion)) {
            return this.appVersion;
        }
        if (this.context == null) {
            return null;
        }
        this.appVersion = PackageUtils.getAppVersion(this.context.getPackageName(), this.context);
        if (StringUtils.isEmpty(this.appVersion)) {
            this.appVersion = "1.1.0";
        }
        return this.appVersion;
    }

    /**
     * 通过反射获取Build中某个属性的值
     */
    private static String getBuildField(String str) {
        // Any exception, such as an unknown field name or a null field value, leaves the result as
        // "".
        String result = "";
        Class<Build> buildClass = Build.class;
        Field field;
        try {
            field = buildClass.getField(str);
            Build build = new Build();
            if (field != null) {
                result = field.get(build).toString();
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        // Empty or null ids are ignored, so an id once set cannot be cleared here.
        if (!StringUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    public final void markDataComplete() {
        dataComplete = true;
    }

    /**
     * 应用数据就绪后刷新：重新读取渠道号，并标记数据已完整
     */
    public final void refresh() {
        // Only a non-empty channel replaces the stored one; the data-complete flag is set either
        // way.
        if (dataInterface != null && context != null) {
            String channel = dataInterface.getChannelId(context);
            if (!StringUtils.isEmpty(channel)) {
                channelId = channel;
            }
        }
        markDataComplete();
    }

    public final IStatsDataInterface getDataInterface() {
        return dataInterface;
    }

    public final Map<String, String> getExtraParams(String cmd) {
        // Without a data interface this returns null; RequestConstant.getExtraParamsWithDefaults
        // handles that case.
        return dataInterface == null ? null : dataInterface.getExtraParams(context, cmd);
    }


    public final boolean isBlcEnable() {
        // With no data interface both BLC switches report enabled.
        return dataInterface == null || dataInterface.isBlcEnable();
    }

    public final boolean isActiveBlcEnable() {
        return dataInterface == null || dataInterface.isActiveBlcEnable();
    }

    public final String getChannelId() {
        return channelId;
    }

    public final String getBundleInfo() {
        return dataInterface == null ? null : dataInterface.getBundleInfo(context);
    }

    public final String getOriginChannelId() {
        return originChannelId;
    }

    public final String getPhoneNo() {
        return phoneNo;
    }

    public final void setPhoneNo(String phoneNo) {
        // Empty input or the current value returns early, so the saved number can be replaced but
        // never cleared.
        if (StringUtils.isEmpty(phoneNo) || StringUtils.isEquals(this.phoneNo, phoneNo)) return;
        else {
            if (Logging.isDebugLogging()) {
                StatsLogger.info("AppEnvironment", "save new phoneNo:" + phoneNo);
            }
            this.phoneNo = phoneNo;
            // Saved as Base64 of the XorUtils output under phone_no, the form initialize reads
            // back.
            LogSettings.setString("phone_no", StringUtils.isEmpty(this.phoneNo) ? null : Base64Utils.encode(XorUtils.encrypt(this.phoneNo.getBytes(), PHONE_NO_KEY.getBytes())));
        }
    }


    public final String getMobileCellInfo() {
        MobileCellInfo info = SimUtils.getMobileCellInfo(context);
        // Returns "" when no cell info is available.
        return info != null ? info.getString() : "";
    }

    public final String getNetworkType() {
        // Reports "wifi" on Wi-Fi, otherwise the APN type from NetworkUtils.
        return NetworkUtils.isWifiNetworkType(context) ? "wifi" : NetworkUtils.getApnType(context, true);
    }

    public final String getNetSubName() {
        return NetworkUtils.getNetSubName(context);
    }

    public final boolean isDataComplete() {
        return dataComplete;
    }

    public final void setAppVersion(String version) {
        // No empty check: setting null or "" makes the next getAppVersion fetch the version again.
        appVersion = version;
    }
}
