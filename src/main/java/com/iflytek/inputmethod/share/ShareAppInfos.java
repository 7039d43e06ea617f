/*
 * Collects share targets from ShareUtils and arranges them for a grid three cells wide.
 * getAppInfData fills mAllShareApps and can swap every entry of one package for fixed entries at
 * the front. It then splits the list into preferred apps and the rest, and pads or trims the
 * preferred list toward two or five entries, so that with a more button appended when apps are
 * left out it fills one or two whole rows. getSpecifiedAppInfData runs this with four package
 * names from resources and returns the full list minus three class names.
 */
package com.iflytek.inputmethod.share;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.tencent.mm.WXShareUtils;
import com.iflytek.inputmethod.dependency.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享应用部分
 */
public class ShareAppInfos {
    public static final String MORE_SHARE_BUTTON = "more_share_button";
    /**
     * Grid width in cells; the first list aims at 3-1=2 or 3*2-1=5 entries, leaving one cell for
     * the more button.
     */
    private static final int NUMBER_OF_PER_LINE = 3;
    private Context mContext;
    private List<AppInfo> mAllShareApps;
    private List<AppInfo> mFirstShowShareApps;
    private ArrayList<AppInfo> mSecondShowShareApps;

    public ShareAppInfos(Context context) {
        this.mContext = context;
    }

    public void getAppInfData(String[] intentTypes, String[] packageNames, boolean hasImage, boolean showCurrentWindow) {
        mAllShareApps = ShareUtils.getShareApps(mContext, intentTypes, packageNames, hasImage);

        // 微信的分享处理
        if (WXShareUtils.isPhoneSupportWXApi(mContext)) {
            List<AppInfo> needRemovedList = new ArrayList<AppInfo>();
            for (AppInfo item : mAllShareApps) {
                if (item.getPackageName().equalsIgnoreCase("com.tencent.mm")) {
                    needRemovedList.add(item);
                }
            }
            mAllShareApps.removeAll(needRemovedList);

            mAllShareApps.add(0, createWXAppInfo(mContext.getString(R.string.wx_share_to_friend),
                    "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", mContext.getResources().getDrawable(
                    R.drawable.share_to_friend)));
            // 支持朋友圈时添加朋友圈入口
            if (WXShareUtils.isSpTimeLine()) {
                // Inserted at index 0 after the other fixed entry, so this one ends up first.
                mAllShareApps.add(0, createWXAppInfo(mContext.getString(R.string.wx_share_to_timeline),
                        "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI",
                        mContext.getResources().getDrawable(R.drawable.share_to_time_line_icon)));
            }
        }

        if (mAllShareApps == null || mAllShareApps.size() <= 0) {
            return;
        }

        // 根据优先分享应用的配置，选出第一栏应用列表
        String[] preferentialApps =
                mContext.getResources().getStringArray(R.array.preferential_share_apps_packages);
        // Chooses the first-row list from the full list using the preferential_share_apps_packages
        // array.
        mFirstShowShareApps = ShareUtils.getFilteredShareApps(mContext, mAllShareApps, preferentialApps);

        mSecondShowShareApps = new ArrayList<AppInfo>(mAllShareApps);
        // The rest are the entries not equal to any entry in the first list.
        mSecondShowShareApps.removeAll(mFirstShowShareApps);

        if (showCurrentWindow) {
            AppInfo currentApp =
                    createCurrentWindowAppInfo(mContext.getString(R.string.share_current_window),
                            mContext.getResources().getDrawable(R.drawable.share_current_window_ic));
            mFirstShowShareApps.add(0, currentApp);
        }

        // Rebuilds the full list with preferred apps first, before padding changes the first list;
        // a current-window entry, if added, is included.
        mAllShareApps = new ArrayList<AppInfo>(mFirstShowShareApps);
        mAllShareApps.addAll(mAllShareApps.size(), mSecondShowShareApps);
        // Example: one preferred app takes 3-1-1=1 more from the rest, three take 5-3=2, and
        // exactly two or five are left as they are; getMininum caps the take at what the rest
        // holds, so subList never passes its end.
        if (mFirstShowShareApps.size() < NUMBER_OF_PER_LINE - 1) {
            int firstNeedDataCount = NUMBER_OF_PER_LINE - 1 - mFirstShowShareApps.size();
            int secondCanGetCount = mSecondShowShareApps.size();
            mFirstShowShareApps.addAll(mSecondShowShareApps.subList(0, getMininum(firstNeedDataCount, secondCanGetCount)));
        } else if (mFirstShowShareApps.size() > NUMBER_OF_PER_LINE - 1 &&
                mFirstShowShareApps.size() < NUMBER_OF_PER_LINE * 2 - 1) {
            int firstNeedDataCount = NUMBER_OF_PER_LINE * 2 - 1 - mFirstShowShareApps.size();
            int secondCanGetCount = mSecondShowShareApps.size();
            mFirstShowShareApps.addAll(mSecondShowShareApps.subList(0, getMininum(firstNeedDataCount, secondCanGetCount)));
        } else if (mFirstShowShareApps.size() > NUMBER_OF_PER_LINE * 2 - 1) {
            // 目前展示两排应用，所以这里写死
            mFirstShowShareApps = mFirstShowShareApps.subList(0, getMininum(NUMBER_OF_PER_LINE * 2 - 1,
                    mFirstShowShareApps.size()));
        }
        // If any app was left out of the first list, a more button is added at its end; five shown
        // out of eight apps gives six cells, two full rows.
        if (mAllShareApps.size() > mFirstShowShareApps.size()) {
            AppInfo moreShareApp =
                    createWXAppInfo(mContext.getString(R.string.share_more_button_text), MORE_SHARE_BUTTON,
                            MORE_SHARE_BUTTON, mContext.getResources().getDrawable(R.drawable.ic_share_add));
            mFirstShowShareApps.add(mFirstShowShareApps.size(), moreShareApp);
        }
    }

    /**
     * Only the name and icon are set here.
     */
    private AppInfo createCurrentWindowAppInfo(String name, Drawable icon) {
        AppInfo app = new AppInfo();
        app.setAppName(name);
        app.setAppIcon(icon);
        return app;
    }

    private AppInfo createWXAppInfo(String appName, String appPackageName, String appClassName,
                                    Drawable appIconResID) {
        AppInfo item = new AppInfo();
        item.setAppName(appName);
        item.setAppPkgName(appPackageName);
        item.setAppLauncherClassName(appClassName);
        item.setAppIcon(appIconResID);
        return item;
    }

    /**
     * Returns the smaller of x and y.
     */
    private int getMininum(int x, int y) {
        return x >= y ? y : x;
    }

    public List<AppInfo> getAllShareApps() {
        return mAllShareApps;
    }

    public List<AppInfo> getFirstShowShareApps() {
        return mFirstShowShareApps;
    }

    /**
     * The four package names come from string resources; showCurrentWindow is passed through
     * unchanged.
     */
    public List<AppInfo> getSpecifiedAppInfData(String[] intentTypes, boolean hasImage, boolean showCurrentWindow) {
        getAppInfData(intentTypes,
                new String[] {mContext.getString(R.string.setting_tencent_mm_package),
                        mContext.getString(R.string.setting_mms_package),
                        mContext.getString(R.string.setting_sina_weibo_package),
                        mContext.getString(R.string.setting_qq_package)}, hasImage, showCurrentWindow);
        // Stays null when no apps were found, which the activity treats like an empty list.
        List<AppInfo> allInfoList = null;
        if (mAllShareApps != null && mAllShareApps.size() > 0) {
            // Entries whose class name matches any of these, ignoring case, are left out of the
            // result, and null entries are skipped too.
            String[] remianClassNames =
                    {"com.tencent.mm.ui.tools.ShareToTimeLineUI", "cooperation.qqfav.widget.QfavJumpActivity",
                            "com.tencent.mobileqq.activity.qfileJumpActivity"};
            allInfoList = new ArrayList<AppInfo>();
            if (mAllShareApps != null && mAllShareApps.size() > 0) {
                for (AppInfo item : mAllShareApps) {
                    if (item != null) {
                        boolean isRemainApp = false;
                        for (String remainClassName : remianClassNames) {
                            if (remainClassName.equalsIgnoreCase(item.getClassName())) {
                                isRemainApp = true;
                                break;
                            }
                        }
                        if (!isRemainApp) {
                            allInfoList.add(item);
                        }
                    }
                }
            }
        }
        return allInfoList;
    }
}
