/*
 * A horizontally scrolling tab strip built from a list of BiuBiuFirstCategory entries, with one
 * Button per category and a separator image between neighbouring buttons. setBiuBiuDatas rebuilds
 * the row and reselects the current tab. setSelectedTab clamps the index, restyles the old and new
 * buttons, hides the separators around the selection and scrolls it into view. Item positions are
 * not known until layout, so the first scroll after a rebuild is put off to onLayout through
 * scrollPending. Clicks only report the tapped index to the TabChangeListener.
 */
package com.iflytek.inputmethod.input.process.biubiu.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.TabChangeListener;

import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuFirstCategory;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class BiuBiuTabView extends HorizontalScrollView implements View.OnClickListener
{
    /**
     * This is a tab index, not a child index. setSelectedTab keeps it within 0..getTabSize()-1, or
     * at 0 when there are no tabs.
     */
    private int currentTab;

    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Children alternate between button and separator. Tab i sits at child 2i and separators at
     * odd indexes, so n tabs give 2n-1 children.
     */
    private LinearLayout tabContainer;
    /**
     * This is true from a rebuild until the next onLayout, which then scrolls without animation.
     */
    private boolean scrollPending;
    private List<BiuBiuFirstCategory> categories;

    private TabChangeListener tabChangeListener;

    public BiuBiuTabView(Context context)
    {
        super(context);

        initViews();
    }

    public BiuBiuTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }

    private void initViews()
    {
        tabContainer = new LinearLayout(getContext());
        addView(tabContainer);

        currentTab = 0;

        normalTextColor = getResources().getColor(R.color.emoticon_tab_text_normal_color);
        selectedTextColor = getResources().getColor(R.color.emoticon_tab_text_normal_color);
    }

    public void setBiuBiuDatas(List<BiuBiuFirstCategory> categories)
    {
        this.categories = categories;
        // A null or empty list returns before anything is cleared, so the tabs built earlier stay
        // on screen.
        if (this.categories == null || this.categories.size() <= 0) {
            return ;
        }
        tabContainer.removeAllViewsInLayout();
        Resources res = getResources();

        // One params object is shared by all buttons and one by all separators. Each button gets
        // the fixed tab width and the full height.
        FrameLayout.LayoutParams itemLp = new FrameLayout.LayoutParams(res.getDimensionPixelOffset(R.dimen.biubiu_tab_text_width),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        itemLp.setMargins(0, 0, 0, 0);
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        imgLp.setMargins(0, 0, 0, 0);

        int size = this.categories.size();
        for (int i = 0; i < size; i++) {
            Button item = new Button(getContext());
            item.setPadding(0, 0, 0, 0);
            item.setBackgroundResource(R.drawable.btn_emoticon_tab);
            item.setTextColor(normalTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimensionPixelOffset(R.dimen.emoticon_tab_text_size));
            item.setText(this.categories.get(i).getName());
            item.setLayoutParams(itemLp);
            // The tag holds the tab index that onClick reads back.
            item.setTag(i);
            item.setOnClickListener(this);
            tabContainer.addView(item);
            // No separator follows the last tab, which keeps the count at 2n-1 children.
            if (i != size - 1) {
                ImageView key_line = new ImageView(getContext());
                key_line.setLayoutParams(imgLp);
                key_line.setPadding(0, 0, 0, 0);
                key_line.setImageResource(R.drawable.key_line);
                key_line.setScaleType(ImageView.ScaleType.CENTER);
                tabContainer.addView(key_line);
            }
        }
        // The flag is set before setSelectedTab so that call highlights without scrolling, because
        // widths are not measured yet.
        this.scrollPending = true;
        // currentTab survives the rebuild, so a shorter list clamps it: with 3 new tabs, a
        // currentTab of 5 becomes 2.
        setSelectedTab(currentTab);
    }

    public void setSelectedTab(int tab)
    {
        getResources();

        // Restore old tab
        int oldTab = tabToChildIndex(currentTab);
        View oldItem = tabContainer.getChildAt(oldTab);
        if (oldItem != null)
        {
            Button largeTab = (Button) oldItem;
            largeTab.setTextColor(normalTextColor);
            largeTab.setEnabled(true);
        }
        // getChildAt returns null for an index out of range, so these checks cover an empty strip
        // and both ends. For tab 0 the left neighbour index is -1.
        View oldLeftNeighbourKey = tabContainer.getChildAt(oldTab - 1);
        if (oldLeftNeighbourKey != null)
            oldLeftNeighbourKey.setVisibility(View.VISIBLE);
        View oldRightNeighbourKey = tabContainer.getChildAt(oldTab + 1);
        if (oldRightNeighbourKey != null)
            oldRightNeighbourKey.setVisibility(View.VISIBLE);

        // Update currentTab
        if (tab < 0) {
            currentTab = 0;
        }
        else if (tab >= getTabSize()) {
            // With 4 tabs, 9 becomes 3. With no tabs, Math.max keeps the value at 0 instead of -1.
            currentTab = Math.max(getTabSize() - 1, 0);
        }
        else {
            currentTab = tab;
        }

        // Highlight new tab
        int newTab = tabToChildIndex(currentTab);
        View newItem = tabContainer.getChildAt(newTab);
        if (newItem != null)
        {
            Button smallTab = (Button) newItem;
            smallTab.setTextColor(selectedTextColor);
            // A disabled button gets no clicks, so tapping the selected tab again does not reach
            // the listener.
            smallTab.setEnabled(false);
        }
        View leftNeighbourKey = tabContainer.getChildAt(newTab - 1);
        // Separators next to the selected button are hidden; those next to the previous selection
        // were made visible again above.
        if (leftNeighbourKey != null)
            leftNeighbourKey.setVisibility(View.INVISIBLE);
        View rightNeighbourKey = tabContainer.getChildAt(newTab + 1);
        if (rightNeighbourKey != null)
            rightNeighbourKey.setVisibility(View.INVISIBLE);

        // While a rebuild is pending, the scroll is left to onLayout.
        if (!scrollPending) {
            scrollToTab(currentTab, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending)
        {
            // The flag is cleared first, so the jump happens once per rebuild and later layouts
            // leave the user's scroll alone.
            scrollPending = false;
            scrollToTab(currentTab, false);
        }
    }

    public void scrollToTab(int tab, boolean smoothScroll)
    {
        // The neighbouring tabs are used so the selection appears with one tab of context on each
        // side. A missing neighbour falls back to the selected button: tab 0 maps to child -2,
        // which is null.
        View prevItem = tabContainer.getChildAt(tabToChildIndex(tab - 1));
        View selectedItem = tabContainer.getChildAt(tabToChildIndex(tab));
        View nextItem = tabContainer.getChildAt(tabToChildIndex(tab + 1));
        if (prevItem == null) {
            prevItem = selectedItem;
        }
        if (nextItem == null) {
            nextItem = selectedItem;
        }

        if (selectedItem != null)
        {
            int leftDiff = getScrollX() - prevItem.getLeft();
            int rightDiff = (getScrollX() + getWidth()) -
                    (nextItem.getLeft() + nextItem.getWidth());

            // The left side is checked first. If the previous tab starts left of the viewport, the
            // strip scrolls to its left edge, and only otherwise is the right edge of the next tab
            // checked.
            if (leftDiff > 0) {
                if (smoothScroll) {
                    smoothScrollTo(prevItem.getLeft(), 0);
                }
                else {
                    scrollTo(prevItem.getLeft(), 0);
                }
            }
            else if (rightDiff < 0) {
                // For example, with scrollX 0, width 300 and the next tab at left 280 with width
                // 60, rightDiff is -40, so the strip scrolls right by 40.
                if (smoothScroll) {
                    smoothScrollBy(-rightDiff, 0);
                }
                else {
                    scrollBy(-rightDiff, 0);
                }
            }
        }
    }

    public void onClick(View v)
    {
        // The tag is the one set in setBiuBiuDatas. The selection changes only when setSelectedTab
        // is called; this method just reports the index.
        final int tab = (Integer) v.getTag();

        if (tabChangeListener != null) {
            tabChangeListener.selectTab(tab);
        }
    }

    public void setOnTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Translates a tab index into a view child index.
     */
    private int tabToChildIndex(int tab) {
        // This equals 2 * tab, which skips the separators: tab 3 is child 6, and tab -1 gives -2.
        return (tab + 1) * 2 - 2;
    }

    public int getTabSize()
    {
        // This inverts the count of 2n-1 children: 5 children give 3 tabs and 0 children give 0.
        return ((tabContainer.getChildCount() + 1) / 2);
    }
}
