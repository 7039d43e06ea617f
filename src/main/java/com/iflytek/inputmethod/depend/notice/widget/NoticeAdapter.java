/*
 * Backs a notice list: setItems supplies the list, and getView binds each row through a
 * NoticeViewHolder kept in the row's tag and reports each bind to the NoticeShowListener. Clicks
 * on a row's close button come back to onClick, which removes that item. Only getView reads the
 * time and close flags, so set them before setItems refreshes the list.
 */
package com.iflytek.inputmethod.depend.notice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.NoticeViewHolder;

import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.dependency.R;

import java.util.List;

public class NoticeAdapter extends BaseAdapter implements View.OnClickListener
{
    private Context mContext;
    /**
     * Held by reference, not copied, so removals here change the caller's list; a null list counts
     * as empty.
     */
    private List<NoticeItem> mItems;
    private NoticeShowListener mListener;
    /**
     * Both flags start false, so rows hide the time text and the close button until the setters
     * are called.
     */
    private boolean mShowClose;
    private boolean mShowTime;

    public NoticeAdapter(Context context)
    {
        this.mContext = context;
    }

    public void setNoticeShowListener(NoticeShowListener listener)
    {
        this.mListener = listener;
    }

    public int getCount()
    {
        int count;

        if (this.mItems == null)
        {
            count = 0;
        }
        else
        {
            count = this.mItems.size();
        }

        return count;
    }

    public NoticeItem getItem(int position)
    {
        NoticeItem item;

        if (this.mItems == null)
        {
            item = null;
        }
        else
        {
            // List.get throws for a position outside the list; only a null list yields null here.
            item = this.mItems.get(position);
        }

        return item;
    }

    public NoticeItem removeItem(int position)
    {
        NoticeItem item;

        // The check size >= position + 1 keeps position below the size: with three items, position
        // 2 is removed and position 3 returns null.
        if (this.mItems != null && this.mItems.size() >= position + 1)
        {
            item = this.mItems.remove(position);
            this.notifyDataSetChanged();
        }
        else
        {
            item = null;
        }

        return item;
    }

    public long getItemId(int position)
    {
        // The id is the row position, so ids shift down after a removal.
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView;
        NoticeViewHolder holder;

        // A null convertView means there is no recycled row: a new one is inflated and its holder
        // is stored in the tag, so later recycles skip the findViewById lookups.
        if (convertView == null)
        {
            itemView = LayoutInflater.from(this.mContext).inflate(R.layout.notice_center_item, (ViewGroup)null);
            holder = new NoticeViewHolder(this, null);
            NoticeViewHolder.setTitleView(holder, (TextView)itemView.findViewById(R.id.notice_time_view));
            NoticeViewHolder.setSubtitleView(holder, (TextView)itemView.findViewById(R.id.notice_title));
            NoticeViewHolder.setTimeView(holder, (TextView)itemView.findViewById(R.id.notice_content));
            NoticeViewHolder.setIconView(holder, (ImageView)itemView.findViewById(R.id.notice_image));
            NoticeViewHolder.setItemView(holder, itemView.findViewById(R.id.notice_close_btn));
            itemView.setTag(holder);
        }
        else
        {
            itemView = convertView;
            holder = (NoticeViewHolder)convertView.getTag();
        }

        // getView runs on every bind, including when a row scrolls back into view, so the listener
        // may hear about the same notice more than once.
        NoticeItem item = this.getItem(position);

        if (item != null)
        {
            if (this.mListener != null)
            {
                this.mListener.onNoticeShowed(item);
            }
        }

        if (this.mShowTime)
        {
            // The reach time is formatted as year-month-day hours:minutes into the holder's title
            // view.
            NoticeViewHolder.getTitleView(holder).setText(TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm", item.getReachTime()));
        }
        else
        {
            NoticeViewHolder.getTitleView(holder).setVisibility(View.INVISIBLE);
        }

        if (this.mShowClose)
        {
            // The position is stored on the button on every bind, so a recycled row's button
            // reports its current position to onClick.
            NoticeViewHolder.getItemView(holder).setTag(Integer.valueOf(position));
            NoticeViewHolder.getItemView(holder).setOnClickListener(this);
        }
        else
        {
            NoticeViewHolder.getItemView(holder).setVisibility(View.GONE);
        }

        NoticeViewHolder.getSubtitleView(holder).setText(item.getTitle());
        NoticeViewHolder.getTimeView(holder).setText(item.getPrompt());

        // Visibility is set in both branches because a recycled row may still carry the state of
        // the notice it showed before.
        if (item.isImageNotifyType())
        {
            ImageLoader.getWrapper().load(this.mContext, item.getPicUrl(), NoticeViewHolder.getIconView(holder));
            NoticeViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
        }
        else
        {
            NoticeViewHolder.getIconView(holder).setVisibility(View.GONE);
        }

        return itemView;
    }

    public void onClick(View view)
    {
        // Reads the position stored by getView and removes it directly, without removeItem's
        // bounds check and without calling the show listener.
        int position = ((Integer)view.getTag()).intValue();
        this.mItems.remove(position);
        this.notifyDataSetChanged();
    }

    public void setItems(List<NoticeItem> items)
    {
        this.mItems = items;
        this.notifyDataSetChanged();
    }

    public void setShowTime(boolean showTime)
    {
        this.mShowTime = showTime;
    }

    public void setShowClose(boolean showClose)
    {
        this.mShowClose = showClose;
    }

    /**
     * Told when a notice of the list is shown.
     */
    public interface NoticeShowListener {
        void onNoticeShowed(NoticeItem item);
    }
}
