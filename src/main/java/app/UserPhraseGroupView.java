/*
 * A pager page that shows the phrases of one user group in an expandable list. It also switches to
 * an empty state with an add button and a tip when the group has no phrases. createView must run
 * before setGroupItem, because setGroupItem uses the views without null checks. The list adapter
 * reads count and getName back from this object and reports item clicks to it. Clicks are
 * forwarded to the UserPhraseMenuCallback, which commits the phrase or asks to delete it. The
 * three display flags are read from the callback once, at construction.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseListAdapter;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;

public class UserPhraseGroupView extends PhraseView implements UserPhraseListAdapter.OnExpandableListClickListener,
		UserPhraseListAdapter.OnUserPhraseDataGet {
	UserGroupItem groupItem;
	private TextView emptyTipView;
	UserPhraseListAdapter listAdapter;
	private ExpandableListView groupListView;
	private Context context;
	private View footerView;
	UserPhraseMenuCallback callback;
	int groupIndex;
	private Button addButton;
	private boolean inUserPhraseActivity;
	private boolean autoShow;
	private boolean candidateVisible;
	/**
	 * This listener is handed to callback.deleteUserPhrase, so that a confirmed delete reaches
	 * this page.
	 */
	private DeleteCallback2 deleteListener = new GroupDeleteListener(this);

	/**
	 * The activity, auto-show and candidate flags are captured here and not re-read later. A
	 * settings change after construction does not affect this page.
	 */
	public UserPhraseGroupView(Context context, UserPhraseMenuCallback callback, int groupIndex) {
		this.context = context;
		this.groupIndex = groupIndex;
		this.callback = callback;
		inUserPhraseActivity = callback.isInUserPhraseActivity();
		autoShow = callback.isAutoShow();
		candidateVisible = callback.isCandidateVisible();
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.user_phrase_list_view, null);
		addButton = (Button) view.findViewById(R.id.add_button_null);
		addButton.setOnClickListener(new AddNullClickListener(this));
		emptyTipView = (TextView) view.findViewById(R.id.no_user_phrase_tip);
		groupListView = (ExpandableListView) view.findViewById(R.id.user_phrase_expand_list_view);
		groupListView.setGroupIndicator(null);
		groupListView.setDivider(null);
		groupListView.setClickable(false);
		// The footer add button is attached only outside the user phrase activity, matching
		// updateEmptyState, which hides the empty-state add button there.
		if (!inUserPhraseActivity) {
			footerView = createFooterView();
			groupListView.addFooterView(footerView);
		}
		// The adapter receives this object twice: once as its click listener and once as its data
		// source.
		listAdapter = new UserPhraseListAdapter(context,
				false,
				this,
				inUserPhraseActivity,
				this,
				UserPhraseListAdapter.UserPhraseListType.MENU);
		groupListView.setAdapter(listAdapter);
		return view;
	}

	private View createFooterView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.user_phrase_list_foot_view, null);
		Button addButton = (Button) view.findViewById(R.id.add_button_footer);
		addButton.setOnClickListener(new AddFooterClickListener(this));
		return view;
	}

	/**
	 * The add button is shown only outside the user phrase activity. The empty tip appears only
	 * when both auto-show and candidate visibility are off. The list itself is always hidden in
	 * this state.
	 */
	final void updateEmptyState() {
		if (inUserPhraseActivity) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}
		if (!autoShow && !candidateVisible) {
			emptyTipView.setVisibility(View.VISIBLE);
		} else {
			emptyTipView.setVisibility(View.GONE);
		}
		groupListView.setVisibility(View.GONE);
	}

	/**
	 * A null group and an empty group are both treated as empty. The adapter is then notified, so
	 * it re-reads count and getName from the new item.
	 */
	public void setGroupItem(UserGroupItem item) {
		groupItem = item;
		if (groupItem == null || groupItem.isEmpty()) {
			updateEmptyState();
		} else {
			addButton.setVisibility(View.GONE);
			emptyTipView.setVisibility(View.GONE);
			groupListView.setVisibility(View.VISIBLE);
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Commits with mode 0, which the menu view records as the user-phrase source for the next time
	 * it opens. groupItem must already be bound here.
	 */
	@Override
	public void onGroupItemClick(int index, boolean isEmpty) {
		if (callback != null) {
			callback.commitPhrase(groupItem.getContent(index), 0);
		}
	}

	/**
	 * Deletion is requested only when a group is bound. The callback shows the confirm dialog and
	 * later calls deleteListener with this index.
	 */
	@Override
	public void onGroupItemLongClick(int index) {
		if (callback != null) {
			if (groupItem != null) {
				callback.deleteUserPhrase(index, deleteListener);
			}
		}
	}

	@Override
	public void modifyUserPhrase(int index) {
	}

	/**
	 * Builds a log map holding the opcode plus one extra key-value pair, then hands it to the
	 * callback.
	 */
	final void logAction(String code, String name, String value) {
		HashMap<String, String> log = new HashMap<String, String>();
		log.put("opcode", code);
		log.put(name, value);
		callback.collectLog(log);
	}

	/**
	 * Returns null when no group is bound. In that case count returns 0, so the adapter should not
	 * ask for a name.
	 */
	@Override
	public String getName(int position) {
		return groupItem == null ? null : groupItem.getContent(position);
	}

	@Override
	public int getStatus(int position) {
		return 0;
	}

	@Override
	public int count() {
		return groupItem == null ? 0 : groupItem.size();
	}

	@Override
	public boolean isShowAll() {
		return Settings.getUserPhraseShowAll();
	}

	/**
	 * Reports the positions of the add buttons and the list rows relative to the given root view.
	 * The footer is reported only when it was created.
	 */
	@Override
	public void attachView(View view) {
		LocationLogger.collectUserPhraseNormalKey("add_null", addButton, view);
		if (footerView != null) {
			LocationLogger.collectUserPhraseNormalKey("add", footerView, view);
		}
		if (listAdapter != null) {
			listAdapter.dispatchOutputLocation(groupListView, view);
		}
	}
}
