/*
 * Shows the phrases of one group as the top-level rows of an expandable list. It reads text and
 * count through an OnUserPhraseDataGet and sends taps, long presses and edits to an
 * OnExpandableListClickListener. Rows are built in code by createRow and recycled through a
 * UserPhraseViewHolder kept in the view's tag, and getGroupView rebinds the text, line mode and
 * every click listener on each call. dispatchOutputLocation reads the visible rows back for the
 * location log.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.LocationLogger;
import app.UserPhraseItemCheckClickListener;
import app.UserPhraseItemClickListener;
import app.UserPhraseItemLongClickListener;
import app.UserPhraseModifyClickListener;
import app.UserPhraseViewHolder;

/**
 * The phrases of one user phrase group as rows of an expandable list: a row shows the phrase
 * (one line, or all of it when "show all" is set) and, outside the menu, an edit action. A tap
 * commits or picks the phrase, a long press asks to delete it. Rows have no children.
 */
public class UserPhraseListAdapter extends BaseExpandableListAdapter {

    /**
     * Where the list is shown: the keyboard's phrase menu, or the phrase manager screen.
     */
    public enum UserPhraseListType {
        MENU,
        MANAGER
    }

    /**
     * Row actions: tap (checked is true for a tap on the row's check area), long press, edit.
     */
    public interface OnExpandableListClickListener {
        void onGroupItemClick(int index, boolean checked);

        void onGroupItemLongClick(int index);

        void modifyUserPhrase(int index);
    }

    /**
     * The rows' data.
     */
    public interface OnUserPhraseDataGet {
        String getName(int position);

        int getStatus(int position);

        int count();

        boolean isShowAll();
    }

    private final Context mContext;
    private final boolean mEditable;
    /**
     * Only counts for a MANAGER list, where it alone makes the edit action visible even when
     * mEditable is false.
     */
    private final boolean mInUserPhraseActivity;
    private final UserPhraseListType mType;
    public OnExpandableListClickListener mListener;
    public OnUserPhraseDataGet mOnUserPhraseDataGet;

    public UserPhraseListAdapter(Context context, boolean editable, OnExpandableListClickListener listener,
                                 boolean inUserPhraseActivity, OnUserPhraseDataGet dataGet, UserPhraseListType type) {
        mContext = context;
        mEditable = editable;
        mListener = listener;
        mInUserPhraseActivity = inUserPhraseActivity;
        mOnUserPhraseDataGet = dataGet;
        mType = type;
    }

    @Override
    public int getGroupCount() {
        // With no data source the list has no rows, so no row views are requested.
        return mOnUserPhraseDataGet == null ? 0 : mOnUserPhraseDataGet.count();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Phrases never expand: every row is a group with zero children, so getChild and
        // getChildView serve no real data.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOnUserPhraseDataGet == null ? null : mOnUserPhraseDataGet.getName(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: after a delete, the
        // same id names a different phrase.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UserPhraseViewHolder holder;
        // A recycled view is reused only if its tag holds a UserPhraseViewHolder; any other view
        // is replaced with a freshly built row.
        if (convertView == null || !(convertView.getTag() instanceof UserPhraseViewHolder)) {
            holder = createRow();
            convertView = holder.itemLayout;
            convertView.setTag(holder);
        } else {
            holder = (UserPhraseViewHolder) convertView.getTag();
        }
        String name = mOnUserPhraseDataGet.getName(groupPosition);
        holder.titleView.setText(name);
        boolean showAll = mOnUserPhraseDataGet.isShowAll();
        // With show all, the title wraps over as many lines as it needs; otherwise it is one line
        // cut at the end with an ellipsis.
        holder.titleView.setSingleLine(!showAll);
        holder.titleView.setEllipsize(showAll ? null : TextUtils.TruncateAt.END);
        // For example, editable false, type MANAGER and in the activity gives true; the same with
        // type MENU gives false, and the edit label then takes no space.
        boolean canModify = mEditable || (mType == UserPhraseListType.MANAGER && mInUserPhraseActivity);
        holder.summaryView.setVisibility(canModify ? View.VISIBLE : View.GONE);
        // Listeners are rebound every time because a recycled row may have shown another position;
        // each listener carries the current groupPosition.
        holder.summaryView.setOnClickListener(new UserPhraseModifyClickListener(this, groupPosition));
        holder.itemLayout.setOnClickListener(new UserPhraseItemClickListener(this, groupPosition));
        holder.itemLayout.setOnLongClickListener(new UserPhraseItemLongClickListener(this, groupPosition));
        // In the manager a tap on the text is a check click, while a tap elsewhere on the row
        // stays a plain item click; in the menu both are the same.
        holder.titleView.setOnClickListener(mType == UserPhraseListType.MANAGER
                ? new UserPhraseItemCheckClickListener(this, groupPosition)
                : new UserPhraseItemClickListener(this, groupPosition));
        holder.titleView.setOnLongClickListener(new UserPhraseItemLongClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(mContext);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Reports where the visible rows are drawn, for the location log.
     */
    public void dispatchOutputLocation(ExpandableListView listView, View root) {
        if (listView == null) {
            return;
        }
        // Only the rows now attached to the list are walked, so off-screen phrases are not
        // reported; children without a holder tag are skipped.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child.getTag() instanceof UserPhraseViewHolder) {
                TextView title = ((UserPhraseViewHolder) child.getTag()).titleView;
                LocationLogger.collectUserPhraseNormalKey(String.valueOf(title.getText()), child, root);
            }
        }
    }

    private UserPhraseViewHolder createRow() {
        UserPhraseViewHolder holder = new UserPhraseViewHolder(this);
        // 12 dp in pixels, e.g. 24 px at a density of 2, used as the row padding on all sides and
        // as the gap left of the edit label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        RelativeLayout row = new RelativeLayout(mContext);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(padding, padding, padding, padding);

        TextView summary = new TextView(mContext);
        // A generated id lets the title be placed LEFT_OF this label.
        summary.setId(View.generateViewId());
        summary.setText(com.iflytek.inputmethod.main.R.string.user_phrase_expand_list_modify_text);
        summary.setPadding(padding, 0, 0, 0);
        RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        summaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(summary, summaryParams);

        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.DKGRAY);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title takes the width left of the edit label, so long text wraps or is cut before
        // the label rather than running under it.
        titleParams.addRule(RelativeLayout.LEFT_OF, summary.getId());
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(title, titleParams);

        holder.itemLayout = row;
        holder.titleView = title;
        holder.summaryView = summary;
        return holder;
    }
}
