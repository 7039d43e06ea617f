/*
 * Row holder for the smart suggestion list that keeps the adapter and a public TextView for the
 * caller to fill in.
 */
package app;

import android.widget.TextView;

import com.iflytek.inputmethod.depend.searchsuggestion.SmartSugAdapter;

public class SmartSugViewHolder {
    final SmartSugAdapter adapter;

    public TextView textView;

    private SmartSugViewHolder(SmartSugAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The tag is ignored; it only separates this constructor from the private one.
     */
    public SmartSugViewHolder(SmartSugAdapter adapter, SmartSugHolderConstructorTag tag) {
        this(adapter);
    }
}
