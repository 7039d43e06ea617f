/*
 * Holds one plugin's metadata: its type, enable state, menu entry, share data, storage path and
 * the screen resolutions its resources ship in. The annotated fields map to plugin_table columns,
 * and the whole record passes between components as a Parcelable. getMatchedResDir and
 * getDefaultResDir lazily run matchedCalculate. It compares the device screen with the listed
 * resolutions, caches the chosen short-edge directory and falls back to "720". The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.iflytek.inputmethod.depend.plugin.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.PluginSummaryCreator;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.plugin.constants.PluginEnableState;
import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * 简要的plugin 信息
 */

@SuppressWarnings("serial")
@Table(name = "plugin_table")
public class PluginSummary extends CacheSupport implements Parcelable {

    /**
     * 符号不同的偏差之间比较时使用的容差
     */
    private static final float MIN_RATIO_DERTA = 0.2F;

    /**
     * Parcelable unmarshalling entry point; the creation logic lives in a separate creator class.
     */
    public static final Creator<PluginSummary> CREATOR = new PluginSummaryCreator();

    /**
     * 插件类型, 输入法的皮肤, 表情和字体
     */
    public static final int PLUGIN_TYPE_IME_PLUGIN = 1;
    /**
     * apk 插件, 即第三方应用
     */
    public static final int PLUGIN_TYPE_THIRD_APK = 2;
    /**
     * apk 插件，所需要的广告数据
     */
    public static final int PLUGIN_TYPE_THIRD_APK_AD = 3;

    /**
     * 数据内容
     */
    @Column(name = "data_content")
    protected String mContent;

    /**
     * 插件类型
     */
    @Column(name = "plugin_type")
    private int mPluginType;

    /**
     * Holds one of the PluginEnableState values and is stored in the plugin_enable column.
     */
    @Column(name = "plugin_enable")
    private int mPluginEnableState;

    /**
     * 是否在菜单页面创建选项
     */
    private boolean mIsCreateInMenu;

    /**
     * 菜单页面里显示的图标
     */
    private String mMenuIconPath;

    /**
     * 菜单页面里显示的名称
     */
    private String mMenuShowName;

    /**
     * 插件内容适配的分辨率，如 480x800 或 720x1184
     */
    private String[] mResolution;

    /**
     * 默认发表插件的分辨率
     */
    private String mDefaultRes;

    /**
     * 默认发表插件的分辨率目录, 短边
     */
    private String mDefaultResDir;

    /**
     * 当前设备匹配的资源分辨率, 格式为 长边x短边
     */
    private String mMatchedRes;

    /**
     * 当前设备匹配的资源分辨率目录（短边）, 如 720 , 1080
     */
    private String mMatchedResDir;

    /**
     * 当前插件的真正的有效的资源分辨率目录
     */
    private String mValidResDir;

    /**
     * 插件作者
     */
    private String mPluginAuthor;

    /**
     * 最低支持的输入法版本号
     */
    @Column(name = "plugin_min_app")
    private int mSupportImeVersion;

    /**
     * 插件描述
     */
    private String mPluginDesc;

    /**
     * 插件icon 文件的下载地址
     */
    private String mIconPath;

    /**
     * 插件的id值
     */
    @Column(name = "plugin_id", nullable = false, unique = true)
    private String mPluginId;

    /**
     * 插件名字
     */
    private String mPluginName;

    /**
     * 插件的版本号
     */
    @Column(name = "plugin_version")
    private int mPluginVersion;

    /**
     * 插件支持的 sdk 版本 Api level
     */
    private int mSupportSDKApiLevel;

    /**
     * 分享的文本
     */
    private String mShareText;

    /**
     * 分享的图片
     */
    private String mShareImageUrl;

    /**
     * 分享的url
     */
    private String mShareUrl;

    /**
     * 是否自动安装
     */
    private boolean mIsAutoInstall;

    /**
     * 所在的具体的数据存储路径的文件名
     */
    @Column(name = "plugin_path")
    private String mPluginPath;

    /**
     * 插件类名
     */
    private String mClassPath;

    /**
     * 菜单按钮是否显示，默认 : true
     */
    private boolean mIsShowMgr;

    /**
     * Records built here start with type -1, install state and the menu button shown. The Parcel
     * constructor does not pass through this one, so parcelled records take every value from the
     * parcel.
     */
    public PluginSummary()
    {
        mIsShowMgr = true;
        // -1 matches none of the type constants, so both isThirdApk checks report false until a
        // type is set. setPluginType can never produce -1 again.
        mPluginType = -1;
        setPluginState(PluginEnableState.PLUGIN_INSTALL);
    }

    public void setPluginType(int type) {
        // Unknown values are not rejected but coerced to the third-party apk type. For example,
        // setPluginType(0) or setPluginType(7) both store 2.
        if (type == PLUGIN_TYPE_IME_PLUGIN
                || type == PLUGIN_TYPE_THIRD_APK
                || type == PLUGIN_TYPE_THIRD_APK_AD) {
            this.mPluginType = type;
        } else {
            this.mPluginType = PLUGIN_TYPE_THIRD_APK;
        }
    }

    public void setApk() {
        this.mPluginType = PLUGIN_TYPE_THIRD_APK;
    }

    public int getPluginType() {
        return mPluginType;
    }

    /**
     * 传入的类型 是否是 三方apk插件类型
     */
    public static boolean isThirdApkPlugin(int type) {
        // The ad type also counts as a third-party apk, so every ad plugin passes this check as
        // well.
        return type == PLUGIN_TYPE_THIRD_APK
                || type == PLUGIN_TYPE_THIRD_APK_AD;
    }

    /**
     * 传入的类型 是否是 三方广告插件类型
     */
    public static boolean isThirdApkAdPlugin(int type) {
        return type == PLUGIN_TYPE_THIRD_APK_AD;
    }

    /**
     * 当前plugin 是否是 三方apk插件类型
     */
    public boolean isThirdApkPlugin() {
        return mPluginType == PluginSummary.PLUGIN_TYPE_THIRD_APK
                || mPluginType == PluginSummary.PLUGIN_TYPE_THIRD_APK_AD;
    }

    /**
     * 当前plugin 是否是 三方广告插件类型
     */
    public boolean isThirdApkAdPlugin() {
        return mPluginType == PluginSummary.PLUGIN_TYPE_THIRD_APK_AD;
    }

    public void setPluginPath(String path)
    {
        this.mPluginPath = path;
    }

    public String getPluginPath()
    {
        return this.mPluginPath;
    }

    /**
     * 设置 插件 可用状态
     *
     * 具体的值请参阅 {@link PluginEnableState#PLUGIN_ENABLE}, {@link PluginEnableState#PLUGIN_DISABLE} {@link PluginEnableState#PLUGIN_INSTALL}
     */
    public void setPluginState(int enable)
    {
        // No validation happens here. Any int is stored, including PLUGIN_INSTALLED, which
        // isEnable still treats as not enabled.
        this.mPluginEnableState = enable;
    }

    /**
     * 获取 插件 可用状态
     *
     * @return 具体的值请参阅 {@link PluginEnableState#PLUGIN_ENABLE}, {@link PluginEnableState#PLUGIN_DISABLE} {@link PluginEnableState#PLUGIN_INSTALL}
     */
    public int getPluginState()
    {
        return this.mPluginEnableState;
    }

    /**
     * 插件的状态是否是 可用状态
     */
    public boolean isEnable()
    {
        // Only PLUGIN_ENABLE (2) counts. The install (0), disable (1) and installed (3) states all
        // return false.
        return this.mPluginEnableState == PluginEnableState.PLUGIN_ENABLE;
    }

    /**
     * 获取是否在菜单页面创建选项
     *
     * @return true 在菜单页面有选项，否则不显示
     */
    public boolean isCreateInMenu()
    {
        return mIsCreateInMenu;
    }

    /**
     * 设置是否在菜单页面创建选项
     */
    public void setIsCreateInMenu(boolean mIsCreateInMenu)
    {
        this.mIsCreateInMenu = mIsCreateInMenu;
    }

    /**
     * 获取菜单页面里显示的图标 在 所在目录的具体的相对路径
     */
    public String getMenuIconPath()
    {
        return mMenuIconPath;
    }

    /**
     * 设置菜单页面里显示的图标，在pluginDir下的相对路径
     */
    public void setMenuIconPath(String mMenuIconPath)
    {
        this.mMenuIconPath = mMenuIconPath;
    }

    /**
     * 获取菜单页面里显示的名称
     */
    public String getMenuShowName()
    {
        return mMenuShowName;
    }

    /**
     * 设置菜单页面里显示的名称
     */
    public void setMenuShowName(String mMenuShowName)
    {
        this.mMenuShowName = mMenuShowName;
    }

    /**
     * 获取可支持的分辨率
     *
     * 如 ["1080x1920", "720x1184", "480x800"]
     */
    public String[] getResolution()
    {
        // Returns the held array itself, so changes made by a caller alter this record's
        // resolution list.
        return mResolution;
    }

    /**
     * 设置可支持的分辨率
     *
     * 如 ["1080x1920", "720x1184", "480x800"]
     */
    public void setResolution(String[] mResolution)
    {
        // Stores the reference as given. A directory already cached by getMatchedResDir is not
        // recalculated when the list changes.
        this.mResolution = mResolution;
    }

    /**
     * 默认发表插件内容的分辨率  格式为 720x1184
     */
    public String getDefaultRes() {
        return mDefaultRes;
    }

    /**
     * 设置默认发表插件内容的分辨率  格式为 720x1184
     *
     * @param mDefaultRes 默认发表插件内容的分辨率
     */
    public void setDefaultRes(String mDefaultRes) {
        this.mDefaultRes = mDefaultRes;
    }

    /**
     * 设置插件作者
     */
    public void setPluginAuthor(String mAuthor)
    {
        this.mPluginAuthor = mAuthor;
    }

    /**
     * 获取插件最小支持的输入法版本号
     */
    public int getSupportImeVersion()
    {
        return mSupportImeVersion;
    }

    /**
     * 设置插件最小支持的输入法版本号
     */
    public void setSupportImeVersion(int ver)
    {
        mSupportImeVersion = ver;
    }

    /**
     * 获取插件描述
     *
     * @return 插件简要描述
     */
    public String getPluginDesc()
    {
        return mPluginDesc;
    }

    /**
     * 设置插件简要描述
     */
    public void setPluginDesc(String mPluginDesc)
    {
        this.mPluginDesc = mPluginDesc;
    }

    public String getIconPath()
    {
        return mIconPath;
    }

    public void setIconPath(String iconPath)
    {
        this.mIconPath = iconPath;
    }

    public String getPluginId()
    {
        return mPluginId;
    }

    public void setPluginId(String pluginId)
    {
        this.mPluginId = pluginId;
    }

    public String getPluginName()
    {
        return mPluginName;
    }

    public void setPluginName(String pluginName)
    {
        this.mPluginName = pluginName;
    }

    public int getPluginVersion()
    {
        return mPluginVersion;
    }

    public void setPluginVersion(int version)
    {
        this.mPluginVersion = version;
    }

    public int getSupportSDKApiLevel()
    {
        return mSupportSDKApiLevel;
    }

    public void setSupportSDKApiLevel(int level)
    {
        this.mSupportSDKApiLevel = level;
    }

    public void setShowMgr(boolean show)
    {
        this.mIsShowMgr = show;
    }

    public boolean isShowMgr()
    {
        return this.mIsShowMgr;
    }

    /**
     * 根据当前设备的分辨率，从 resolution的分辨率中算出，此插件最适合的分辨率目录
     *
     * @return 资源分辨率目录，如果parse失败， 返回720
     */
    public String getMatchedResDir(Context context)
    {
        // A null value means no calculation has happened yet. After the first call the field is
        // never null again, because the fallback below fills it, so the calculation runs at most
        // once through this getter.
        if (null == mMatchedResDir)
        {
           // Also fills mDefaultResDir as a side effect when mDefaultRes parses.
           matchedCalculate(context);
        }

        // 如果插件没有设置 匹配到的默认 资源目录时，默认返回720
        if(TextUtils.isEmpty(mMatchedResDir))
        {
            // Reached when there is no resolution list and no default, or when no entry could be
            // parsed. The cached "720" then stops any later recalculation.
            mMatchedResDir = "720";
        }

        return mMatchedResDir;
    }

    /**
     * 获取默认发表的分辨率目录
     */
    public String getDefaultResDir(Context context)
    {
        if (null == mDefaultResDir)
        {
           // This may also overwrite mMatchedResDir and mMatchedRes, because the calculation
           // always handles both.
           matchedCalculate(context);
        }

        // 如果插件没有设置 默认资源目录时，默认返回720
        if(TextUtils.isEmpty(mDefaultResDir))
        {
            // Used when mDefaultRes is null or holds fewer than two numbers.
            mDefaultResDir = "720";
        }

        return mDefaultResDir;
    }

    /**
     * 根据当前设备的分辨率，从 resolution的分辨率中算出此插件最适合的分辨率，
     * 同时根据默认分辨率算出默认分辨率目录
     */
    protected synchronized void matchedCalculate(Context context)
    {
        // The loop below treats res[0] as the screen's short edge and res[1] as its long edge.
        int[] res = new int[2];
        // 获取所执行设备的分辨率
        PhoneInfoUtils.getScreenResolution(context, res);

        final int BEST_RES_WIDTH = res[0];
        final int BEST_RES_HEIGHT = res[1];

        // 设置默认的分辨率
        if (mDefaultRes != null)
        {
            // Splits on 'x', so "1184x720" gives [1184, 720].
            int[] splitRes = StringUtils.splitInt(mDefaultRes, 'x');

            // 如果格式没有错误
            if (splitRes.length >= 2)
            {
                // The directory is the shorter side whatever the order in the string: "1184x720"
                // and "720x1184" both give "720".
                mDefaultResDir = String.valueOf(splitRes[0] > splitRes[1] ? splitRes[1] : splitRes[0]);
            }
        }

        // 输入法具体的适配分辨率为空，设置适配分辨率为默认分辨率
        if (mResolution == null || mResolution.length == 0)
        {
            // The default directory can still be null here, and getMatchedResDir then turns it
            // into "720". mMatchedRes stays unset in this case.
            mMatchedResDir = mDefaultResDir;
        }
        else
        {
            // 目前还没有设置过 适配的分辨率
            int bestWidth = -1;
            // The -1 sentinels stay in place when no entry is selected, and the check after the
            // loop then leaves the cached fields untouched. The starting deviation of
            // Float.MAX_VALUE means the first parsable entry is always accepted, whatever its
            // sign.
            int bestHeight = -1;
            // 当前分辨率与适配分辨率之间的差值
            float delteSize = Float.MAX_VALUE;

            // Entries are visited in array order. All comparisons are strict, so on an equal
            // deviation the earlier entry is kept.
            for (String value : mResolution)
            {
                // An entry that yields fewer than two numbers is skipped.
                int[] splitRes = StringUtils.splitInt(value, 'x');
                // Malformed entries are skipped, so one bad string does not stop the others from
                // being considered.
                if (splitRes == null || splitRes.length < 2)
                {
                    continue;
                }
                // 分别计算 资源分辨率短边 / 屏幕分辨率短边 - 1.0 和 资源分辨率长边 / 屏幕分辨率长边 - 1.0，
                // 取其中绝对值较大的一个作为此分辨率的偏差

                int width = splitRes[0] > splitRes[1] ? splitRes[1] : splitRes[0];
                // Sorting each entry into a short and a long edge makes "720x1280" and "1280x720"
                // equivalent.
                int height = splitRes[0] > splitRes[1] ? splitRes[0] : splitRes[1];
                // 资源短边大于屏幕短边时 delta1 > 0
                float delta1 = (float)width / BEST_RES_WIDTH - 1.0f;
                float delta2 = (float)height / BEST_RES_HEIGHT - 1.0f;
                // The axis with the larger relative gap decides the deviation, and on a tie the
                // short edge wins. On a 720x1280 screen, "480x800" gives -0.333 and -0.375, so
                // temp = -0.375. "1080x1920" gives 0.5 on both axes, so temp = 0.5.
                float temp = Math.abs(delta2) > Math.abs(delta1) ? delta2 : delta1;

                // When the signs match, the smaller magnitude wins. A temp of exactly 0 fails both
                // tests and falls to the negative-side rule below, so it replaces the current pick
                // only when that pick's magnitude exceeds 0.2.
                if ( (temp > 0.0 && delteSize > 0) || (temp < 0.0 && delteSize < 0))
                {
                    // 如果两个都为正数，或都为负数，则选择绝对值小的那一个
                    if (Math.abs(temp) < Math.abs(delteSize))
                    {
                        delteSize = temp;
                        bestWidth = width;
                        bestHeight = height;
                    }
                }
                else
                {
                    // 如果一个为正数，一个为负数，则在容差范围内优先选择正数
                    if (temp > 0.0)
                    {
                        // A larger resource may be up to 0.2 further off than the current smaller
                        // one and still win. On a 720x1280 screen, after "480x800" (-0.375),
                        // "1080x1920" (0.5) is taken because 0.5 < 0.375 + 0.2.
                        if (Math.abs(temp) < Math.abs(delteSize) + MIN_RATIO_DERTA)
                        {
                            delteSize = temp;
                            bestWidth = width;
                            bestHeight = height;
                        }
                    }
                    else
                    {
                        // A smaller resource must beat a larger one by more than 0.2. In the
                        // reverse order of the same example, "480x800" is rejected because 0.375 +
                        // 0.2 is not less than 0.5.
                        if (Math.abs(temp) + MIN_RATIO_DERTA < Math.abs(delteSize))
                        {
                            delteSize = temp;
                            bestWidth = width;
                            bestHeight = height;
                        }
                    }
                }
            }

            // Without any accepted entry, the previous values stay, whether null or read from a
            // parcel.
            if (bestWidth > 0 && bestHeight > 0)
            {
                mMatchedResDir = String.valueOf(bestWidth);
                // mMatchedRes is long edge first, for example "1920x1080" when the 1080x1920 entry
                // wins on a 1080x1920 screen.
                mMatchedRes = String.valueOf(bestHeight) + "x" + mMatchedResDir;
            }
        }
    }

    /**
     * 获取当前设备，有效的 插件资源分辨率目录
     */
    public String getValidResDir()
    {
        return mValidResDir;
    }

    /**
     * 设置当前设备，有效的 插件资源分辨率目录
     */
    public void setValidResDir(String mValidResDir)
    {
        this.mValidResDir = mValidResDir;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the wire format that the Parcel constructor reads back field by
        // field. Adding, removing or reordering a field here must be mirrored there.
        dest.writeByte((byte)(mIsCreateInMenu ? 1 : 0));
        dest.writeString(mMenuIconPath);
        dest.writeString(mMenuShowName);
        // writeStringArray writes a length, or -1 for null, followed by each string. The Parcel
        // constructor reads this layout by hand.
        dest.writeStringArray(mResolution);
        dest.writeString(mDefaultRes);
        dest.writeString(mDefaultResDir);
        dest.writeString(mMatchedResDir);
        dest.writeString(mMatchedRes);
        dest.writeString(mPluginAuthor);
        dest.writeInt(mSupportImeVersion);
        dest.writeString(mPluginDesc);
        dest.writeString(mIconPath);
        dest.writeString(mPluginId);
        dest.writeString(mPluginName);
        dest.writeInt(mPluginVersion);
        dest.writeInt(mSupportSDKApiLevel);
        // mContent and mClassPath are not written, so they are null on the receiving side.
        dest.writeString(mPluginPath);
        dest.writeByte((byte)(mIsShowMgr ? 1 : 0));
        dest.writeInt(mPluginEnableState);
        dest.writeInt(mPluginType);
        dest.writeByte((byte)(mIsAutoInstall ? 1 : 0));
        dest.writeString(mShareText);
        dest.writeString(mShareImageUrl);
        dest.writeString(mShareUrl);
        dest.writeString(mValidResDir);
    }

    /**
     * Rebuilds a record in the exact order of writeToParcel. It skips the default constructor, so
     * every default comes from the parcel.
     */
    public PluginSummary(Parcel source)
    {
        // Only a byte of exactly 1 reads as true, matching the 1 or 0 written for booleans.
        mIsCreateInMenu = source.readByte() == 1;
        mMenuIconPath = source.readString();
        mMenuShowName = source.readString();
        // 读取数组
        int count = source.readInt();
        // A count of -1 is the null marker written by writeStringArray for a missing array.
        if (count == -1)
        {
            mResolution = null;
        }
        else
        {
            mResolution = new String[count];
            for (int x = 0; x < count; ++x)
            {
                mResolution[x] = source.readString();
            }
        }

        mDefaultRes = source.readString();
        mDefaultResDir = source.readString();
        mMatchedResDir = source.readString();
        mMatchedRes = source.readString();
        mPluginAuthor = source.readString();
        mSupportImeVersion = source.readInt();
        mPluginDesc = source.readString();
        mIconPath = source.readString();
        mPluginId = source.readString();
        mPluginName = source.readString();
        mPluginVersion = source.readInt();
        mSupportSDKApiLevel = source.readInt();
        mPluginPath = source.readString();
        mIsShowMgr = source.readByte() == 1;
        mPluginEnableState = source.readInt();
        mPluginType = source.readInt();
        mIsAutoInstall = source.readByte() == 1;
        mShareText = source.readString();
        mShareImageUrl = source.readString();
        mShareUrl = source.readString();
        mValidResDir = source.readString();
    }

    @Override
    public String toString()
    {
        // Only identity, path and state go into the string. Capacity 100 is just an initial size
        // and the builder grows as needed.
        StringBuilder buffer = new StringBuilder(100);
        buffer.append("id: " + mPluginId + "  ")
            .append("name: " + mPluginName + "  ")
            .append("menu_icon_path: " + mMenuIconPath + "  ")
            .append("path: " + this.mPluginPath + "  ")
            .append("enable state: " + this.mPluginEnableState + "  ");
        return buffer.toString();
    }

    public boolean isAutoInstall() {
        return mIsAutoInstall;
    }

    public void setIsAutoInstall(boolean isAutoInstall) {
        this.mIsAutoInstall = isAutoInstall;
    }

    // 设置分享的文本,图片,URL
    public void setShareText(String shareText) {
        mShareText = shareText;
    }

    public String getShareText() {
        return mShareText;
    }

    public void setShareImageUrl(String imageUrl) {
        mShareImageUrl = imageUrl;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public void setShareUrl(String url) {
        mShareUrl = url;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * This field is neither parcelled nor annotated as a column, so it exists only on the instance
     * where it was set.
     */
    public String getClassPath() {
        return mClassPath;
    }

    public void setClassPath(String classPath) {
        this.mClassPath = classPath;
    }
}
