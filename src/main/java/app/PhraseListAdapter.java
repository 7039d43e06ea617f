/*
 * Builds each list row as a plain TextView, reading phrases through the PhraseDataSource on every
 * call.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;

/**
 * One row per phrase: its input code, the phrase and its place; a selected row (managing mode)
 * is highlighted.
 */
public class PhraseListAdapter extends BaseAdapter {

    /**
     * The 0x33 alpha makes the highlight a translucent tint over the row.
     */
    private static final int SELECTED_COLOR = 0x331E88E5;

    final Context context;
    final PhraseDataSource source;
    final PhraseHandler handler;

    public PhraseListAdapter(Context context, PhraseDataSource source, PhraseHandler handler) {
        this.context = context;
        this.source = source;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return source.getPhrase(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused only when they are TextViews; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The 12 dp padding is converted to pixels by screen density, so a density of 2.0 gives 24
        // px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        CustomPhraseData phrase = source.getPhrase(position);
        if (phrase != null) {
            row.setText(phrase.getCustomPhrase() + "  " + phrase.getCustomMapPhrase() + "  (" + phrase.getPos() + ")");
            // The background is set in both cases, so a recycled highlighted row is cleared when
            // its phrase is unselected.
            row.setBackgroundColor(phrase.isSelected() ? SELECTED_COLOR : Color.TRANSPARENT);
        }
        return row;
    }
}
