package app;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the contact picker checks or unchecks it.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactPickAdapter adapter;

    ContactItemClickListener(ContactPickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggle(position);
    }
}
