/*
 * Builds and drives a horizontally scrolling strip of tab buttons for the phrase library. setDatas
 * rebuilds the strip from a PhraseDataSource2, setSelectedTab highlights one tab, and scrollToTab
 * keeps that tab and its neighbours in view. Children of tabContainer alternate button and
 * divider, with an optional add-group ImageButton after the last divider, so tab i sits at child
 * index 2i. Clicks do not change the selection here; they only pass the tapped view's tag to the
 * TabChangeListener. pendingScroll defers the first scroll after a rebuild to onLayout, when child
 * positions are known.
 */
package com.iflytek.inputmethod.input.view.display.newuserphrase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.PhraseDataSource2;
import app.TabChangeListener;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 自定义类似于表情模块底部滚动tab的控件，用于输入法词库模块底部Tab右滑 主要作用是响应滚动时的动作
 */
public class UserPhraseMenuTabView extends HorizontalScrollView implements View.OnClickListener {

    private Context context;

    /**
     * Sole child of the scroll view, holding tab buttons, dividers and the add button in one row.
     */
    private LinearLayout tabContainer;

    /**
     * Index of the highlighted tab; reset to 0 by each setDatas and set to -1 for negative input.
     */
    private int selectedTab;

    private TabChangeListener tabChangeListener;

    /**
     * Set by setDatas so that setSelectedTab skips its smooth scroll and onLayout performs an
     * instant one once children have positions.
     */
    private boolean pendingScroll;

    /**
     * Number of data tabs; this equals the add button's tag, so setSelectedTab ignores that value.
     */
    private int tabCount;

    /**
     * When true, setDatas leaves out the add-group button even if the data source allows one.
     */
    private boolean shopIconHidden = false;

    public UserPhraseMenuTabView(Context context) {
        super(context);
        this.context = context;
        initTabContainer();
    }

    public UserPhraseMenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabContainer();
    }

    /**
     * A LinearLayout defaults to horizontal orientation, so the tabs line up left to right.
     */
    private void initTabContainer() {
        tabContainer = new LinearLayout(getContext());
        addView(tabContainer);
        selectedTab = 0;
    }

    public void setSelectedTab(int tab) {
        // Selecting the add-group slot (tab == tabCount) leaves the current highlight untouched.
        if (tab == tabCount)
            return;

        Resources r = getResources();

        // 取消前一个被选中的, 让按钮和分割线都显示
        int index = tabToChildIndex(selectedTab);
        View view = tabContainer.getChildAt(index);
        if (view != null) {
            Button btn = (Button) view;
            btn.setTextColor(r.getColor(R.color.user_phrase_menu_bottom_tab_text_color));
            btn.setEnabled(true);
        }

        // The children at index - 1 and index + 1 are the dividers on either side of the tab; for
        // tab 0, index - 1 is -1 and getChildAt returns null.
        view = tabContainer.getChildAt(index - 1);
        if (view != null)
            view.setVisibility(View.VISIBLE);

        view = tabContainer.getChildAt(index + 1);
        if (view != null)
            view.setVisibility(View.VISIBLE);

        // 设置当前选中的, 并隐藏左右的分割线
        if (tab < 0) {
            // Clamp example: 3 tabs plus the add button make 7 children, so getTabSize is 3 and a
            // requested tab of 5 becomes 2.
            selectedTab = -1;
        } else if (tab > getTabSize()) {
            selectedTab = getTabSize() - 1;
        } else {
            selectedTab = tab;
        }

        index = tabToChildIndex(tab);
        view = tabContainer.getChildAt(index);
        if (view != null) {
            Button btn = (Button) view;
            btn.setTextColor(r.getColor(R.color.user_phrase_menu_bottom_tab_text_color));
            // A disabled button no longer fires onClick, so the selected tab cannot be tapped
            // again while it stays selected.
            btn.setEnabled(false);
        }

        view = tabContainer.getChildAt(index - 1);
        if (view != null)
            view.setVisibility(View.INVISIBLE);

        view = tabContainer.getChildAt(index + 1);
        if (view != null)
            view.setVisibility(View.INVISIBLE);

        // During a rebuild the scroll waits for onLayout; otherwise the strip scrolls smoothly
        // right away.
        if (pendingScroll == false)
            scrollToTab(selectedTab, true);
    }

    /**
     * Runs the deferred scroll once, without animation, because child positions and widths are
     * only valid after a layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (pendingScroll) {
            pendingScroll = false;
            scrollToTab(selectedTab, false);
        }
    }

    /**
     * 滚动使指定tab及其左右相邻的tab可见
     */
    public void scrollToTab(int tab, boolean smooth) {
        // tabToChildIndex(tab - 1) is the previous tab's button, two children to the left past the
        // divider; at either end the missing neighbour falls back to the tab itself.
        View preChildView = tabContainer.getChildAt(tabToChildIndex(tab - 1));
        View childView = tabContainer.getChildAt(tabToChildIndex(tab));
        View nextChildView = tabContainer.getChildAt(tabToChildIndex(tab + 1));

        if (preChildView == null)
            preChildView = childView;
        if (nextChildView == null)
            nextChildView = childView;

        if (childView != null) {
            // smallOffset > 0 means the previous tab starts left of the visible area; largeOffset
            // < 0 means the next tab ends past the right edge. Example: scrollX 0, width 300 and a
            // next tab spanning 280 to 360 give largeOffset -60, so the strip scrolls right by 60.
            int smallOffset = getScrollX() - preChildView.getLeft();
            int largeOffset = getScrollX() + getWidth() - (nextChildView.getLeft() + nextChildView.getWidth());

            if (smallOffset > 0) {
                if (smooth) {
                    smoothScrollTo(preChildView.getLeft(), 0);
                } else {
                    scrollTo(preChildView.getLeft(), 0);
                }
            } else if (largeOffset < 0) {
                if (smooth) {
                    smoothScrollBy(-largeOffset, 0);
                } else {
                    scrollBy(-largeOffset, 0);
                }
            }
        }
    }

    public void setOnTabChangeListener(TabChangeListener changeListener) {
        tabChangeListener = changeListener;
    }

    /**
     * 为true时不显示添加分组按钮
     */
    public void setNeedShowShopIcon(boolean hide) {
        this.shopIconHidden = hide;
    }

    @Override
    public void onClick(View v) {
        // Tags are tab indexes set in setDatas; the add button carries count, one past the last
        // tab.
        int tab = (Integer) v.getTag();
        if (tabChangeListener != null) {
            tabChangeListener.selectTab(tab);
        }
    }

    private int tabToChildIndex(int tabIndex) {
        // Maps tab t to child 2t because every tab button is followed by a divider; for example,
        // tab 2 maps to child 4.
        return (tabIndex + 1) * 2 - 2;
    }

    public int getTabSize() {
        // Counts button and divider pairs; for example, 3 tabs plus the add button make 7
        // children, and (7 - 1) / 2 = 3.
        return (tabContainer.getChildCount() - 1) / 2;
    }

    public void setDatas(PhraseDataSource2 dph) {
        selectedTab = 0;
        tabCount = dph.getCount();
        // Clears the old tabs without requesting layout here; the addView calls below request it.
        tabContainer.removeAllViewsInLayout();

        Resources r = getResources();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(r.getDimensionPixelOffset(R.dimen.emoticon_tab_text_width),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        lp.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        dividerParams.setMargins(0, 0, 0, 0);

        int count = dph.getCount();
        for (int i = 0; i < count; i++) {
            Button btn = new Button(getContext());
            btn.setPadding(0, 0, 0, 0);
            btn.setBackgroundResource(R.drawable.btn_emoticon_tab);
            btn.setTextColor(r.getColor(R.color.user_phrase_menu_bottom_tab_text_color));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelOffset(R.dimen.emoticon_tab_text_size));
            btn.setText(dph.getTitle(i));
            btn.setSingleLine();
            // 设置文本字体左右边距
            btn.setPadding(ConvertUtils.convertDipOrPx(context, 5), 0, ConvertUtils.convertDipOrPx(context, 5), 0);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            // Titles of four or more characters set lp.width to the wider dimension.
            if (dph.getTitle(i).length() >= 4) {
                lp.width = r.getDimensionPixelOffset(R.dimen.emoticon_tab_text_width_wider);
            } else {
                lp.width = r.getDimensionPixelOffset(R.dimen.emoticon_tab_text_width);
            }
            btn.setLayoutParams(lp);
            btn.setTag(i);
            btn.setOnClickListener(this);
            tabContainer.addView(btn);

            // A divider follows every tab button, including the last one, which keeps the
            // button-at-2i mapping.
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(dividerParams);
            iv.setPadding(0, 0, 0, 0);
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.key_line));
            iv.setScaleType(ImageView.ScaleType.CENTER);
            tabContainer.addView(iv);
        }
        // The add button reuses the tab background and lp; its tag, count, reaches the listener as
        // the slot after the last tab.
        if (!shopIconHidden && dph.canAddGroup()) {
            ImageButton imgBtn = new ImageButton(getContext());
            imgBtn.setPadding(0, 0, 0, 0);

            imgBtn.setBackgroundResource(R.drawable.btn_emoticon_tab);
            imgBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.common_add_ic_selector));
            imgBtn.setLayoutParams(lp);
            imgBtn.setTag(count);
            imgBtn.setContentDescription(context.getString(R.string.content_description_add_group));
            imgBtn.setOnClickListener(this);
            tabContainer.addView(imgBtn);
        }

        // Set before setSelectedTab so the highlight is applied now but the scroll waits for
        // onLayout.
        pendingScroll = true;
        setSelectedTab(selectedTab);
    }

    public void reportTabKeys(View anchor) {
        // Button extends TextView, so tab buttons report their titles; dividers are plain
        // ImageViews and are skipped, and ImageButton is not a TextView.
        if (LocationLogUtils.isOpen()) {
            final int childCount = tabContainer.getChildCount();
            View child;
            for (int index = 0; index < childCount; index++) {
                child = tabContainer.getChildAt(index);
                if (child instanceof TextView) {
                    LocationLogUtils.collectUserPhraseTypeKey(((TextView) child).getText().toString(),
                            child, anchor);
                } else if (child instanceof ImageButton && index == childCount - 1) {
                    // The add button is reported as "add" only when it is the final child.
                    LocationLogUtils.collectUserPhraseTypeKey("add", child, anchor);
                }
            }
        }
    }
}
