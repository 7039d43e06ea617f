/*
 * Adds load-more tips to the expression page. Each method shows the given text, or a default
 * string from resources when the text is null or empty, and then schedules the tip to hide. The
 * loading tip hides after 800 ms and the no-more and failure tips after 1200 ms. hideLoadMoreView
 * changes nothing; the loading tip goes away through its scheduled hide.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.mvp.load.ILoadMoreView;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public abstract class LoadMorePageView<U, V> extends ExpressionPageView<U, V>
        implements ILoadMoreView<U, List<V>> {
    /**
     * These initializers read mContext after the superclass constructors have returned.
     */
    private String loadMoreTip = mContext.getString(R.string.doutu_load_more_tip);
    private String noMoreTip = mContext.getString(R.string.doutu_no_more_picture_tip);
    private String loadMoreFailTip = mContext.getString(R.string.load_more_fail_tip);

    public LoadMorePageView(Context context, EmoticonDataSource resources) {
        super(context, resources);
    }

    @Override
    public void showLoadMoreView(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            showTip2(tip);
        } else {
            showTip2(loadMoreTip);
        }
        hideTipDelayed(800);
    }

    @Override
    public void hideLoadMoreView() {

    }

    @Override
    public void showNoMoreDataTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            showTip2(tip);
        } else {
            showTip2(noMoreTip);
        }
        hideTipDelayed(1200);
    }

    @Override
    public void showLoadMoreErrorTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            showTip2(tip);
        } else {
            showTip2(loadMoreFailTip);
        }
        hideTipDelayed(1200);
    }


}
