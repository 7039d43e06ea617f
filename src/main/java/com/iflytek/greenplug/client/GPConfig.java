package com.iflytek.greenplug.client;

import java.util.ArrayList;

/**
 * Mutable holder for plugin settings. The setters store the lists by reference and never copy
 * them, so later changes by the caller show through.
 */
public class GPConfig {
    /**
     * Package Autostart 的黑明单。
     */
    private ArrayList<String> mPackageAutostartBlackList = null;

    /**
     * Package 的黑明单。
     */
    private ArrayList<String> mPackageBlackList = null;

    /**
     * 是否显示在最近任务栏中，默认为不显示。
     */
    private boolean mShowInRecents = false;

    /**
     * 是否显示在历史记录中，默认为显示。
     */
    private boolean mShowInHistory = true;

    /**
     * 返回 Package Autostart 的黑明单。
     * 
     * @return Package Autostart 的黑明单。
     */
    public ArrayList<String> getPackageAutostartBlackList() {
        // Returns null until a list is set, so callers must treat null as no blacklist.
        return mPackageAutostartBlackList;
    }

    /**
     * 设置Package Autostart 的黑明单。
     * 
     * @param packageAutostartBlackList Package Autostart 的黑明单。
     */
    public void setPackageAutostartBlackList(ArrayList<String> packageAutostartBlackList) {
        mPackageAutostartBlackList = packageAutostartBlackList;
    }

    /**
     * 返回 Package 的黑明单。
     * 
     *@return Package 的黑明单。
     * */
    public ArrayList<String> getPackageBlackList() {
        // Also null until set. This is the same list object the caller passed in.
        return mPackageBlackList;
    }

    /**
     * 设置Package 的黑明单。
     * 
     * @param packageBlackList Package 的黑明单。
     */
    public void setPackageBlackList(ArrayList<String> packageBlackList) {
        mPackageBlackList = packageBlackList;
    }

    /**
     * 返回插件Activity的Task是否显示在最近任务栏中。
     * 
     * @return 插件Activity的Task是否显示在最近任务栏中。
     */
    public boolean isShowInRecents() {
        // False unless changed, so plugin tasks stay out of recents by default.
        return mShowInRecents;
    }

    /**
     * 设置插件Activity的Task是否显示在最近任务栏中。
     * 
     * @param showInRecents
     *            插件Activity的Task是否显示在最近任务栏中。
     */
    public void setShowInRecents(boolean showInRecents) {
        mShowInRecents = showInRecents;
    }

    /**
     * 返回插件Activity的Task是否显示在历史记录中。
     * 
     * @return 插件Activity的Task是否显示在历史记录中。
     */
    public boolean isShowInHistory() {
        // True unless changed, the opposite default to recents.
        return mShowInHistory;
    }

    /**
     * 设置插件Activity的Task是否显示在历史记录中。
     * 
     * @param showInHistory
     *            插件Activity的Task是否显示在历史记录中。
     */
    public void setShowInHistory(boolean showInHistory) {
        mShowInHistory = showInHistory;
    }
}
