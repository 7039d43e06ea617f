package com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.common.support.v4.view.ViewPager;

/**
 * Centre of the picture-expression panel: the page pager, and over it the tag-sub view and the
 * search result view, each added once when first built. One of the three shows at a time.
 */
public class DoutuContentView extends FrameLayout {

    private ViewPager viewPager;
    private View tagSubView;
    private View searchResultView;

    public DoutuContentView(Context context) {
        super(context);
    }

    public DoutuContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoutuViewPager(ViewPager pager) {
        viewPager = pager;
        addContent(pager);
    }

    public ViewPager getDoutuViewPager() {
        return viewPager;
    }

    public void setDoutuTagSubView(View view) {
        tagSubView = view;
        addContent(view);
        view.setVisibility(View.GONE);
    }

    public void setDoutuSearchResultView(View view) {
        searchResultView = view;
        addContent(view);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the tag-sub view over the pager.
     */
    public void showContent() {
        show(tagSubView);
    }

    /**
     * Shows the search result view over the pager.
     */
    public void resetContent() {
        show(searchResultView);
    }

    /**
     * Hides the tag-sub and search views, so the pager shows again.
     */
    public void clearContent() {
        show(viewPager);
    }

    /**
     * Back to the pager, moved to the given page.
     */
    public void setViewPagerCurrentItem(int item) {
        clearContent();
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    private void addContent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void show(View shown) {
        setShown(viewPager, shown);
        setShown(tagSubView, shown);
        setShown(searchResultView, shown);
    }

    private static void setShown(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
