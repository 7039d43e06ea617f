/*
 * Backs a grid of label cells and marks at most one chosen position. Each cell is a horizontal row
 * of a check image and a text view. The row is built once and reused through a holder stored as
 * its tag. setClickPostion records the choice and asks the grid to redraw. getView then paints the
 * chosen cell with a checked box and blue text, and every other cell unchecked and dark gray.
 */
package com.iflytek.inputmethod.depend.input;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.KeyCapitalViewHolder;
import app.KeyCapitalViewHolderToken;

/**
 * The choices of the key-capital panel (upper case, lower case, automatic): one cell per label,
 * the chosen one marked by a check image and a highlighted label.
 */
public class KeyCapitalAdapter extends BaseAdapter {

    private final Context context;
    private final String[] labels;
    /**
     * -1 means nothing is chosen; positions start at 0, so no cell matches.
     */
    private int clickPosition = -1;

    public KeyCapitalAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    /** Marks the chosen position; the grid shows it on its next draw. */
    public void setClickPostion(int position) {
        this.clickPosition = position;
        // Makes the attached grid rebind its visible cells, so the old and new choice both
        // repaint.
        notifyDataSetChanged();
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getCount() {
        // Null labels give an empty grid. getItem and getView index labels directly, so they are
        // only valid below this count.
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyCapitalViewHolder holder;
        // A new cell is built only when no recycled view is offered; the holder saved as its tag
        // lets later binds skip the lookups.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER);
            holder = new KeyCapitalViewHolder(this, new KeyCapitalViewHolderToken());
            holder.imageView = new ImageView(context);
            holder.textView = new TextView(context);
            cell.addView(holder.imageView);
            cell.addView(holder.textView);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (KeyCapitalViewHolder) convertView.getTag();
        }
        // Both states are set on every bind, because a recycled cell may still show the previous
        // choice. For example, with clickPosition 2, only cell 2 gets the checked box and blue
        // text.
        boolean chosen = position == clickPosition;
        holder.textView.setText(labels[position]);
        holder.textView.setTextColor(chosen ? Color.rgb(0x33, 0x66, 0xFF) : Color.DKGRAY);
        holder.imageView.setImageResource(chosen ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        return convertView;
    }
}
