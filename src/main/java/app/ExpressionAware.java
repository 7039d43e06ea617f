/*
 * Builds the emoticon panel in code: a grid of emoticons above a horizontally scrolling row of set
 * tabs. Each state setter (setEmoticons, setSelectedTab, setShowTip, setCustomVisiable) stores its
 * value and calls refresh. refresh rebuilds the tab row and tells the adapter its data changed.
 * The adapter has no list of its own; it asks getSelectedSet on every call, so the grid always
 * shows the symbols of the current set. While customVisible is false, the mode-10 set is left out
 * of the tabs, and the grid shows nothing while it is the selected one.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon tab of the expression panel: a row of emoticon sets (ShareAppItem, set mode 10 is
 * the user's own emoticons) over a grid of the chosen set's emoticons. Picking one goes to the
 * OnEmoticonListener, which commits it; the sets come from the emoticon model through
 * setEmoticons.
 */
public class ExpressionAware extends LinearLayout {

    /** Set mode of the user's own (custom) emoticons. */
    static final int MODE_CUSTOM = 10;

    /**
     * Styles the panel, the tabs and the cells only when it is non-null and hasNextPage returns
     * false; otherwise the plain black/gray tab colors are used.
     */
    private final EmoticonDataSource skin;
    private OnEmoticonListener listener;
    private ArrayList<ShareAppItem> emoticons;
    /**
     * An index into emoticons, counting null and hidden entries, so it can differ from the child
     * index of the same tab in tabRow.
     */
    private int selectedTab;
    private boolean showTip;
    private boolean customVisible = true;
    private boolean fullscreen;

    private final LinearLayout tabRow;
    private final GridView grid;
    /**
     * Holds no data of its own: every count and item is read through getSelectedSet, so a change
     * to the sets shows only after refresh calls notifyDataSetChanged.
     */
    private final SymbolAdapter adapter = new SymbolAdapter();

    public ExpressionAware(Context context, EmoticonDataSource skin) {
        super(context);
        this.skin = skin;
        setOrientation(VERTICAL);
        // The panel fills the expression panel's bottom area, which adds it without parameters.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        grid = new GridView(context);
        // Four columns normally; setFullscreen switches between 4 and 6.
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The set is looked up at click time, so the emoticon is reported with the set
                // that is selected now.
                ShareAppItem set = getSelectedSet();
                if (listener != null && set != null) {
                    listener.onSymbolClicked(set, (SymbolData) adapter.getItem(position));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the user's own emoticons can be deleted: a long press offers that.
                ShareAppItem set = getSelectedSet();
                // Returning false leaves the long press unconsumed for any set but the custom one.
                if (listener == null || set == null || set.getMode() != MODE_CUSTOM) {
                    return false;
                }
                listener.onSymbolNotify((SymbolData) adapter.getItem(position));
                return true;
            }
        });
        // Height 0 with weight 1 gives the grid all the height the tab row leaves.
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabScroll.addView(tabRow);
        // Added after the grid, so the tab row sits at the bottom.
        addView(tabScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (skin != null && !skin.hasNextPage()) {
            setBackgroundDrawable(skin.getSelectedIcon());
            tabScroll.setBackgroundDrawable(skin.getFocusedIcon());
        }
    }

    public void setOnEmoticonListener(OnEmoticonListener listener) {
        this.listener = listener;
    }

    public ArrayList<ShareAppItem> getEmoticons() {
        return emoticons;
    }

    /** Shows these sets; the selected tab is kept when it still exists. */
    public void setEmoticons(ArrayList<ShareAppItem> emoticons) {
        this.emoticons = emoticons;
        // The old index is kept only if it is still in range; for example, selected 3 with a new
        // list of 2 sets resets to 0. onTabSelected is not called here.
        if (emoticons == null || selectedTab >= emoticons.size()) {
            selectedTab = 0;
        }
        refresh();
    }

    public void setSelectedTab(int index) {
        // An out-of-range index or a missing list is ignored, with no refresh and no callback.
        if (emoticons == null || index < 0 || index >= emoticons.size()) {
            return;
        }
        selectedTab = index;
        refresh();
        // The listener fires after the tabs are rebuilt, even when the index was already selected.
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** Whether the custom set shows the new-content mark. */
    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
        refresh();
    }

    /** Whether the custom set (mode 10) is offered at all. */
    public void setCustomVisiable(boolean visible) {
        this.customVisible = visible;
        // When the custom set is hidden while selected, the selection moves to the first non-null,
        // non-custom set; for example, [custom, A, B] with 0 selected moves to 1. If there is no
        // such set, the index stays and the grid shows nothing.
        if (!visible && emoticons != null && selectedTab >= 0 && selectedTab < emoticons.size()
                && emoticons.get(selectedTab) != null
                && emoticons.get(selectedTab).getMode() == MODE_CUSTOM) {
            for (int i = 0; i < emoticons.size(); i++) {
                ShareAppItem set = emoticons.get(i);
                if (set != null && set.getMode() != MODE_CUSTOM) {
                    selectedTab = i;
                    break;
                }
            }
        }
        refresh();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // More emoticons fit on a row in fullscreen.
        grid.setNumColumns(fullscreen ? 6 : 4);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    ShareAppItem getSelectedSet() {
        // Returns null for a missing list, an out-of-range index or a hidden custom set; getCount
        // then reports 0 and clicks are ignored.
        if (emoticons == null || selectedTab < 0 || selectedTab >= emoticons.size()) {
            return null;
        }
        ShareAppItem set = emoticons.get(selectedTab);
        if (set != null && set.getMode() == MODE_CUSTOM && !customVisible) {
            return null;
        }
        return set;
    }

    /** Rebuilds the set row and the grid from the current sets. */
    public void refresh() {
        tabRow.removeAllViews();
        if (emoticons != null) {
            for (int i = 0; i < emoticons.size(); i++) {
                ShareAppItem set = emoticons.get(i);
                // Skipped entries still use up an index, so each tab keeps its position in
                // emoticons and passes that to setSelectedTab.
                if (set == null || (set.getMode() == MODE_CUSTOM && !customVisible)) {
                    continue;
                }
                tabRow.addView(createTab(set, i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private TextView createTab(ShareAppItem set, final int index) {
        TextView tab = new TextView(getContext());
        String name = set.getName() == null ? "" : set.getName();
        // The bullet mark is appended only to the custom set, and only while showTip is set.
        tab.setText(set.getMode() == MODE_CUSTOM && showTip ? name + " \u2022" : name);
        tab.setPadding(24, 12, 24, 12);
        boolean selected = index == selectedTab;
        tab.setSelected(selected);
        if (skin != null && !skin.hasNextPage()) {
            // The KeyState set picks the skin's pressed colors for the selected tab and its normal
            // colors for the others.
            int[] state = selected ? KeyState.PRESSED_SET : KeyState.NORMAL_SET;
            tab.setTextColor(skin.getForegroundColor(state));
            tab.setBackgroundColor(skin.getBackgroundColor(state));
        } else {
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTab(index);
            }
        });
        return tab;
    }

    /** Reports the set row and the shown emoticons for the location log. */
    public void logExposure(View root) {
        // Only the tabs and grid cells currently laid out are reported; a GridView has child views
        // only for its visible cells.
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            LocationLogger.collectView("emoticon_tab", tabRow.getChildAt(i), root);
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            LocationLogger.collectView("emoticon_item", grid.getChildAt(i), root);
        }
    }

    private class SymbolAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            ShareAppItem set = getSelectedSet();
            List<SymbolData> symbols = set == null ? null : set.getSymbols();
            // The count is recomputed from the selected set on each call; a set without symbols
            // counts as 0.
            return symbols == null ? 0 : symbols.size();
        }

        @Override
        public Object getItem(int position) {
            return getSelectedSet().getSymbols().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when it is a TextView; otherwise a new one is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 16, 8, 16);
            view.setText(((SymbolData) getItem(position)).getContent());
            if (skin != null && !skin.hasNextPage()) {
                // Cells take the skin's normal text color only under the same skin condition as
                // the tabs.
                view.setTextColor(skin.getTextColor(KeyState.NORMAL_SET));
            }
            return view;
        }
    }
}
