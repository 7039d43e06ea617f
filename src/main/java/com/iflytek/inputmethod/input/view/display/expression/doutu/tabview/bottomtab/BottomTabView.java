/*
 * A horizontally scrolling strip of image tab buttons for expression pages. addTab appends a
 * button followed by a divider image in one LinearLayout, so tab i sits at child 2i and the tab
 * count is derived from the child count. A click reports the index stored in the button's tag to
 * the PageSelectListener. setSelect moves the selected state, retints locally loaded icons, hides
 * the dividers beside the chosen tab and scrolls it into view, deferring that scroll to the next
 * layout after tabs were added. addTab and setSelect call expressionCallback, so
 * setExpressionCallback must come first.
 */
package com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.bottomtab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.EmoticonDataSource;
import app.ExpressionViewUtils;
import app.ImageHolder;
import app.LocationLogger;
import app.PageSelectListener;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

public class BottomTabView extends HorizontalScrollView implements View.OnClickListener
{
  private LinearLayout tabContainer;
  private PageSelectListener tabChangeListener;
  /**
   * -1 means no tab is selected yet.
   */
  private int selectedIndex = -1;
  /**
   * Set by addTab and cleared by the next onLayout, which then scrolls without animation; while it
   * is set, setSelect does not scroll on its own.
   */
  private boolean pendingSelectScroll = false;
  private EmoticonDataSource expressionCallback;

  public BottomTabView(Context context)
  {
    super(context);

    initLayout();
  }

  public BottomTabView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initLayout();
  }

  private void initLayout() {
    this.tabContainer = new LinearLayout(getContext());
    addView(this.tabContainer);
  }

  public void setOnTabChangeListener(PageSelectListener listener) {
    this.tabChangeListener = listener;
  }

  public void setExpressionCallback(EmoticonDataSource expressionCallback)
  {
    this.expressionCallback = expressionCallback;
  }

  @Override
  public void onClick(View view)
  {
    if (this.tabChangeListener != null) {
      // The tag is the ImageHolder created in getTabImage, whose flags hold the tab's index.
      ImageHolder tag = (ImageHolder)view.getTag();
      this.tabChangeListener.selectPage(tag.flags);
    }
  }

  public void addTab(int resId) {
    ImageButton btn = getTabImage();
    // When the callback reports a next page, it loads the icon itself; otherwise the drawable
    // comes from resources, tinted with the normal colour filter.
    if (this.expressionCallback.hasNextPage())
      this.expressionCallback.loadIcon(getContext(), btn, resId);
    else {
      btn.setImageDrawable(loadTabDrawable(resId));
    }
    addTabView(btn);
    this.pendingSelectScroll = true;
  }

  private Drawable loadTabDrawable(int resId)
  {
    Drawable drawable = getResources().getDrawable(resId);
    if (drawable != null) {
      // Newly added tabs start with the NORMAL_SET tint, and setTabState switches it on selection.
      drawable.setColorFilter(ExpressionViewUtils.createColorFilter(this.expressionCallback.getCategoryIndex(KeyState.NORMAL_SET)));
    }
    return drawable;
  }

  private ImageButton getTabImage() {
    Resources r = getResources();
    FrameLayout.LayoutParams btnParam = new FrameLayout.LayoutParams(r.getDimensionPixelOffset(com.iflytek.inputmethod.main.R.dimen.expression_bottom_tab_item_width), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    btnParam.setMargins(0, 0, 0, 0);

    int padding_horizontal = r.getDimensionPixelOffset(com.iflytek.inputmethod.main.R.dimen.DIP_18);
    ImageButton btn = new ImageButton(getContext());
    btn.setLayoutParams(btnParam);
    btn.setPadding(padding_horizontal, 0, padding_horizontal, 0);
    btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
    if (this.expressionCallback != null)
      btn.setBackgroundDrawable(this.expressionCallback.getBackgroundIcon());
    else {
      btn.setBackgroundResource(com.iflytek.inputmethod.main.R.drawable.btn_emoticon_tab);
    }
    ImageHolder holder = new ImageHolder(null);
    // The index is taken before addTabView adds the button. With 4 children, meaning 2 tabs, the
    // count is (4+1)/2 = 2, so the new tab gets index 2.
    holder.flags = getTabCount();
    btn.setTag(holder);
    return btn;
  }

  // each tab button is followed by a divider image in the container
  private void addTabView(ImageButton imgbtn) {
    imgbtn.setOnClickListener(this);
    this.tabContainer.addView(imgbtn);

    ImageView img = new ImageView(getContext());
    // Every margin and padding below is 0, so the divider takes only its image width.
    FrameLayout.LayoutParams splitParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    int horizontal_margin = 0;
    int vertical_margin = 0;
    int padding_left = 0;
    int padding_right = 0;
    int padding_vertical = 0;
    splitParam.setMargins(horizontal_margin, vertical_margin, horizontal_margin, vertical_margin);
    img.setLayoutParams(splitParam);
    img.setPadding(padding_left, padding_vertical, padding_right, padding_vertical);
    img.setImageResource(com.iflytek.inputmethod.main.R.drawable.key_line);
    img.setScaleType(ImageView.ScaleType.CENTER);
    this.tabContainer.addView(img);
  }

  public int getTabCount() {
    // Each tab is followed by a divider, so n tabs make 2n children, and integer division gives
    // (2n+1)/2 = n; for example, 6 children give 3.
    return (this.tabContainer.getChildCount() + 1) / 2;
  }

  public void setSelect(int newSel) {
    // Out-of-range indexes and the already selected index are ignored.
    if ((newSel < 0) || (newSel >= getTabCount()))
      return;
    if (newSel == this.selectedIndex)
      return;
    // The old tab is cleared only if its index is still within range.
    if ((this.selectedIndex >= 0) && (this.selectedIndex < getTabCount())) {
      unselectTab(this.selectedIndex);
    }
    selectTab(newSel);
    this.selectedIndex = newSel;
    // When tabs were just added, onLayout performs the scroll once the new children have
    // positions.
    if (!this.pendingSelectScroll)
      scrollToTab(this.selectedIndex, true);
  }

  public int getSelect()
  {
    return this.selectedIndex;
  }

  private void unselectTab(int index) {
    setTabState(index, false);
  }

  private void selectTab(int index) {
    setTabState(index, true);
  }

  private void setTabState(int index, boolean selected) {
    int childIndex = toChildIndex(index);
    ImageButton imgBtn = (ImageButton)this.tabContainer.getChildAt(childIndex);
    // The selected button is disabled, so clicking the current tab fires no click.
    imgBtn.setEnabled(!selected);
    imgBtn.setSelected(selected);
    // The tint is applied only to drawables loaded here; the selected tab uses PRESSED_SET and the
    // others use NORMAL_SET.
    if (!this.expressionCallback.hasNextPage()) {
      Drawable drawable = imgBtn.getDrawable();
      if (drawable != null) {
        if (selected)
          drawable.setColorFilter(ExpressionViewUtils.createColorFilter(this.expressionCallback.getCategoryIndex(KeyState.PRESSED_SET)));
        else {
          drawable.setColorFilter(ExpressionViewUtils.createColorFilter(this.expressionCallback.getCategoryIndex(KeyState.NORMAL_SET)));
        }
      }
    }

    // Both neighbouring dividers become INVISIBLE (4) while the tab is selected and VISIBLE (0)
    // otherwise.
    if (childIndex > 0) {
      ImageView preImage = (ImageView)this.tabContainer.getChildAt(childIndex - 1);
      preImage.setVisibility(selected ? 4 : 0);
    }

    if (childIndex < this.tabContainer.getChildCount() - 1) {
      ImageView nextImage = (ImageView)this.tabContainer.getChildAt(childIndex + 1);
      nextImage.setVisibility(selected ? 4 : 0);
    }
  }

  private int toChildIndex(int index)
  {
    // Tab 3 maps to child 6, because a divider sits after each tab.
    return index * 2;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);

    if (this.pendingSelectScroll) {
      this.pendingSelectScroll = false;
      // The deferred scroll jumps with no animation.
      scrollToTab(this.selectedIndex, false);
    }
  }

  public void scrollToTab(int index, boolean smooth)
  {
    // Out-of-range child indexes yield null, so the first and last tabs fall back to themselves.
    // With index -1 both the current tab and its left neighbour are null, and the method returns.
    View preView = this.tabContainer.getChildAt(toChildIndex(index - 1));
    View nextView = this.tabContainer.getChildAt(toChildIndex(index + 1));
    View currentView = this.tabContainer.getChildAt(toChildIndex(index));
    View preRefView = preView == null ? currentView : preView;
    View nextRefView = nextView == null ? currentView : nextView;

    if ((preRefView == null) || (nextRefView == null)) {
      return;
    }
    // If the view is scrolled past the left edge of the previous tab, it scrolls back to that
    // edge. Otherwise it checks the next tab's right edge: with scrollX 0, width 300, and a next
    // tab at left 280 with width 60, v = 300 - 340 = -40, so it scrolls right by 40.
    int scrollGap = getScrollX() - preRefView.getLeft();
    if (scrollGap > 0)
    {
      if (smooth)
        smoothScrollTo(preRefView.getLeft(), 0);
      else {
        scrollTo(preRefView.getLeft(), 0);
      }
    } else {
      int v = getScrollX() + getWidth() - (nextRefView.getLeft() + nextRefView.getWidth());
      if (v < 0)
      {
        if (smooth)
          smoothScrollBy(-v, 0);
        else
          scrollBy(-v, 0);
      }
    }
  }

  public void reportTabs(View emojiView)
  {
    // Nothing is reported unless location logging is switched on.
    if (!LocationLogUtils.isOpen()) {
      return;
    }
    for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
      View view = this.tabContainer.getChildAt(i);
      // Dividers carry no tag and are skipped.
      if ((view.getTag() == null) || (!(view.getTag() instanceof ImageHolder)))
        continue;
      int index = ((ImageHolder)view.getTag()).flags;
      String tag = null;
      // Indexes 0 to 3 get a name, and any other index passes a null tag to logLocation.
      switch (index) {
      case 0:
        tag = "collect";
        break;
      case 1:
        tag = "shop";
        break;
      case 2:
        tag = "tag";
        break;
      case 3:
        tag = "search";
      }

      LocationLogger.logLocation(tag, view, emojiView);
    }
  }
}
