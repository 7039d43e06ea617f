/*
 * Backs the collected-pictures grid with a list whose first entry is a marker item with id
 * "doutu_add", added in the constructor. addPictures and addPicture append after the marker and
 * removePicture deletes entries, and each of them refreshes the grid. getView reuses rows through
 * a PictureViewHolder tag. It draws the marker as a tinted shop icon and every other entry as a
 * preview image over a white background. updateVisibleItems reports where each visible cell sits.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

public class DoutuAdapter extends BaseAdapter {
    private Context context;
    private EmoticonDataSource resources;
    /**
     * Index 0 holds the marker, so adapter positions equal list indices, marker included.
     */
    private List<ExpPictureData> pictures = new ArrayList<ExpPictureData>();

    DoutuAdapter(Context context, EmoticonDataSource resources) {
        this.context = context;
        this.resources = resources;
        addCollectButton();
    }

    // leading entry that opens the doutu shop
    private void addCollectButton() {
        ExpPictureData buttonData = new ExpPictureData();
        buttonData.setId("doutu_add");
        pictures.add(buttonData);
    }

    /**
     * A null or empty list is ignored without a refresh.
     */
    void addPictures(List<ExpPictureData> pictures) {
        if (pictures != null && !pictures.isEmpty()) {
            this.pictures.addAll(pictures);
            notifyDataSetChanged();
        }
    }

    void addPicture(ExpPictureData picture) {
        if (picture != null) {
            pictures.add(picture);
            notifyDataSetChanged();
        }
    }

    /**
     * Removal matches by ExpPictureData equality, and the grid is refreshed even when nothing
     * matched.
     */
    void removePicture(ExpPictureData picture) {
        pictures.remove(picture);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        PictureViewHolder holder = null;
        // A new row is inflated, given its holder as tag and styled once; recycled rows reuse that
        // holder.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.doutu_collect_picture_item_layout, null);
            holder = new PictureViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.doutu_collect_item_image);
            holder.position = -1;
            view.setTag(holder);
            ExpressionViewUtils.applyItemBackground(view, resources);
        } else {
            view = convertView;
            holder = (PictureViewHolder) view.getTag();
        }
        ExpPictureData picture = pictures.get(position);
        if ("doutu_add".equals(picture.getId())) {
            // Clears the white background that a recycled row may still have from showing a
            // picture.
            holder.image.setBackgroundDrawable(null);
            ExpressionViewUtils.applyIconColor(holder.image, R.drawable.goto_doutu_shop_icon, resources);
        } else {
            holder.image.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            ImageLoader.getWrapper().load(context, picture.getPreUrl(), holder.image, false);
        }
        holder.position = position;
        return view;
    }

    /**
     * Child i maps to list index firstVisiblePosition + i. Example: with position 6 first on
     * screen, child 2 logs the id at index 8.
     */
    public void updateVisibleItems(GridView visibleGrid, ViewGroup parent) {
        for (int i = 0; i < visibleGrid.getChildCount(); i++) {
            View view = visibleGrid.getChildAt(i);
            LocationLogger.logLocation(pictures.get(visibleGrid.getFirstVisiblePosition() + i).getId(), view, parent);
        }
    }
}
