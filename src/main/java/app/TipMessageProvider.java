/*
 * Supplies tip texts for the expression panel from string resources and reports whether the
 * network is available. Every lookup goes through the context passed to the constructor, and each
 * getter reads its string again on every call.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 表情提示消息提供者
 */
public class TipMessageProvider {

    private Context context = null;

    public TipMessageProvider(Context context) {
        this.context = context;
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable() {
        // Delegates to NetworkUtils with the stored context.
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * 加载失败，请点击重试
     */
    public String getLoadFailTip() {
        return context.getString(R.string.load_fail_click_retry_tip);
    }

    /**
     * 网络不可用，请检查网络后重试
     */
    public String getNetUnavailableTip() {
        return context.getString(R.string.net_unavailable_check_retry_tip);
    }

    /**
     * 没有更多标签
     */
    public String getNoMoreTagTip() {
        return context.getString(R.string.doutu_no_more_tag_tip);
    }

    /**
     * 没有更多图片
     */
    public String getNoMorePictureTip() {
        return context.getString(R.string.doutu_no_more_picture_tip);
    }

    /**
     * 收藏失败
     */
    public String getCollectFailTip() {
        return context.getString(R.string.doutu_collect_fail_tip);
    }

    /**
     * 移除失败
     */
    public String getRemoveFailTip() {
        return context.getString(R.string.doutu_remove_fail_tip);
    }
}
