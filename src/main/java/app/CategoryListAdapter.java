/*
 * Feeds SmsCategoryItem titles to a ListView. A row layout is inflated only when no recycled view
 * is offered; otherwise the CategoryItemHolder stored in the row's tag is reused. Each bind sets
 * the divider, the arrow and the trimmed title, so a recycled row never keeps state from its
 * earlier position.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<SmsCategoryItem> items;

    private boolean showArrows;

    /**
     * The row at this index hides its divider; -1 matches no row, so every divider shows.
     */
    private int selectedPosition = -1;

    public CategoryListAdapter(Context context, ArrayList<SmsCategoryItem> data, boolean showArrows) {
        // The list is held by reference, so changes made to it appear after refresh().
        this.items = data;
        this.showArrows = showArrows;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItemHolder holder = null;

        // A new row gets its holder as its tag; a recycled row must have been made here, so its
        // tag is a CategoryItemHolder.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.userphrase_listview_item, null);

            holder = new CategoryItemHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.item_text);
            holder.dividerView = (ImageView) convertView
                    .findViewById(R.id.item_divider);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.item_arrow);

            convertView.setTag(holder);
        } else {
            holder = (CategoryItemHolder) convertView.getTag();
        }

        if (position == selectedPosition) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (showArrows) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // trim() is called on the title, so getTitle() must not return null.
        holder.titleView.setText(items.get(position).getTitle().trim());

        return convertView;
    }

}
