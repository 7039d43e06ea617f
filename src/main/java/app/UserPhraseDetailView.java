/*
 * Wraps an inflated phrase-detail layout that holds an expandable list plus wait, error and
 * empty-state views. Callers place getView() rather than this LinearLayout, because the inflated
 * tree is never added to it. setData installs the PhraseExpandableAdapter and shows the list;
 * showWait, showError and showNoContent switch between the status views. GroupExpandHandler shares
 * listView, adapter and expandedPosition to keep a single group open.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;
import com.iflytek.inputmethod.common.view.drop.DropExpandableListView;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;

/**
* <p>
* Description:聊天短语详细列表页面
* </p>
*/
public class UserPhraseDetailView extends LinearLayout {
    private LinearLayout returnBtn;
    private TextView headTitle;
    private RelativeLayout titleLayout;

    /**
     * Package-visible so GroupExpandHandler can reach them.
     */
    DropExpandableListView listView;
    PhraseExpandableAdapter adapter;
    private View rootView;
    /**
     * Index of the expanded group, -1 until one is expanded; collapseExpanded leaves it unchanged.
     */
    int expandedPosition = -1;

    private View waitView;

    private Context context;

    private LinearLayout errorView;

    private View noContentView;

    public UserPhraseDetailView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public View getView() {
        return rootView;
    }

    public void initViews(Context context) {
        // The guard means a repeated call keeps the existing tree and its listeners.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.userphrase_network_view, null);

            titleLayout = (RelativeLayout) rootView
                    .findViewById(R.id.title_layout);
            headTitle = (TextView) rootView
                    .findViewById(R.id.userphrase_detail_head_title);
            returnBtn = (LinearLayout) rootView.findViewById(R.id.userphrase_detail_return_btn_layout);

            // The title bar stays hidden until setHeadTitle supplies a title.
            titleLayout.setVisibility(View.GONE);

            listView = (DropExpandableListView) rootView
                    .findViewById(R.id.userphrase_detail_listview);
            listView.setOnGroupExpandListener(new GroupExpandHandler(this));

            // An 8 dp footer in the list background color pads below the last row, and it counts
            // toward listView.getCount().
            LinearLayout footerView = new LinearLayout(context);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int) context.getResources().getDimension(R.dimen.DIP_8) ));
            footerView.setBackgroundColor(context.getResources().getColor(R.color.custom_listview_content_bg_color));
            listView.addFooterView(footerView);

            listView.setGroupIndicator(null);
            listView.setDivider(null);
            // The list stays hidden until setData shows it.
            listView.setVisibility(View.GONE);

            waitView = rootView.findViewById(R.id.userphrase_detail_waitview);
            errorView = (LinearLayout) rootView
                    .findViewById(R.id.userphrase_detail_errview);

            noContentView = rootView
                    .findViewById(R.id.userphrase_detail_nocontentview);

        }
    }

    public void setHeadTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        headTitle.setText(title);
    }

    public void setData(ArrayList<SmsCategoryItem> itemList,
                        boolean noSubItems, PhraseActionListener phraseActionListener) {

        // The first call creates the adapter with this list and listener. Later calls only refresh
        // it, so the first list must be changed in place, and a new listener is not applied.
        if (adapter == null) {
            adapter = new PhraseExpandableAdapter(context, itemList, noSubItems);
            adapter.setListener(phraseActionListener);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }

        listView.setRefreshDate(System.currentTimeMillis());
        listView.onRefreshComplete();

        // setData leaves noContentView as it is, and the status methods never hide listView, so
        // callers must order these calls themselves.
        listView.setVisibility(View.VISIBLE);
        waitView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void collapseExpanded() {
        if (expandedPosition != -1) {
            listView.collapseGroup(expandedPosition);
        }
    }

    public PhraseExpandableAdapter getAdapter() {
        return adapter;
    }

    /**
     * Replaces only the stored reference; listView keeps the adapter it was given, while a later
     * setData refreshes the new one.
     */
    public void setAdapter(PhraseExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    public void showWait() {
        waitView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
    }

    public void showError() {
        waitView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showNoContent() {
        noContentView.setVisibility(View.VISIBLE);
        waitView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public DropExpandableListView getDropListView() {
        return listView;
    }

    public LinearLayout getErrorView() {
        return errorView;
    }

    public LinearLayout getReturnBtn() {
        return returnBtn;
    }
}
