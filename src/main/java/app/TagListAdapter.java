/*
 * Turns TagItem lists into colored grid cells and asks for the next page when the last cell is
 * bound. Cells reuse inflated views through a TagViewHolder tag. Background colors cycle through a
 * resource array by position. lastLoadedSize and lastFirstItem allow one load-more request per
 * list size, and that guard resets whenever the list is replaced.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.mvp.BaseListDataAdapter;
import com.iflytek.inputmethod.main.R;

public class TagListAdapter extends BaseListDataAdapter<TagItem> {

    private Context context;
    private int[] bgColors;
    /**
     * List size at the last load-more request; -1 means none yet for the current list.
     */
    private int lastLoadedSize = -1;
    /** First item of the list that lastLoadedSize was recorded for. */
    private TagItem lastFirstItem;
    private ResultCallback4<TagItem> loadMoreListener;
    private EmoticonDataSource skin;

    public TagListAdapter(Context context, EmoticonDataSource skin) {
        this.context = context;
        bgColors = this.context.getResources().getIntArray(R.array.doutu_tag_bg_color_array);
        this.skin = skin;
    }

    public void setLoadMoreListener(ResultCallback4<TagItem> loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tagView;
        TagViewHolder holder;
        if (convertView == null) {
            tagView = LayoutInflater.from(context).inflate(R.layout.doutu_tag_item_layout, null);
            holder = new TagViewHolder();
            holder.label = (TextView) tagView.findViewById(R.id.doutu_tag_text);
            holder.position = -1;
            tagView.setTag(holder);

            // The item background is applied only when a view is inflated; reused views keep it.
            ExpressionViewUtils.applyItemBackground(tagView, skin);
        } else {
            tagView = convertView;
            holder = (TagViewHolder) tagView.getTag();
        }

        applyBgColor(holder.label, position);

        TagItem tagItem = mAdaptedItems.get(position);

        holder.label.setText(tagItem.getTagName());
        holder.position = position;

        int size = mAdaptedItems.size();
        // A different first item object means the list was replaced, so the load-more guard is
        // reset.
        if (size > 0 && mAdaptedItems.get(0) != lastFirstItem) {
            lastFirstItem = mAdaptedItems.get(0);
            lastLoadedSize = -1;
        }
        // Example: with 20 items, binding position 19 sets lastLoadedSize to 20 and requests more
        // once. Rebinding it does nothing until the list grows past 20.
        if (position == size - 1 && loadMoreListener != null && lastLoadedSize < size) {
            lastLoadedSize = size;
            loadMoreListener.onResult(tagItem);
        }
        return tagView;
    }

    /**
     * Cycles colors by position: with 5 colors, position 7 uses index 2. The color array must not
     * be empty, or the modulo throws.
     */
    private void applyBgColor(TextView label, int position) {
        int colorCount = bgColors.length;
        int bgColor = bgColors[position % colorCount];
        label.setBackgroundColor(bgColor);
    }

    /**
     * Logs each visible cell's label and location relative to parent. Every child must carry the
     * TagViewHolder tag that getView sets.
     */
    public void refreshTagViews(GridView gridView, ViewGroup parent) {
        int childCount = gridView.getChildCount();
        int i = 0;
        while (i < childCount) {
            View view = gridView.getChildAt(i);
            TagViewHolder holder = (TagViewHolder) view.getTag();
            LocationLogger.logLocation(holder.label.getText().toString(), view, parent);
            i++;
        }
    }
}
