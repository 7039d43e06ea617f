/*
 * Feeds the smart-suggestion list view with one row per word. Views are inflated once, and their
 * holder is kept in the view's tag so recycled rows skip the lookup.
 */
package com.iflytek.inputmethod.depend.searchsuggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.search.R;

import java.util.ArrayList;

import app.SmartSugHolderConstructorTag;
import app.SmartSugViewHolder;

/**
 * Rows of the smart-suggestion menu: one text row per suggested word, in the order given.
 */
public class SmartSugAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null, which getCount treats as an empty list.
     */
    private ArrayList<ISearchSmartSugWord> words;

    public SmartSugAdapter(ArrayList<ISearchSmartSugWord> words, Context context) {
        this.words = words;
        this.context = context;
    }

    public void setSearchSugData(ArrayList<ISearchSmartSugWord> words) {
        // Keeps the given list itself, not a copy, so the rows follow whatever it holds the next
        // time they are drawn.
        this.words = words;
    }

    @Override
    public int getCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public ISearchSmartSugWord getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not stay with a word when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartSugViewHolder holder;
        if (convertView == null) {
            // The parent supplies the layout params, but the view is not attached because the list
            // view adds rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.smart_sug_item_view, parent, false);
            holder = new SmartSugViewHolder(this, (SmartSugHolderConstructorTag) null);
            holder.textView = (TextView) convertView.findViewById(R.id.smart_sug_item_view_desc);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was first inflated.
            holder = (SmartSugViewHolder) convertView.getTag();
        }
        // getItem is only called for positions below getCount, so words is non-null here.
        holder.textView.setText(getItem(position).getWord());
        return convertView;
    }
}
