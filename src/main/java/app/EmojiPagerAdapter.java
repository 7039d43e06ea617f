package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.common.support.v4.view.PagerAdapter;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.input.view.display.expression.emoji.MyGridView;
import com.iflytek.inputmethod.main.R;

import java.util.List;

/**
 * Pages of the emoji page's pager, one per emoji package (EmojiConfigItem): each page is a
 * MyGridView (id emoji_content_grid) over an ExpressionGridAdapter, filled when the package's
 * group arrives through showItems.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    private final Context context;
    private final View rootView;
    private final int pageWidth;
    private final int pageHeight;
    private final ExpressionStatListener actionListener;
    private final EmoticonDataSource skin;
    private final ImeStateAccessor imeDataSource;
    private final KeyboardLayoutProvider layoutProvider;
    private String currentId;
    private int currentType;
    private List<EmojiConfigItem> items;
    /** Groups already shown, by page position, so a page built later gets its group at once. */
    private final SparseArray<EmojiGroup> groups = new SparseArray<EmojiGroup>();
    private final SparseArray<ExpressionGridAdapter> adapters = new SparseArray<ExpressionGridAdapter>();
    private final SparseArray<MyGridView> grids = new SparseArray<MyGridView>();

    public EmojiPagerAdapter(Context context, View rootView, int pageWidth, int pageHeight,
            ExpressionStatListener actionListener, String currentId, int currentType,
            EmoticonDataSource skin, ImeStateAccessor imeDataSource,
            KeyboardLayoutProvider layoutProvider) {
        this.context = context;
        this.rootView = rootView;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.actionListener = actionListener;
        this.currentId = currentId;
        this.currentType = currentType;
        this.skin = skin;
        this.imeDataSource = imeDataSource;
        this.layoutProvider = layoutProvider;
    }

    /** New packages: the groups shown so far are dropped and come again through showItems. */
    public void refreshData(List<EmojiConfigItem> items, int type) {
        this.items = items;
        this.currentType = type;
        groups.clear();
        notifyDataSetChanged();
    }

    /**
     * The group of the package at position is ready: its page shows it. partType marks groups
     * that are sent as pictures (no backspace).
     */
    public void showItems(String id, Boolean isAddItem, EmojiGroup group, int position,
            boolean partType, boolean isFirst) {
        if (isFirst) {
            currentId = id;
        }
        if (position < 0) {
            return;
        }
        groups.put(position, group);
        ExpressionGridAdapter adapter = adapters.get(position);
        MyGridView grid = grids.get(position);
        if (adapter != null && grid != null) {
            bind(adapter, grid, group);
            adapter.notifyDataSetChanged();
        }
    }

    public String getCurrentId() {
        return currentId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after refreshData.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(context);
        final MyGridView grid = new MyGridView(context);
        grid.setId(R.id.emoji_content_grid);
        String packageName = imeDataSource == null ? null : imeDataSource.getPackageName();
        final ExpressionGridAdapter adapter = new ExpressionGridAdapter(context, rootView, pageWidth,
                pageHeight, packageName, getHostVersion(packageName), actionListener,
                new ItemViewProvider() {
                    @Override
                    public View getViewAt(int index) {
                        return grid.getChildAt(index);
                    }
                }, skin, imeDataSource, layoutProvider);
        bind(adapter, grid, groups.get(position));
        grid.setAdapter(adapter);
        grid.setPreviewCallback(new GridTouchCallback() {
            @Override
            public void showPreview(int x, int y) {
                adapter.showPreviewAt(grid.getFirstVisiblePosition(), x, y);
            }

            @Override
            public void movePreview(int x, int y) {
                adapter.updatePreview(grid.getFirstVisiblePosition(), x, y);
            }

            @Override
            public void dismissPreview() {
                adapter.clearSelection();
            }

            @Override
            public void updatePreview(int curX, int curY) {
                adapter.updatePreview(grid.getFirstVisiblePosition(), curX, curY);
            }
        });
        page.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapters.put(position, adapter);
        grids.put(position, grid);
        container.addView(page);
        return page;
    }

    /**
     * Gives the grid its group. Single emoji take more columns than pictures; the adapter adds one
     * column to groups of other types, and the grid follows it.
     */
    private void bind(ExpressionGridAdapter adapter, MyGridView grid, EmojiGroup group) {
        int columns = group != null && group.isSingle() ? 7 : 4;
        adapter.setColumnCounts(new int[] {0, columns});
        adapter.setExpressionGroup(group);
        grid.setNumColumns(group != null && group.getType() != 1 ? columns + 1 : columns);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapters.remove(position);
        grids.remove(position);
        container.removeView((View) object);
    }

    /** Version code of the app being typed into, 0 when unknown. */
    private int getHostVersion(String packageName) {
        if (packageName == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
