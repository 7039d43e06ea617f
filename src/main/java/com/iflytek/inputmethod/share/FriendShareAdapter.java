/*
 * Feeds the share grid: each cell shows an AppInfo's name and an icon, and a click on a cell goes
 * to FriendShareItemClickListener, which is given this adapter, the position and the app. The list
 * must be set through setAppInfo before the grid calls getCount. OnShareItemClickListener is the
 * callback the activity implements, kept in the public mListener.
 */
package com.iflytek.inputmethod.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.FriendShareItemClickListener;

import com.iflytek.inputmethod.dependency.R;

import java.util.List;

/**
 * 分享GridView的Adapter
 */
public class FriendShareAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<AppInfo> mAppInfoList;
    public OnShareItemClickListener mListener;

    public FriendShareAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setAppInfo(List<AppInfo> appInfoList) {
        this.mAppInfoList = appInfoList;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mAppInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo app = mAppInfoList.get(position);
        ViewHolder holder;
        // Inflates a cell only when no recycled view is given, and caches its two child views in a
        // ViewHolder stored as the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.setting_friend_share_item, null);
            holder = new ViewHolder(this);
            holder.mShareIcon = (ImageView) convertView.findViewById(R.id.setting_share_content_image_view);
            holder.mShareContent = (TextView) convertView.findViewById(R.id.setting_share_content_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind rather than only on inflate, because a recycled view may now show a
        // different position.
        convertView.setOnClickListener(new FriendShareItemClickListener(this, position, app));
        holder.mShareContent.setText(app.getName());
        // Four fixed launcher class names and the more button get bundled drawables, checked by
        // class name; any other app shows its own icon.
        if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(app.getClassName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_time_line);
        } else if ("com.tencent.mm.ui.tools.ShareImgUI".equals(app.getClassName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_wechat_friend);
        } else if ("cooperation.qqfav.widget.QfavJumpActivity".equals(app.getClassName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_qq_favoriate);
        } else if ("com.tencent.mobileqq.activity.JumpActivity".equals(app.getClassName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_qq_friend);
        } else if (ShareAppInfos.MORE_SHARE_BUTTON.equals(app.getClassName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_more);
        } else if ("com.sina.weibo".equals(app.getPackageName())) {
            holder.mShareIcon.setImageResource(R.drawable.share_ic_weibo);
        } else {
            holder.mShareIcon.setImageDrawable(app.getAppIcon());
        }
        return convertView;
    }

    public static interface OnShareItemClickListener {

        void onItemClick(int position, AppInfo appInfo);

    }

    /**
     * Holds a cell's two child views so recycled cells skip findViewById; the owning adapter is
     * kept alongside.
     */
    public static class ViewHolder {
        TextView mShareContent;
        ImageView mShareIcon;

        final FriendShareAdapter adapter;

        protected ViewHolder(FriendShareAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
