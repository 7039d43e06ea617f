/*
 * Builds and drives a scrolling row of icon buttons, one per emoji package. setTabs clears the row
 * and adds a tab per item; each tab's holder sits in holders at the same index as its button in
 * tabRow, and bind loads the package preview into the button through ImageLoader. A tap selects
 * the tab, which greys every other icon with a zero-saturation filter and scrolls the chosen one
 * toward the centre, then reports the index to the listener. The static getters hand the context,
 * theme, tag and grey filter to code outside the class.
 */
package com.iflytek.inputmethod.input.view.display.expression.emoji;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.EmojiIconLoadListener;
import app.EmojiTabViewHolder;
import app.EmoticonDataSource;
import app.IndexListener;
import app.LocationLogger;

/**
 * Tab strip under the emoji pager: one icon button per emoji package (EmojiConfigItem), showing
 * the package preview. A tap tells the IndexListener; unselected icons are drawn greyed.
 */
public class EmojiBottomTabView extends HorizontalScrollView {

    private static final String TAG = "EmojiBottomTabView";

    private final LinearLayout tabRow;
    /**
     * One holder per tab, in the same order as the buttons in tabRow, so a holder's list index is
     * its tab index.
     */
    private final List<EmojiTabViewHolder> holders = new ArrayList<EmojiTabViewHolder>();
    private IndexListener tabChangeListener;
    private EmoticonDataSource iconTheme;
    private final ColorFilter unselectedFilter;
    /**
     * -1 means no tab is selected, as after reset.
     */
    private int selectedIndex = -1;
    private int currentType;

    public EmojiBottomTabView(Context context) {
        this(context, null);
    }

    public EmojiBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row is the scroll view's only child and wraps its buttons' width, so the strip
        // scrolls once the tabs outgrow the view.
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Saturation 0 turns colours into greys; this one filter is shared by every unselected
        // icon.
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        unselectedFilter = new ColorMatrixColorFilter(grey);
    }

    public static Context getContextOf(EmojiBottomTabView view) {
        return view.getContext();
    }

    public static EmoticonDataSource getIconTheme(EmojiBottomTabView view) {
        return view.iconTheme;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static ColorFilter getUnselectedFilter(EmojiBottomTabView view) {
        return view.unselectedFilter;
    }

    public void setOnTabChangeListener(IndexListener listener) {
        this.tabChangeListener = listener;
    }

    /** The theme that tints the icons; background and colours follow it. */
    public void setLayoutArea(EmoticonDataSource theme) {
        this.iconTheme = theme;
    }

    /** Drops every tab, as when the page switches between emoji and pictures. */
    public void reset() {
        holders.clear();
        tabRow.removeAllViews();
        selectedIndex = -1;
    }

    public void setTabs(List<EmojiConfigItem> items, int type) {
        reset();
        currentType = type;
        if (items != null) {
            for (EmojiConfigItem item : items) {
                addTab(item);
            }
        }
    }

    public void addTab(EmojiConfigItem item) {
        final EmojiTabViewHolder holder = new EmojiTabViewHolder(this, null);
        // Zero-based index of the new tab, since it goes at the end: the third tab gets 2.
        holder.position = holders.size();
        holder.iconButton = new ImageButton(getContext());
        holder.iconButton.setBackgroundDrawable(iconTheme != null && !iconTheme.hasNextPage()
                ? iconTheme.getBackgroundIcon() : null);
        holder.iconButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time rather than read from position: after reset the holder is
                // no longer listed, indexOf gives -1, selectTab(-1) deselects every tab without
                // scrolling and the listener is told -1.
                int index = holders.indexOf(holder);
                selectTab(index, currentType);
                if (tabChangeListener != null) {
                    tabChangeListener.onIndexChanged(index);
                }
            }
        });
        holders.add(holder);
        tabRow.addView(holder.iconButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bind(holder, item);
    }

    public void updateTab(EmojiConfigItem item, int position) {
        // Positions outside the current tabs are ignored.
        if (position >= 0 && position < holders.size()) {
            bind(holders.get(position), item);
        }
    }

    /** Loads the package preview into the holder's button. */
    private void bind(EmojiTabViewHolder holder, EmojiConfigItem item) {
        // The tint flags are set before the empty-preview return, so they follow the item even
        // when no image is loaded: asset packages are not tinted, the others are.
        holder.tintNormal = !item.isAsserts();
        holder.tintPressed = holder.tintNormal;
        String preview = item.getPreview();
        if (TextUtils.isEmpty(preview)) {
            return;
        }
        ImageUrl url;
        if (item.isAsserts()) {
            url = ImageLoader.forAssets(preview);
        } else {
            // File previews are resolved under the package's content dir when it is set, e.g. dir
            // /data/pkg and preview icon.png give /data/pkg/icon.png; without a dir the preview
            // itself is the path.
            String dir = item.getParentContentDir();
            url = ImageLoader.forFile(TextUtils.isEmpty(dir) ? preview : dir + File.separator + preview);
        }
        holder.imageUrl = url.getKey();
        holder.localPath = url.getPath();
        holder.loadState = 1;
        EmojiIconLoadListener listener = new EmojiIconLoadListener(this, holder, item);
        holder.imageLoadListener = listener;
        // With the loader not initialised the holder still keeps its url, path and listener, but
        // no load is started.
        if (ImageLoader.isInit()) {
            ImageLoader.getWrapper().load(getContext(), url, listener);
        } else if (Logging.isDebugLogging()) {
            Logging.d(TAG, "image loader not ready, " + holder.imageUrl + " not loaded");
        }
    }

    public void selectTab(int index, int type) {
        currentType = type;
        selectedIndex = index;
        for (int i = 0; i < holders.size(); i++) {
            EmojiTabViewHolder holder = holders.get(i);
            holder.selected = i == index;
            holder.iconButton.setSelected(holder.selected);
            // Only a button that already has a drawable gets the filter here; holder.selected
            // keeps the state for one that has none yet.
            if (holder.iconButton.getDrawable() != null) {
                holder.iconButton.getDrawable().setColorFilter(holder.selected ? null : unselectedFilter);
            }
        }
        // An index outside the tabs, such as -1, leaves every tab unselected and skips the scroll.
        if (index >= 0 && index < holders.size()) {
            // The scroll target centres the tab: left 300, width 80 and a 400-wide strip give 300
            // - 200 + 40 = 140; a tab at left 50 gives -110, clamped to 0.
            View tab = holders.get(index).iconButton;
            // Keeps the chosen tab in sight.
            smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2), 0);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Reports each tab for the location log. */
    public void applyLayoutArea(View root) {
        for (int i = 0; i < holders.size(); i++) {
            // Keys follow the tab index: emoji_tab_0, emoji_tab_1 and so on.
            LocationLogger.collectView("emoji_tab_" + i, holders.get(i).iconButton, root);
        }
    }
}
