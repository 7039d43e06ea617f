/*
 * A full-keyboard-size menu with two top tabs (user phrase groups and built-in inner phrases), a
 * ViewPager of phrase pages and a bottom tab strip kept in step with it. currentMode selects the
 * source: showUserPhrases and showInnerPhrases set the mode, hide the pages and start an
 * asynchronous load. The result arrives in setPhraseGroups (through onFinish) or in
 * GroupsLoadCallback, either of which ignores it if the mode has changed in the meantime.
 * Committing a phrase saves the chosen source and group index in RunConfig, and the constructor
 * and the selection finders read these back to reopen on the same page. A vertical fling on the
 * top tabs toggles fullscreen through the registered FullscreenListener.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.input.userphrase.entities.NewUserPhraseData;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.depend.main.services.ime.ShowService;
import com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseMenuTabView;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPhraseMenuView extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        TabChangeListener, UserPhraseMenuCallback, ResultCallback8, ViewPager.OnPageChangeListener {
    /**
     * Mode 1 means user groups and mode 2 means inner phrases. It is set before each load starts
     * and checked when the result arrives.
     */
    int currentMode = 1;
    private ImeConfig inputConnection;
    private FullscreenListener fullscreenListener;
    private boolean fullscreen;
    private UserPhraseDict phraseLoader;
    ViewPager viewPager;
    private Context context;
    PhrasePagerAdapter pagerAdapter;
    UserPhraseMenuTabView tabView;
    private ImageButton backButton;
    private ImageButton settingButton;
    TextView userPhraseTab;
    TextView innerPhraseTab;
    private UserGroupList phraseGroups;
    List<PhraseData> innerPhrases;
    private ImeActionCallback imeHost;
    /**
     * The current page or tab position, updated by selectTab and onPageSelected and read by
     * commitPhrase to log and store the selection.
     */
    private int currentPosition;
    private GestureDetector gestureDetector;
    private AssistProcessService assistService;
    private AnimationDrawableSource settingsProvider;
    private ShowService showService;
    private ImeStateAccessor dataManager;

    public UserPhraseMenuView(Context context, int inputType, ImeConfig connection,
                              ImeActionCallback callback, KeyboardLayoutProvider layoutProvider,
                              AnimationDrawableSource drawableSource, final ImeStateAccessor dataMgr,
                              AssistProcessService assistService, ShowService showService) {
        super(context);
        this.settingsProvider = drawableSource;
        this.context = context;
        phraseLoader = dataMgr.getUserPhraseManager();
        dataManager = dataMgr;
        imeHost = callback;
        inputConnection = connection;
        this.showService = showService;
        this.assistService = assistService;
        setLayoutParams(new FrameLayout.LayoutParams(layoutProvider.getCandidateWidth(),
                layoutProvider.getKeyboardHeight()));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.user_phrase_menu, null);
        userPhraseTab = (TextView) view.findViewById(R.id.user_phrase);
        innerPhraseTab = (TextView) view.findViewById(R.id.inner_phrase);
        userPhraseTab.setOnClickListener(this);
        innerPhraseTab.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.user_phrase_menu_view_pager);
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new PhrasePagerAdapter(context, this);
        viewPager.setAdapter(pagerAdapter);
        tabView = (UserPhraseMenuTabView) view.findViewById(R.id.user_phrase_menu_bottom_tab);
        // The top-activity check runs once here. Inside the user phrase activity, the shop icon is
        // enabled and the settings button is hidden and gets no click handler.
        boolean inUserPhraseActivity = isInUserPhraseActivity();
        tabView.setNeedShowShopIcon(inUserPhraseActivity);
        tabView.setOnTabChangeListener(this);
        backButton = (ImageButton) view.findViewById(R.id.user_phrase_menu_back_btn);
        backButton.setOnClickListener(this);
        settingButton = (ImageButton) view.findViewById(R.id.userphrase_btn_setting);
        if (inUserPhraseActivity) {
            settingButton.setVisibility(GONE);
        } else {
            settingButton.setVisibility(VISIBLE);
            settingButton.setOnClickListener(this);
        }
        // Only the two top tabs feed this detector, so flings elsewhere in the menu do not toggle
        // fullscreen.
        gestureDetector = new GestureDetector(this.context, new FlingListener(this));
        innerPhraseTab.setOnTouchListener(this);
        userPhraseTab.setOnTouchListener(this);
        layoutProvider.getKeyboardHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        addView(view);
        // The translucent dark overlay is added after the content, so it draws on top of it and
        // darkens the whole menu in night mode.
        if (Settings.isNightModeEnable()) {
            ImageView nightModeView = new ImageView(context);
            nightModeView.setBackgroundColor(0x881F1F1F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lp.width, lp.height);
            params.leftMargin = lp.leftMargin;
            params.rightMargin = lp.rightMargin;
            params.topMargin = 0;
            params.bottomMargin = 0;
            nightModeView.setLayoutParams(params);
            addView(nightModeView);
        }
        // Reopens the last used source: a stored 0 loads user phrases and 1 loads inner phrases.
        // Any other value starts no load, and the pages stay as built.
        if (RunConfig.getPhraseCurrentSel() == 0) {
            showUserPhrases();
        } else if (RunConfig.getPhraseCurrentSel() == 1) {
            showInnerPhrases();
        }
    }

    /**
     * Only applies in mode 1. The selection is computed from the stored group index, then the
     * pager and the bottom tabs are rebound and the pager jumps to that page without animation.
     */
    public void setPhraseGroups(UserGroupList groups) {
        if (currentMode == 1) {
            int currentSel = findUserPhraseSelection(groups);
            phraseGroups = groups;
            setItemsVisible(true);
            if (pagerAdapter != null) {
                pagerAdapter.setUserGroups(phraseGroups);
            }
            if (tabView != null) {
                tabView.setDatas(new UserGroupAdapter(this, phraseGroups));
                tabView.setSelectedTab(currentSel);
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(currentSel, false);
            }
            userPhraseTab.setSelected(true);
            innerPhraseTab.setSelected(false);
        }
    }

    /**
     * The loader calls this with the UserGroupList requested by showUserPhrases.
     */
    @Override
    public void onFinish(Object data) {
        setPhraseGroups((UserGroupList) data);
    }

    /**
     * In mode 1, the index equal to the group count is the add-group tab. For example, with 3
     * groups, tabs 0 to 2 switch pages and tab 3 starts creating a new group and logs that. While
     * phraseGroups is still null, mode 1 ignores the tap.
     */
    @Override
    public void selectTab(int idx) {
        currentPosition = idx;
        if (currentMode == 1) {
            if (phraseGroups != null) {
                if (idx == phraseGroups.size()) {
                    launchNewGroupEdit();
                    HashMap<String, String> log = new HashMap<>();
                    log.put("opcode", "FT19011");
                    log.put("d_enter", "0");
                    collectLog(log);
                } else {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(idx, true);
                    }
                }
            }
        } else if (currentMode == 2) {
            if (viewPager != null) {
                viewPager.setCurrentItem(idx, true);
            }
        }
    }

    /**
     * Maps a pager position to that group's stored index. It falls back to 0 when there are no
     * groups or the position is past the end.
     */
    private int getUserPhraseIndex(int position) {
        if (phraseGroups != null) {
            int count = phraseGroups.size();
            if (count != 0 && position < count) {
                UserGroupItem item = phraseGroups.getGroup(position);
                return item.index;
            }
        }
        return 0;
    }

    /**
     * Maps a pager position to that phrase's stored index, with the same fallback to 0 as for user
     * groups.
     */
    private int getInnerPhraseIndex(int position) {
        if (innerPhrases != null) {
            int count = innerPhrases.size();
            if (count != 0 && position < count) {
                PhraseData item = innerPhrases.get(position);
                return item.getIndex();
            }
        }
        return 0;
    }

    /**
     * Logs first: for mode 0, d_input is 0 on the first page and 1 otherwise. It then commits the
     * text and closes the popups. Finally it stores mode as the source to reopen and the stored
     * index of the current page for the active mode.
     */
    @Override
    public void commitPhrase(String content, int mode) {
        HashMap<String, String> log = new HashMap<String, String>();
        if (mode == 0) {
            log.put("opcode", "FT19006");
            if (currentPosition == 0) {
                log.put("d_input", "0");
            } else {
                log.put("d_input", "1");
            }
        } else if (mode == 1) {
            log.put("opcode", "FT19006");
            log.put("d_inputb", "0");
        }
        collectLog(log);
        inputConnection.commitText(0, content, 0);
        imeHost.dismissPopups();
        RunConfig.setPhraseCurrentSel(mode);
        if (currentMode == 1) {
            RunConfig.setUserPhraseCurrentSel(getUserPhraseIndex(currentPosition));
        } else if (currentMode == 2) {
            RunConfig.setInnerPhraseCurrentSel(getInnerPhraseIndex(currentPosition));
        }
    }

    /**
     * A group already holding 100 or more phrases shows a limit toast instead of opening the
     * editor. Otherwise the editor opens on this group index with an empty content key, and the
     * soft window is hidden.
     */
    @Override
    public void editGroup(int index) {
        if (phraseGroups != null) {
            UserGroupItem item = phraseGroups.getGroup(index);
            if (item != null) {
                if (item.size() >= 100) {
                    showService.showToastTip(R.string.user_phrase_limit_toast);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.iflytek.inputmethod.settings.groupeditactivity");
                    intent.putExtra("current_content_group_index", index);
                    intent.putExtra("edit_content_key", "");
                    showService.launchActivity(intent);
                    inputConnection.hideSoftWindow();
                }
            }
        }
    }

    @Override
    public void collectLog(Map<String, String> map) {
        LogAgent.collectOpLog(map);
    }

    @Override
    public void loadGroupPhrases(int groupId, OnFinishListener<UserGroupItem> listener) {

    }

    /**
     * Compares the top activity name against the phrase activities and this app's package name, so
     * any activity whose name contains the package counts. A null top activity counts as outside.
     */
    @Override
    public boolean isInUserPhraseActivity() {
        String topApp = PackageUtils.getTopActivity(context);
        if (topApp != null) {
            return (topApp.contains("UserPhraseManagerActivity") || topApp.contains("UserPhraseEditActivity")
                    || topApp.contains("UserPhraseGroupEditActivity") || topApp.contains(context.getPackageName()));
        }
        return false;
    }

    @Override
    public boolean isAutoShow() {
        return settingsProvider.isAutoShowEnabled();
    }

    public void setMenuDismissListener(Marker2 listener) {
    }

    /**
     * At 20 or more groups, a limit toast is shown instead. Otherwise the editor opens with index
     * -1 and a suggested name from getRecommandGroupName. Nothing happens before the groups have
     * loaded.
     */
    public void launchNewGroupEdit() {
        if (phraseGroups != null) {
            if (phraseGroups.size() >= 20) {
                showService.showToastTip(R.string.user_phrase_group_limit_toast);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.iflytek.inputmethod.settings.groupeditactivity");
                intent.putExtra("current_content_group_index", -1);
                intent.putExtra("edit_content_key", getRecommandGroupName());
                intent.putExtra("from_where", "from_menu_view");
                showService.launchActivity(intent);
                inputConnection.hideSoftWindow();
            }
        }
    }

    public void dismissMenu() {
        imeHost.dismissPopups();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the bottom tab and currentPosition in step when the user swipes the pager.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        tabView.setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Tapping an already selected top tab closes the menu. Tapping the other tab moves the
     * selection and starts loading its data.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.user_phrase_menu_back_btn) {
            dismissMenu();
        } else if (viewId == R.id.userphrase_btn_setting) {
            HashMap<String, String> log = new HashMap<String, String>();
            log.put("opcode", "FT19014");
            log.put("d_settings", "0");
            collectLog(log);
            Intent intent = new Intent();
            intent.setClassName(context, "com.iflytek.inputmethod.input.view.display.newuserphrase.UserPhraseManagerActivity");
            intent.putExtra("manage_type", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showService.launchActivity(intent);
        } else if (viewId == R.id.user_phrase) {
            if (userPhraseTab.isSelected()) {
                dismissMenu();
            } else {
                userPhraseTab.setSelected(true);
                innerPhraseTab.setSelected(false);
                showUserPhrases();
            }

        } else if (viewId == R.id.inner_phrase) {
            if (innerPhraseTab.isSelected()) {
                dismissMenu();
            } else {
                userPhraseTab.setSelected(false);
                innerPhraseTab.setSelected(true);
                showInnerPhrases();
            }
        }
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void deletePhrase(NewUserPhraseData data) {
        dataManager.getUserPhraseManager().deleteContent(data);
    }

    /**
     * Only asks outside the user phrase activity. The confirm button passes this index to the
     * callback's onDelete, and cancel just closes the dialog. With a null callback or showService,
     * no dialog is shown.
     */
    @Override
    public void deleteUserPhrase(int index, final DeleteCallback2 callback) {
        if (!isInUserPhraseActivity()) {
            if (callback == null || showService == null) {
                return;
            }
            Dialog dialog = DialogUtils.createAlertDialog(this.context,
                    context.getResources().getString(R.string.speech_aitalk_exist_title),
                    context.getResources().getString(R.string.user_phrase_delete_phrase_tip),
                    context.getResources().getString(R.string.candidate_text_tip_confirm),
                    new DeleteConfirmListener3(this, callback, index),
                    context.getResources().getString(R.string.emoticon_cancel),
                    new DismissClickListener2(this));
            showService.showDialogNotDismissPopWindow(dialog);
        }
    }

    /**
     * Saves the current phraseGroups through the user phrase manager. BasePopupMenu calls this
     * whenever the popup is dismissed.
     */
    public void refreshGroups() {
        dataManager.getUserPhraseManager().saveUserPhrases(phraseGroups, null);
    }

    @Override
    public boolean isCandidateVisible() {
        return settingsProvider.isCandidateShown();
    }

    /**
     * After normal drawing, and only while location logging is on, reports the key positions of
     * the back and settings buttons, the tabs and the pager pages between start and stop.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (LocationLogUtils.isOpen()) {
            LocationLogUtils.startCollect(this);
            LocationLogUtils.collectUserPhraseNormalKey("back", backButton, this);
            LocationLogUtils.collectUserPhraseNormalKey("setting", settingButton, this);
            tabView.reportTabKeys(this);
            pagerAdapter.attachViews(this);
            LocationLogUtils.stopCollect();
        }
    }

    /**
     * Hides the current pages until the result arrives. The mode is set before the request, so the
     * result passes the mode-1 check in setPhraseGroups.
     */
    private void showUserPhrases() {
        setItemsVisible(false);
        currentMode = 1;
        phraseLoader.loadUserGroups(this);
    }

    /**
     * The mode switches to 2 and the load starts only when a loader exists. With no loader, the
     * pages stay hidden.
     */
    private void showInnerPhrases() {
        setItemsVisible(false);
        if (phraseLoader != null) {
            currentMode = 2;
            phraseLoader.loadInnerPhrases(new GroupsLoadCallback(this));
        }
    }

    /**
     * Finds the position of the group whose stored index matches the saved one. For example, a
     * saved index 7 with group indexes [2, 7, 9] gives position 1. Positions above 20 or past the
     * end fall back to 0.
     */
    private int findUserPhraseSelection(UserGroupList groups) {
        int currentSel = 0;
        if (groups != null) {
            int userPhraseCurrentSel = RunConfig.getUserPhraseCurrentSel();
            int len = groups.size();
            for (int i = 0; i < len; i++) {
                UserGroupItem item = groups.getGroup(i);
                if (item.index == userPhraseCurrentSel) {
                    currentSel = i;
                    break;
                }
            }
            if (currentSel < 0 || currentSel > 20 || currentSel >= groups.size()) {
                currentSel = 0;
            }
            if (Logging.isDebugLogging()) {
                Logging.d("NewUserPhraseMenuView", "currentSel: " + userPhraseCurrentSel);
            }
        }
        return currentSel;
    }

    /**
     * Finds the position of the phrase whose index matches the saved inner index. The result is
     * kept within 0 to size minus 1, using 0 otherwise.
     */
    int findInnerPhraseSelection(List<PhraseData> phrases) {
        int currentSel = 0;
        if (phrases != null) {
            currentSel = RunConfig.getInnerPhraseCurrentSel();
            for (int i = 0; i < phrases.size(); i++) {
                PhraseData item = phrases.get(i);
                if (currentSel == item.getIndex()) {
                    currentSel = i;
                    break;
                }
            }
            if (currentSel < 0 || currentSel >= phrases.size()) {
                currentSel = 0;
            }
        }
        return currentSel;
    }

    /**
     * Feeds touches on the top tabs to the fling detector and returns whether the detector handled
     * them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector != null ? gestureDetector.onTouchEvent(motionEvent) : false;
    }

    /**
     * Toggles only the pager's current child views, which hides the pages while a load is pending
     * and shows them once data is bound.
     */
    void setItemsVisible(boolean visible) {
        if (viewPager != null) {
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewPager.getChildAt(i);
                if (child != null) {
                    child.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    // 3: down, 1: up, 2: right, 0: left, -1: no fling
    final int detectFlingDirection(MotionEvent e1, MotionEvent e2, float x, float y) {
        // Vertical directions are tested before horizontal ones, so a diagonal fling that
        // qualifies both ways reports vertical. A direction needs more than 50 px of travel and a
        // speed above 100 along that axis. For example, dy = -60 with y = -300 gives 1, which is
        // up.
        float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
        if (dy > 50 && Math.abs(y) > 100) {
            return 3;
        } else if (dy < -50 * 1 && Math.abs(y) > 100) {
            return 1;
        } else if (dx > 50 && Math.abs(x) > 100) {
            return 2;
        } else if (dx < (50) * -1 && Math.abs(x) > 100) {
            return 0;
        }
        return -1;
    }

    /**
     * Only an upward fling while not fullscreen enters fullscreen, and only a downward fling while
     * fullscreen leaves it. Horizontal flings change nothing.
     */
    final void handleFling(int direction) {
        if ((direction == 1 && !fullscreen)
                || (direction == 3 && fullscreen)) {
            setFullscreen(!fullscreen);
        }
    }

    /**
     * Among names that start with the default group name, parses the rest as a number and suggests
     * the largest plus one. For example, the default name followed by 3 and by 10 gives the
     * default name followed by 11. A suffix that does not parse counts as 0. When the largest
     * reaches 99999999, a fixed dialog text is returned instead. If no groups are loaded, the
     * result is an empty string.
     */
    private String getRecommandGroupName() {
        if (null == phraseGroups) {
            return "";
        }
        final int count = phraseGroups.size();
        final String groupDefaultName = getResources().getString(R.string.user_phrase_group_name);
        int maxIndex = 0;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                UserGroupItem group = phraseGroups.getGroup(i);
                String groupName = group.name;
                if (groupName != null && groupName.startsWith(groupDefaultName)) {
                    int index;
                    try {
                        index = Integer.valueOf(groupName.substring(groupDefaultName.length()));
                    } catch (NumberFormatException nfe) {
                        index = 0;
                    }
                    if (index > maxIndex)
                        maxIndex = index;
                }
            }
        }
        if (maxIndex >= 99999999) {
            return getResources().getString(R.string.user_phrase_add_group_dialog_text);
        }
        return groupDefaultName + (maxIndex + 1);
    }

    /**
     * The listener is called without a null check, so setFullscreenListener must have been called
     * before any vertical fling is handled.
     */
    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        fullscreenListener.onFullscreenChanged(this.fullscreen);
    }
}
