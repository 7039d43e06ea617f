/*
 * Presents SmsCategoryItem entries as groups of an expandable list; each group may be followed by
 * one child row of insert, copy and share buttons. Group rows reuse a PhraseGroupHolder from the
 * view tag. Child rows are inflated once and keep their three click listeners when reused. The
 * buttons read currentText at click time; getChildView sets it to the text of the group whose
 * child was bound most recently, and the buttons pass it to listener. setHighlightedPosition,
 * called by GroupExpandHandler, decides which expanded group hides its divider.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;
import com.iflytek.inputmethod.blc.entity.SmsItem;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

public class PhraseExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;

    private Context context;

    private ArrayList<SmsCategoryItem> items;

    /**
     * When true, groups show an arrow and have no child; when false, each group has exactly one
     * button row.
     */
    private boolean showChildren;

    /**
     * Package-visible so the click listeners can reach it; it must be set before any button is
     * clicked.
     */
    PhraseActionListener listener;

    /**
     * -1 highlights no group.
     */
    private int highlightedPosition = -1;

    /**
     * Package-visible so the click listeners can read it when a button is clicked.
     */
    String currentText;

    public PhraseExpandableAdapter(Context context,
                                   ArrayList<SmsCategoryItem> data, boolean showChildren) {
        this.context = context;
        this.items = data;
        inflater = LayoutInflater.from(context);
        this.showChildren = showChildren;
    }

    public void setListener(PhraseActionListener listener) {
        this.listener = listener;
    }

    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return showChildren ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The button row has no data item of its own; its buttons act on currentText.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false because they shift whenever the
        // list changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        PhraseGroupHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.userphrase_listview_item, null);

            holder = new PhraseGroupHolder(this);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.item_layout);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.item_text);
            holder.dividerView = (ImageView) convertView
                    .findViewById(R.id.item_divider);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.item_arrow);

            convertView.setTag(holder);
        } else {
            holder = (PhraseGroupHolder) convertView.getTag();
        }

        // The divider is hidden only while the highlighted group is expanded, so that group joins
        // its button row; collapsed and other groups keep their divider.
        if (groupPosition == highlightedPosition && isExpanded) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        if (showChildren) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }

        // SmsItem entries show their message content and other entries show their title; both are
        // trimmed, so neither may be null.
        if (items.get(groupPosition) instanceof SmsItem) {
            holder.titleText.setText(((SmsItem) items.get(groupPosition))
                    .getContent().trim());
        } else {
            holder.titleText.setText(items.get(groupPosition).getTitle()
                    .trim());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // currentText is set before the recycle check, so a reused child row still updates it.
        if (items.get(groupPosition) instanceof SmsItem) {
            currentText = ((SmsItem) items.get(groupPosition)).getContent()
                    .trim();
        } else {
            currentText = items.get(groupPosition).getTitle().trim();
        }

        // Listeners are attached only on first inflate; they hold the adapter rather than a
        // position, so a reused row needs no rebinding.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.userphrase_option_button_view, null);

            Button insertBtn = (Button) convertView.findViewById(R.id.insert);
            Button copyBtn = (Button) convertView.findViewById(R.id.copy);
            Button shareBtn = (Button) convertView.findViewById(R.id.share);

            insertBtn.setOnClickListener(new InsertClickListener(this));

            copyBtn.setOnClickListener(new CopyClickListener(this));

            shareBtn.setOnClickListener(new ShareClickListener(this));
        }

        return convertView;
    }

}
