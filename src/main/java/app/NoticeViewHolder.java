/*
 * Holds the views of one notice list row (item, icon, title, subtitle and time) behind static
 * getter and setter pairs that take the holder as their first argument. Each setter stores the
 * view and returns it, so a caller can assign a view and use it in one expression. Every field
 * starts null and stays null until its setter runs.
 */
package app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.notice.widget.NoticeAdapter;

public class NoticeViewHolder {
    final NoticeAdapter adapter;

    private ImageView iconView;
    private TextView subtitleView;
    private TextView timeView;
    private TextView titleView;
    private View itemView;

    /**
     * Private, so outside code must use the tagged constructor below.
     */
    private NoticeViewHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The tag argument is ignored; it only gives this constructor a distinct signature.
     */
    public NoticeViewHolder(NoticeAdapter adapter, NoticeHolderConstructorTag tag) {
        this(adapter);
    }

    /**
     * Example: setItemView(h, v) returns v, and getItemView(h) then returns that same v.
     */
    public static View setItemView(NoticeViewHolder holder, View itemView) {
        holder.itemView = itemView;
        return itemView;
    }

    public static ImageView setIconView(NoticeViewHolder holder, ImageView iconView) {
        holder.iconView = iconView;
        return iconView;
    }

    public static TextView getTitleView(NoticeViewHolder holder) {
        return holder.titleView;
    }

    public static TextView setTitleView(NoticeViewHolder holder, TextView titleView) {
        holder.titleView = titleView;
        return titleView;
    }

    public static View getItemView(NoticeViewHolder holder) {
        return holder.itemView;
    }

    public static TextView setSubtitleView(NoticeViewHolder holder, TextView subtitleView) {
        holder.subtitleView = subtitleView;
        return subtitleView;
    }

    public static TextView getSubtitleView(NoticeViewHolder holder) {
        return holder.subtitleView;
    }

    public static TextView setTimeView(NoticeViewHolder holder, TextView timeView) {
        holder.timeView = timeView;
        return timeView;
    }

    public static TextView getTimeView(NoticeViewHolder holder) {
        return holder.timeView;
    }

    public static ImageView getIconView(NoticeViewHolder holder) {
        return holder.iconView;
    }
}
