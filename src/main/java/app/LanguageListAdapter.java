/*
 * Feeds language titles to a ListView, drawing each row as a label plus a radio button. Only the
 * row at the index given at construction is checked and enabled. Every other row is drawn
 * unchecked and disabled, so it reads as unavailable. Rows are inflated once and then reused
 * through a LanguageItemHolder stored as the view tag.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

class LanguageListAdapter extends BaseAdapter {
    private Context context;

    private CharSequence[] items;

    private int selectedIndex;

    LanguageListAdapter(Context c, String[] titles, int defaultPos) {
        context = c;
        items = titles;
        selectedIndex = defaultPos;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup group) {
        if (context == null || items == null || id >= items.length)
            return null;

        LanguageItemHolder lih = null;

        // A recycled row already carries its holder in the tag, so the findViewById lookups happen
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.speech_language_list_item, null);
            lih = new LanguageItemHolder();
            lih.text = (TextView) convertView.findViewById(R.id.custom_dialog_list_text);
            lih.radio = (RadioButton) convertView.findViewById(R.id.custom_dialog_list_radio);
            convertView.setTag(lih);

        } else {
            lih = (LanguageItemHolder) convertView.getTag();
        }

        // Both branches set every enabled and checked flag because a recycled view may still carry
        // the state of the row it last showed.
        if (id == selectedIndex) {
            lih.radio.setChecked(true);
            lih.radio.setEnabled(true);
            lih.text.setEnabled(true);
            convertView.setEnabled(true);
        } else {
            lih.radio.setChecked(false);
            lih.radio.setEnabled(false);
            lih.text.setEnabled(false);
            convertView.setEnabled(false);
        }

        lih.text.setText(items[id]);

        return convertView;
    }

}
