/*
 * Turns the contact lookup result into one flat row list in the constructor, and the list view and
 * its listeners then read and change that list. Each contact item gives a name row followed by its
 * number and address rows. Only the detail rows are enabled and can be checked: toggle flips one
 * and redraws, and getPicked collects the checked ones. Two view types keep a recycled name row
 * from being reused as a detail row.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;
import com.iflytek.inputmethod.common.contact.entities.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contact picker: for each contact a name row, followed by one row per phone number
 * and e-mail address, which can be checked. With a single entry it starts checked.
 */
public class ContactPickAdapter extends BaseAdapter {

    /** One row: a contact's name (detail null) or one of its numbers or addresses. */
    public static final class Entry {
        public final String name;
        public final String detail;
        /**
         * The only mutable state of a row; toggle, the constructor and getView read or write it,
         * and getPicked returns the rows where it is set.
         */
        boolean checked;

        Entry(String name, String detail) {
            this.name = name;
            this.detail = detail;
        }

        public boolean isHeader() {
            return detail == null;
        }
    }

    private final Context context;
    private final List<Entry> rows = new ArrayList<Entry>();

    public ContactPickAdapter(Context context, List<ContactEngineItem> contacts) {
        this.context = context;
        // details counts the checkable rows over all contacts, and last holds the most recent one,
        // so a single detail row can be found without a second pass.
        int details = 0;
        Entry last = null;
        for (ContactEngineItem contact : contacts) {
            List<ContactItem> items = contact.getContactItems();
            // A contact without items adds no rows, not even a name row.
            if (items == null) {
                continue;
            }
            for (ContactItem item : items) {
                // The item's own name wins over the contact's. Each item gets its own name row, so
                // a contact with two items shows two name rows.
                String name = item.getName() != null ? item.getName() : contact.getName();
                rows.add(new Entry(name, null));
                if (item.getNumbers() != null) {
                    for (String number : item.getNumbers()) {
                        rows.add(last = new Entry(name, number));
                        details++;
                    }
                }
                if (item.getEmails() != null) {
                    for (String email : item.getEmails()) {
                        rows.add(last = new Entry(name, email));
                        details++;
                    }
                }
            }
        }
        // Example: one contact with one number and no address gives details 1, so that row starts
        // checked and confirming at once inserts it. With two rows, none starts checked. last is
        // never null here, because details is above zero only after last was set.
        if (details == 1) {
            last.checked = true;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Entry getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with getItemViewType (0 for name rows, 1 for detail rows), so the list only
        // passes back a recycled view of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isHeader() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Name rows are disabled, so the list gives no click feedback on them.
        return !rows.get(position).isHeader();
    }

    /** Checks or unchecks a number or address row. */
    public void toggle(int position) {
        Entry entry = rows.get(position);
        // Name rows have nothing to check, so toggling one does nothing.
        if (!entry.isHeader()) {
            entry.checked = !entry.checked;
            // Redraws the list, so getView shows the new check mark.
            notifyDataSetChanged();
        }
    }

    /** The checked numbers and addresses, in list order. */
    public List<Entry> getPicked() {
        // Builds a new list on each call, but its entries are the adapter's own row objects.
        List<Entry> picked = new ArrayList<Entry>();
        for (Entry entry : rows) {
            if (entry.checked) {
                picked.add(entry);
            }
        }
        return picked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Entry entry = rows.get(position);
        // 16 dp in pixels. For example, at density 2.0 this is 32 px on every side of a detail
        // row, and 8 px above and below a name row.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (entry.isHeader()) {
            // CheckedTextView is a subclass of TextView, so it is excluded before a recycled view
            // is reused as a name row.
            TextView view = convertView instanceof TextView && !(convertView instanceof CheckedTextView)
                    ? (TextView) convertView : new TextView(context);
            view.setPadding(pad, pad / 4, pad, pad / 4);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setText(entry.name);
            return view;
        }
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        // The box image follows the row's state, so a recycled view from a checked row does not
        // keep its mark.
        view.setCheckMarkDrawable(entry.checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        view.setChecked(entry.checked);
        view.setText(entry.detail);
        return view;
    }
}
