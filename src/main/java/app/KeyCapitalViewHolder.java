/*
 * View holder that stores the image and text views of one row together with the adapter that
 * created it.
 */
package app;

import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.KeyCapitalAdapter;

public class KeyCapitalViewHolder {
    final KeyCapitalAdapter adapter;

    public ImageView imageView;

    public TextView textView;

    private KeyCapitalViewHolder(KeyCapitalAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The token argument is ignored; it only makes this public constructor's signature distinct
     * from the private one, which stores the adapter.
     */
    public KeyCapitalViewHolder(KeyCapitalAdapter adapter, KeyCapitalViewHolderToken token) {
        this(adapter);
    }
}
