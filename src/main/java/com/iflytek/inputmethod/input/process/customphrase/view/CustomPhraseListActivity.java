/*
 * Shows the user's custom phrases in a list and offers two actions: adding a phrase on another
 * screen, and a management mode for selecting and deleting phrases. On creation the activity
 * builds its views and then binds the ICustomPhrase bundle service through serviceListener.
 * Loading, single delete and delete-all each run as a background task submitted under the same
 * name string. The mode field decides which controls are visible, and updateModeViews redraws them
 * for the current mode. The phrase list, mode, selection count, handler, adapter and dialogs are
 * reachable through the public static accessors at the end of the class, and onDestroy closes any
 * open windows before it unbinds the service.
 */
package com.iflytek.inputmethod.input.process.customphrase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.DeleteAllPhrasesTask;
import app.DeleteCancelListener;
import app.DeleteConfirmListener;
import app.DeletePhraseTask;
import app.GuideClickListener;
import app.PhraseDataSource;
import app.PhraseHandler;
import app.PhraseItemClickListener;
import app.PhraseItemLongClickListener;
import app.PhraseListAdapter;
import app.PhraseListHeader;
import app.PhraseLoadTask;
import app.PhraseServiceListener;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

public class CustomPhraseListActivity extends FlytekActivity implements View.OnClickListener, PhraseDataSource {
  private LinearLayout listContainer;
  private ListView listView;
  private Button addButton;
  private ImageView backImage;
  private TextView managerButton;
  private TextView topTitleTips;
  private TextView topInputTips;
  private TextView emptyView;
  private ImageView emptyImage;
  private LinearLayout topTitleLayout;
  private TextView titleText;
  private PhraseListAdapter adapter;
  private LinearLayout managerBottomLayout;
  private Button selectAllButton;
  private Button deleteButton;
  private PopupWindow guidePopup;
  /**
   * Starts as an empty list, but setPhrases can replace it with any list, including null, so
   * getPhrase, getCount, updateEmptyState and onClick all check for null before use.
   */
  private List<CustomPhraseData> phrases = new java.util.ArrayList<CustomPhraseData>();
  /**
   * Number of selected phrases, shown in the delete button label; the select-all branch of onClick
   * sets it to 0 or to the list size, and other changes arrive through setSelectedCount.
   */
  private int selectedCount;
  // 1: normal list, 2: managing, 3: managing with every phrase selected
  private int mode = 1;
  private ICustomPhrase customPhrase;
  private ICustomPhraseDataManager dataManager;
  private PhraseHandler handler;
  private Dialog progressDialog;

  /**
   * The same instance is passed to bindService in bindCustomPhraseService and to unBindService in
   * onDestroy, so both calls refer to one listener.
   */
  BundleServiceListener serviceListener = new PhraseServiceListener(this);
  private Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Android requires the window feature to be requested before any content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.customphrase_list_main);
    // Views, handler and adapter are built before the service is bound.
    initViews();
    bindCustomPhraseService();
  }

  private void initViews()
  {
    this.context = this;
    // The handler is created first because PhraseListAdapter receives it at construction further
    // down.
    this.handler = new PhraseHandler(this, this);
    this.topTitleTips = ((TextView)findViewById(R.id.customphrase_e_list_top_title_tips));
    this.topInputTips = ((TextView)findViewById(R.id.customphrase_list_top_title_input_tips));
    this.topTitleLayout = ((LinearLayout)findViewById(R.id.customphrase_list_top_title_ll));
    this.managerBottomLayout = ((LinearLayout)findViewById(R.id.customphrase_list_mananger_bottom_ll));
    this.selectAllButton = ((Button)findViewById(R.id.customphrase_list_selectall));
    this.selectAllButton.setOnClickListener(this);
    this.deleteButton = ((Button)findViewById(R.id.customphrase_list_delete));
    this.deleteButton.setOnClickListener(this);
    this.backImage = ((ImageView)findViewById(R.id.common_back_image_view));
    this.backImage.setOnClickListener(this);
    this.titleText = ((TextView)findViewById(R.id.common_title_text_view));
    this.managerButton = ((TextView)findViewById(R.id.common_manager_button));
    this.managerButton.setTextColor(getResources().getColorStateList(R.color.customphrase_add_top_manager_text_color));
    this.managerButton.setVisibility(View.VISIBLE);
    this.managerButton.setOnClickListener(this);
    this.listContainer = ((LinearLayout)findViewById(R.id.customphrase_list_view_containter));
    this.titleText.setText(getResources().getString(R.string.customphrase_add));
    this.managerButton.setText(getResources().getString(R.string.customphrase_manager));
    // PhraseListHeader supplies the list view, add button and empty-state views; the activity
    // keeps references to them and places the header inside the container.
    PhraseListHeader header = new PhraseListHeader(this, this);
    this.listView = header.listView;
    this.listView.setDivider(null);
    this.addButton = header.addButton;
    this.addButton.setOnClickListener(this);
    this.emptyView = header.emptyView;
    this.emptyImage = header.emptyImage;
    this.listContainer.addView(header);
    this.adapter = new PhraseListAdapter(this, this, this.handler);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new PhraseItemClickListener(this));
    this.listView.setOnItemLongClickListener(new PhraseItemLongClickListener(this));

    // Here the phrase list is still the initial empty list, so the screen opens in its empty state
    // with the manager button disabled.
    updateEmptyState();
  }

  private void loadPhrases(boolean showGuide) {
    // showGuide is handed to the task unchanged; onActivityResult passes false after a successful
    // add.
    AsyncExecutor.executeSerial(new PhraseLoadTask(this, showGuide), "CustomPhraseListActivity");
  }

  private void updateEmptyState()
  {
    // A null list and an empty list both count as empty: the title tips are hidden, the empty text
    // is shown and the manager button is disabled.
    if ((this.phrases == null) || (0 == this.phrases.size()))
    {
      this.topTitleLayout.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
      this.emptyImage.setVisibility(View.GONE);
      this.managerButton.setEnabled(false);
    }
    else
    {
      this.topTitleLayout.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
      this.emptyImage.setVisibility(View.VISIBLE);
      this.managerButton.setEnabled(true);
    }
  }

  private void updateModeViews()
  {
    // Mode 1 hides the selection bar and resets the delete label to 0. Mode 2 shows the select-all
    // label and enables delete only when something is selected. Mode 3 shows the deselect label
    // and enables delete without checking the count. For example, in mode 2 with selectedCount 3
    // the label is formatted with 3 and the button is enabled.
    switch (this.mode)
    {
    case 1:
      this.backImage.setVisibility(View.VISIBLE);
      this.addButton.setVisibility(View.VISIBLE);
      this.managerBottomLayout.setVisibility(View.GONE);
      // In normal mode the label always shows 0, whatever selectedCount holds.
      this.deleteButton.setText(String.format(getString(R.string.customphrase_delete_format), new Object[] { Integer.valueOf(0) }));
      break;
    case 2:
      this.backImage.setVisibility(View.GONE);
      this.addButton.setVisibility(View.GONE);
      this.managerBottomLayout.setVisibility(View.VISIBLE);
      this.selectAllButton.setText(this.context.getResources().getString(R.string.customphrase_choose_all));
      this.deleteButton.setText(String.format(getString(R.string.customphrase_delete_format), new Object[] { Integer.valueOf(this.selectedCount) }));

      // With nothing selected, pressing delete would have nothing to remove.
      if (this.selectedCount == 0)
        this.deleteButton.setEnabled(false);
      else
        this.deleteButton.setEnabled(true); break;
    case 3:
      this.backImage.setVisibility(View.GONE);
      this.addButton.setVisibility(View.GONE);
      this.managerBottomLayout.setVisibility(View.VISIBLE);
      this.selectAllButton.setText(this.context.getResources().getString(R.string.customphrase_choose_all_none));
      this.deleteButton.setText(String.format(getString(R.string.customphrase_delete_format), new Object[] { Integer.valueOf(this.selectedCount) }));
      this.deleteButton.setEnabled(true);
    }
  }

  @Override
  public CustomPhraseData getPhrase(int position)
  {
    // A null list, or a position at or past the end, yields null rather than an exception.
    return (this.phrases != null) && (this.phrases.size() > position) ? this.phrases.get(position) : null;
  }

  @Override
  public int getCount()
  {
    return this.phrases == null ? 0 : this.phrases.size();
  }

  @Override
  public void onClick(View v)
  {
    // Opens the add screen with type 1 and request code 1; onActivityResult reloads the list only
    // for that code with RESULT_OK.
    if (v.getId() == R.id.customphrase_list_main_list_add_btn)
    {
      Intent intent = new Intent();
      intent.setClass(this.context, CustomPhraseAddActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("type", 1);
      intent.putExtras(bundle);
      startActivityForResult(intent, 1);
    }
    else if (v.getId() == R.id.common_back_image_view)
    {
      finish();
    }
    else if (v.getId() == R.id.common_manager_button)
    {
      // The manager button toggles between normal and managing; from mode 3 it also returns to
      // mode 1. Entering management is refused while the list is null or empty.
      if (this.mode == 1)
      {
        if ((null == this.phrases) || (0 == this.phrases.size()))
          return;
        this.mode = 2;
      }
      else
      {
        this.mode = 1;
      }
      // The view update for the new mode goes through the handler as MSG_MODE_CHANGED rather than being
      // applied here.
      this.handler.sendEmptyMessage(PhraseHandler.MSG_MODE_CHANGED);
    }
    else if (v.getId() == R.id.customphrase_list_selectall) {
      // Select-all toggles between modes 2 and 3. From mode 3 it clears every flag and sets the
      // count to 0; from mode 2 it sets every flag and the count to the list size, so with 5
      // phrases the count becomes 5 and the mode 3. In mode 1 neither branch runs.
      if (null != this.phrases)
      {
        if (this.mode == 3)
        {
          for (CustomPhraseData phrase : this.phrases)
            phrase.setSelected(false);
          this.selectedCount = 0;
          this.mode = 2;
          updateModeViews();
        } else if (this.mode == 2)
        {
          for (CustomPhraseData phrase : this.phrases)
            phrase.setSelected(true);
          this.selectedCount = this.phrases.size();
          this.mode = 3;
          updateModeViews();
        }

        // The rows redraw from the selection flags just changed.
        this.adapter.notifyDataSetChanged();
      }
    }
    else if (v.getId() == R.id.customphrase_list_delete)
    {
      // Only shows a confirmation dialog; the confirm and cancel listeners receive the activity
      // and act from there.
      DialogUtils.createAlertDialog(this.context, getString(R.string.customphrase_delete_tips_title), this.context.getResources().getString(R.string.customphrase_delete_tips), this.context.getString(R.string.customphrase_delete), new DeleteConfirmListener(this), getString(R.string.customphrase_dialog_cancel), new DeleteCancelListener(this)).show();
    }
  }

  private void deletePhrase(CustomPhraseData phrase)
  {
    // A progress dialog that is still showing is dismissed before its reference is overwritten, so
    // no earlier dialog stays on screen without a reference.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
    }

    this.progressDialog = DialogUtils.createIndeterminateProgressDialog(this.context, getString(R.string.customphrase_delete_tips_title), getString(R.string.customphrase_deleting), null, null);

    this.progressDialog.show();

    // The new dialog stays open; it is left for code holding getProgressDialog to close.
    AsyncExecutor.executeSerial(new DeletePhraseTask(this, phrase), "CustomPhraseListActivity");
  }

  private void deleteAllPhrases() {
    // Same dialog handling as deletePhrase, followed by the delete-all task.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
    }

    this.progressDialog = DialogUtils.createIndeterminateProgressDialog(this.context, getString(R.string.customphrase_delete_tips_title), getString(R.string.customphrase_deleting), null, null);

    this.progressDialog.show();

    AsyncExecutor.executeSerial(new DeleteAllPhrasesTask(this), "CustomPhraseListActivity");
  }

  private void bindCustomPhraseService()
  {
    // The service is looked up by the interface's class name, and serviceListener receives the
    // binding.
    getBundleContext().bindService(ICustomPhrase.class.getName(), this.serviceListener);
  }

  private void showGuideIfFirstInstall()
  {
    // customPhrase must already have been set through setCustomPhrase, because it is dereferenced
    // here without a check.
    if (this.customPhrase.isCustomPhraseFirstInstall())
    {
      showGuidePopup(this);
      if (this.guidePopup != null)
      {
        // The popup is anchored to the content view with no gravity and no offset.
        this.guidePopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
      }

      // The first-install flag is cleared even when no popup could be created, so the guide is
      // considered at most once.
      this.customPhrase.setCustomPhraseFirstInstall(false);
    }
  }

  @Override
  protected void onDestroy()
  {
    // The dialog and popup are dismissed before super.onDestroy, while the activity window still
    // exists.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
    }
    if ((this.guidePopup != null) && (this.guidePopup.isShowing()))
    {
      this.guidePopup.dismiss();
    }
    super.onDestroy();
    // The service is unbound after the superclass teardown.
    getBundleContext().unBindService(this.serviceListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled additions do not trigger a reload.
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
      case 1:
        loadPhrases(false);
      }
    }
  }

  private void showGuidePopup(Context context)
  {
    // The popup is created once and reused, and covers the window.
    if (this.guidePopup == null)
    {
      WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      // A full-screen FixedPopupWindow holds the inflated guide view; it is focusable and also
      // accepts outside touches.
      this.guidePopup = new FixedPopupWindow(createGuideView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      this.guidePopup.setFocusable(true);
      this.guidePopup.setBackgroundDrawable(null);
      this.guidePopup.setOutsideTouchable(true);
    }
  }

  private View createGuideView(Context context)
  {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The guide layout is inflated without a parent, and the popup supplies its size.
    View guideView = inflater.inflate(R.layout.customphrase_guide, null);

    Button guideButton = (Button)guideView.findViewById(R.id.customphrase_guide_btn);
    // The guide button's clicks go to a GuideClickListener that holds this activity.
    guideButton.setOnClickListener(new GuideClickListener(this));
    return guideView;
  }

  // Static accessors for the pulled-out helpers in package app.

  public static ICustomPhrase getCustomPhrase(CustomPhraseListActivity activity) {
    return activity.customPhrase;
  }

  /**
   * Keeps the bound service and its data manager.
   */
  public static void setCustomPhrase(CustomPhraseListActivity activity, ICustomPhrase customPhrase) {
    activity.customPhrase = customPhrase;
    // A null service also clears the data manager, so getDataManager returns null afterwards.
    activity.dataManager = customPhrase == null ? null : customPhrase.getCustomPhraseDataManager();
  }

  public static ICustomPhraseDataManager getDataManager(CustomPhraseListActivity activity) {
    return activity.dataManager;
  }

  public static List<CustomPhraseData> getPhrases(CustomPhraseListActivity activity) {
    // Returns the activity's own list object, so callers see and change the same list the adapter
    // reads.
    return activity.phrases;
  }

  public static void setPhrases(CustomPhraseListActivity activity, List<CustomPhraseData> phrases) {
    activity.phrases = phrases;
  }

  public static int getMode(CustomPhraseListActivity activity) {
    return activity.mode;
  }

  public static void setMode(CustomPhraseListActivity activity, int mode) {
    // Changes the mode only; the views follow after callUpdateModeViews or the handler's mode
    // message.
    activity.mode = mode;
  }

  public static int getSelectedCount(CustomPhraseListActivity activity) {
    return activity.selectedCount;
  }

  public static void setSelectedCount(CustomPhraseListActivity activity, int count) {
    // Only stores the count; the delete label changes on the next updateModeViews.
    activity.selectedCount = count;
  }

  public static PhraseHandler getHandler(CustomPhraseListActivity activity) {
    return activity.handler;
  }

  public static PhraseListAdapter getAdapter(CustomPhraseListActivity activity) {
    return activity.adapter;
  }

  public static Dialog getProgressDialog(CustomPhraseListActivity activity) {
    return activity.progressDialog;
  }

  public static PopupWindow getGuidePopup(CustomPhraseListActivity activity) {
    return activity.guidePopup;
  }

  public static void callLoadPhrases(CustomPhraseListActivity activity, boolean showGuide) {
    activity.loadPhrases(showGuide);
  }

  public static void callUpdateEmptyState(CustomPhraseListActivity activity) {
    activity.updateEmptyState();
  }

  public static void callUpdateModeViews(CustomPhraseListActivity activity) {
    activity.updateModeViews();
  }

  public static void callDeletePhrase(CustomPhraseListActivity activity, CustomPhraseData phrase) {
    activity.deletePhrase(phrase);
  }

  public static void callDeleteAllPhrases(CustomPhraseListActivity activity) {
    activity.deleteAllPhrases();
  }

  public static void callShowGuideIfFirstInstall(CustomPhraseListActivity activity) {
    activity.showGuideIfFirstInstall();
  }
}
