/*
 * Tracks one PopupWindow and one Dialog at a time for the input view, remembers the type of the
 * tracked popup, and builds the typed popup controllers that openPopup asks for. The popup show
 * methods first dismiss the tracked window, then refuse while a dialog is showing, the view is not
 * alive or lockAndDismiss has blocked them. Otherwise they record the window, its type and the
 * caller's dismiss listener, make this manager the window's dismiss listener and place it, using
 * cached coordinates in fullscreen mode. onDismiss clears that record, calls the caller's listener
 * once and may ask the visibility listener to refresh. bindComponents, setContentPanel,
 * setVisibilityListener and setAnchorView are needed before a show is accepted, since the accepted
 * paths call those objects without null checks.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

public class PopupManager implements DialogInterface.OnDismissListener,
        PopupWindow.OnDismissListener, PopupController {
    /**
     * Used to build every typed popup, read share strings and look up the cached fullscreen
     * positions.
     */
    private Context context;
    private KeyboardHost inputHost;
    private KeyActionListener imeState;
    private MainViewHost mainView;
    private KeyboardLayoutProvider layoutProvider;
    private ImeStateAccessor ime;
    private HcrOptions inputState;
    private AnimationDrawableSource keyboardData;
    private ImeConfig candidateProvider;
    private LogCollector keyboardEnv;
    /**
     * Caller's listener for the tracked window; onDismiss clears it before calling it, so it runs
     * at most once per show.
     */
    private PopupWindow.OnDismissListener userDismissListener;
    /**
     * Set only by the show methods and cleared in onDismiss. It can hold a window whose placement
     * threw, which is why isPopupShowing also asks isShowing.
     */
    private PopupWindow popupWindow;
    /**
     * Controller from the last openPopup. It receives focus, data and anchor updates, and is
     * dropped on dismiss or when a later type matches no case.
     */
    private PopupCallback activePopup;
    private ThemeConfig imeSettings;
    /**
     * Type given with the tracked window. It is 0 after dismiss and for windows from showPopup or
     * showPopupInView, which is what dismissIfType and getPopupTypeIfShowing then see.
     */
    private int popupType;
    private HandwriteInputController visibilityListener;
    private InputViewController contentPanel;
    private ViewGroup anchorView;
    private AssistProcessService assistService;
    private IImeShow imeShow;
    /**
     * Stays null until setShareData; type 18 passes whatever is set when it is built.
     */
    private ClipBoardImpl shareData;
    /**
     * Set later by setBiuBiu and read when a type 20 popup is built.
     */
    private IBiuBiu biuBiu;
    /**
     * Set later by setSmartDecoder and read when a type 19 popup is built.
     */
    private SmartDecode smartDecoder;
    /**
     * Dialog from the last showDialog. dismissDialog nulls it, but a dialog dismissed elsewhere
     * stays referenced until then.
     */
    private Dialog dialog;
    /**
     * Set by lockAndDismiss and cleared nowhere in this class; once set, every show method returns
     * false.
     */
    private boolean blocked;

    public PopupManager(Context context, AssistProcessService assistService) {
        this.context = context;
        this.assistService = assistService;
    }

    /**
     * Stores the collaborators that the typed popups and show paths use. It affects only popups
     * created afterwards, since existing controllers got their references when built.
     */
    public void bindComponents(KeyActionListener imeState,
            MainViewHost mainView,
            KeyboardHost inputHost,
            KeyboardLayoutProvider layoutProvider,
            ImeStateAccessor ime,
            HcrOptions inputState,
            AnimationDrawableSource keyboardData,
            ImeConfig candidateProvider,
            LogCollector keyboardEnv,
            IImeShow imeShow,
            ThemeConfig imeSettings) {
        this.inputHost = inputHost;
        this.imeState = imeState;
        this.imeSettings = imeSettings;
        this.layoutProvider = layoutProvider;
        this.mainView = mainView;
        this.ime = ime;
        this.inputState = inputState;
        this.keyboardData = keyboardData;
        this.candidateProvider = candidateProvider;
        this.imeShow = imeShow;
        this.keyboardEnv = keyboardEnv;
        this.imeShow = imeShow;
    }

    public void setVisibilityListener(HandwriteInputController visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setContentPanel(InputViewController contentPanel) {
        this.contentPanel = contentPanel;
    }

    /**
     * Re-attaching the active controller lets it follow a replaced anchor. Controllers created
     * later attach to this anchor in createPopupForType, except type 9.
     */
    public void setAnchorView(ViewGroup anchorView) {
        this.anchorView = anchorView;
        if (activePopup != null) {
            activePopup.attachToView(anchorView);
        }
    }

    /**
     * Dropped silently when no typed popup exists.
     */
    public void sendPopupEvent(int eventType, Object data) {
        if (activePopup != null) {
            activePopup.onPopupData(eventType, data);
        }
    }

    /**
     * Builds a new controller for the type, replacing the reference to any earlier one, and sends
     * it the same type as its first action. Example: openPopup(9) creates a
     * HeightAdjustController, calls onPopupAction(9) and returns true, while openPopup(8) matches
     * no case and returns false.
     */
    public boolean openPopup(int type) {
        createPopupForType(type);
        if (activePopup == null) {
            return false;
        }
        activePopup.onPopupAction(type);
        return true;
    }

    // Type 16 dismisses any popup except types 6, 15, 17 and 20
    public boolean dismissIfType(int type) {
        boolean dismissed = false;
        // Any type other than 16 dismisses only a window shown with that exact type. With
        // popupType 10, dismissIfType(10) dismisses and dismissIfType(7) returns false. Without a
        // tracked window nothing is dismissed and the result is false.
        if (popupWindow == null || type != 16) {
            if (popupWindow != null && popupType == type) {
                dismissed = dismissPopup();
            }
        } else if (popupType != 6
                && popupType != 15
                && popupType != 17
                && popupType != 20) {
            dismissed = dismissPopup();
        }
        return dismissed;
    }

    /**
     * Clearing first means an unmatched type leaves no active controller; each matched type gets a
     * fresh controller built with this manager as its host.
     */
    private void createPopupForType(int type) {
        activePopup = null;
        switch (type) {
            case 7: {
                SpeechPopupController speechPopup = new SpeechPopupController(context, this);
                speechPopup.setup(imeState, layoutProvider, ime);
                speechPopup.attachToView(anchorView);
                activePopup = speechPopup;
                break;
            }
            case 9: {
                HeightAdjustController heightController = new HeightAdjustController(context, this);
                heightController.setup(imeState, mainView, layoutProvider, ime, inputState);
                activePopup = heightController;
                break;
            }
            case 10: {
                PhrasePopupHandler itemPopup = new PhrasePopupHandler(context, this);
                itemPopup.setup(imeState, candidateProvider, mainView,
                        layoutProvider, ime, inputState, keyboardData,
                        assistService, imeShow);
                itemPopup.attachToView(anchorView);
                activePopup = itemPopup;
                break;
            }
            case 11: {
                SharePopupController sharePopup = new SharePopupController(context, this);
                sharePopup.setSources(imeState, layoutProvider, ime);
                sharePopup.attachToView(anchorView);
                // Type 11 shares the share controller's app list and content under the emoticon
                // top title, with no bottom title.
                sharePopup.setShareAppInfos(ime.getShareController().getAppInfos());
                sharePopup.setTopTitle(context.getString(R.string.emoticon_share_top_title));
                sharePopup.setShareText(ime.getShareController().getContent(),
                        context.getString(R.string.emoticon_share_url));
                sharePopup.setBottomTitle(null);
                activePopup = sharePopup;
                break;
            }
            case 12: {
                SharePopupController sharePopup = new SharePopupController(context, this);
                sharePopup.setSources(imeState, layoutProvider, ime);
                sharePopup.attachToView(anchorView);
                // Type 12 lists apps for the text/plain type and shares fixed translation text
                // with the translation share address.
                ShareAppInfos shareInfos = new ShareAppInfos(context);
                shareInfos.getAppInfData(new String[] { "text/plain" }, null, true, false);
                sharePopup.setShareAppInfos(shareInfos);
                sharePopup.setBottomTitle(context
                        .getString(R.string.speech_translate_share_title));
                sharePopup.setTopTitle(context.getString(R.string.emoticon_share_top_title));
                sharePopup.setShareText(context
                        .getString(R.string.speech_translate_share_content),
                        getTranslationShareUrl());
                activePopup = sharePopup;
                break;
            }
            case 13: {
                SkinChangeWaitPopup skinPopup = new SkinChangeWaitPopup(context, this);
                skinPopup.bindData(imeState, layoutProvider, ime);
                skinPopup.attachToView(anchorView);
                activePopup = skinPopup;
                break;
            }
            case 14: {
                PhrasePopupController phrasePopup = new PhrasePopupController(context, this);
                phrasePopup.setup(layoutProvider, imeShow, candidateProvider,
                        ime, assistService);
                phrasePopup.attachToView(anchorView);
                activePopup = phrasePopup;
                break;
            }
            case 18: {
                ContentPopupController contentPopup = new ContentPopupController(context, this);
                contentPopup.setup(candidateProvider, mainView, layoutProvider,
                        ime, imeShow, shareData);
                contentPopup.attachToView(anchorView);
                activePopup = contentPopup;
                break;
            }
            case 19: {
                SearchSugWindowController searchPopup = new SearchSugWindowController(context, this);
                searchPopup.init(candidateProvider, mainView, layoutProvider, ime,
                        imeShow, smartDecoder);
                searchPopup.attachToView(anchorView);
                activePopup = searchPopup;
                break;
            }
            case 20: {
                BiuBiuPopup biuPopup = new BiuBiuPopup(context, this);
                biuPopup.setup(candidateProvider, mainView, layoutProvider, biuBiu);
                biuPopup.attachToView(anchorView);
                activePopup = biuPopup;
                break;
            }
        }
    }

    private String getTranslationShareUrl() {
        return UrlAddresses.getUrlNonblocking("translationshareaddr");
    }

    @Override
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        popupWindow = null;
        activePopup = null;
        popupType = 0;
        if (userDismissListener != null) {
            PopupWindow.OnDismissListener listener = userDismissListener;
            userDismissListener = null;
            listener.onDismiss();
        }
        // A refresh needs a live anchor and no dialog on screen.
        if (WindowUtils.checkViewAlive(anchorView) && !isDialogShowing()) {
            visibilityListener.refresh();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (WindowUtils.checkViewAlive(anchorView)
                && !isDialogShowing()
                && !isPopupShowing()) {
            visibilityListener.refresh();
        }
    }

    @Override
    public boolean dismissPopup() {
        boolean dismissed = false;
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                dismissed = true;
            }
        } catch (Exception ignore) {
        }
        return dismissed;
    }

    public boolean dismissDialog() {
        if (dialog != null) {
            // The field is nulled before dismissing, so it ends up null even if dismiss throws.
            // The result is true only for a dialog that was showing and closed without error.
            Dialog current = dialog;
            dialog = null;
            try {
                if (current.isShowing()) {
                    current.dismiss();
                    return true;
                }
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    public boolean dismissAll() {
        // The non-short-circuit | runs both dismissals; a closed dialog with no popup gives true |
        // false = true.
        return dismissDialog() | dismissPopup();
    }

    /**
     * Replaces any tracked dialog, then shows the new one as an attached dialog. Returns false
     * when the anchor is not alive or the manager is blocked, and true once show is attempted,
     * even if it throws.
     */
    public boolean showDialog(Dialog dialog, boolean dismissOthers) {
        dismissDialog();
        boolean result;
        if (WindowUtils.checkViewAlive(anchorView) && !blocked) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // In fullscreen the dialog takes the root view's window token; otherwise it takes the
            // anchor's.
            if (CandidatePosition.isFullscreenMode()) {
                attributes.token = mainView.getRootView().getWindowToken();
            } else {
                attributes.token = anchorView.getWindowToken();
            }
            attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The dialog is tracked and this manager registered as its dismiss listener before
            // show, so its dismissal reaches onDismiss(DialogInterface).
            this.dialog = dialog;
            this.dialog.setOnDismissListener(this);
            if (dismissOthers) {
                dismissPopup();
            }
            visibilityListener.clearDelegate();
            try {
                this.dialog.show();
            } catch (Exception ignore) {
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Dismisses any current popup first, then refuses while a dialog is showing, the anchor is not
     * alive or the manager is blocked. On acceptance it tracks the window, type and listener, ends
     * the input host's touch, clears the visibility delegate and notifies the content panel, all
     * before placing the window.
     */
    @Override
    public boolean showAsDropDown(PopupWindow popupWindow, int popupType,
                                  int xOffset, int yOffset,
                                  PopupWindow.OnDismissListener userDismissListener) {
        dismissPopup();
        boolean result;
        if (isDialogShowing()) {
            result = false;
        } else if (WindowUtils.checkViewAlive(anchorView) && !blocked) {
            this.popupWindow = popupWindow;
            this.userDismissListener = userDismissListener;
            this.popupWindow.setOnDismissListener(this);
            this.popupType = popupType;
            inputHost.onTouchEnd(null);
            visibilityListener.clearDelegate();
            contentPanel.onPopupShow();
            try {
                // In fullscreen the passed offsets are ignored. The window hangs from the root
                // view at the cached position and is matched to the anchor's width when that is
                // positive. It is raised by the candidate view height plus, with text translation
                // on, 43 run through convertDipOrPx. Example: cached (20, 500), candidate height
                // 120 and a converted 129 give a y offset of 500 - 120 - 129 = 251.
                if (CandidatePosition.isFullscreenMode()) {
                    View anchor = mainView.getRootView();
                    Pair pair = CandidatePosition.getCachedPosition(context);
                    int firstValue = (Integer)pair.first;
                    int secondValue = (Integer)pair.second;
                    if (anchorView.getWidth() > 0) {
                        this.popupWindow.setWidth(anchorView.getWidth());
                    }
                    int offset = Settings.isTextTranslateOn()
                            ? ConvertUtils.convertDipOrPx(context, 43) : 0;
                    this.popupWindow.showAsDropDown(anchor, firstValue, secondValue - CandidateView
                            .getCandidateViewHeight() - offset);
                } else {
                    this.popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
                }
            } catch (Exception ignore) {
            }
            // True means the window was accepted; placement errors are swallowed, so it may not be
            // on screen.
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean showPopup(PopupWindow window, int xOffset, int yOffset,
                             PopupWindow.OnDismissListener listener) {
        // The window is tracked as type 0, so only dismissIfType(0) or dismissIfType(16) matches
        // it.
        return showAsDropDown(window, 0, xOffset, yOffset, listener);
    }

    @Override
    public boolean showPopupInView(PopupWindow window, int gravity,
                                   int xOffset, int yOffset,
                                   PopupWindow.OnDismissListener listener) {
        // Same as showPopupAtLocation on the current anchor view with type 0.
        return showPopupAtLocation(anchorView, window, 0, gravity, xOffset,
                yOffset, listener);
    }

    /**
     * Same gating as showAsDropDown, except that aliveness is checked on the given view rather
     * than on the anchor.
     */
    @Override
    public boolean showPopupAtLocation(View view, PopupWindow popupWindow,
                                       int popupType, int gravity, int xOffset,
                                       int yOffset,
                                       PopupWindow.OnDismissListener userDismissListener) {
        boolean result = false;
        dismissPopup();
        if (!isDialogShowing()
                && WindowUtils.checkViewAlive(view)
                && !blocked) {
            this.popupType = popupType;
            this.popupWindow = popupWindow;
            this.userDismissListener = userDismissListener;
            this.popupWindow.setOnDismissListener(this);
            visibilityListener.clearDelegate();
            contentPanel.onPopupShow();
            inputHost.onTouchEnd(null);
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.log("PopupManager", "is alive:   "
                        + WindowUtils.checkViewAlive(view));
            }
            try {
                if (CandidatePosition.isFullscreenMode()) {
                    Pair pair = CandidatePosition.getPositionForWindow(context);
                    // Fullscreen placement is absolute from the root view's top-left. Right
                    // gravity (5) right-aligns the window within the keyboard width and bottom
                    // gravity (80) bottom-aligns it within the keyboard height, then the cached
                    // window position is added. Example: keyboard width 1080, window 400, xOffset
                    // -10 and pair.first 0 give left 1080 - 10 - 400 = 670.
                    int left = ((gravity & 5) == 5 ? mainView.getKeyboardWidth()
                            + xOffset - this.popupWindow.getWidth() : xOffset)
                            + (Integer)pair.first;
                    int top = (gravity & 80) == 80 ? mainView.getKeyboardHeight()
                            + yOffset - this.popupWindow.getHeight() : yOffset;
                    // Vertical example: keyboard height 800, window 300, yOffset 0 and bottom
                    // gravity give top 500; with pair.second 1200, baseY is 1700.
                    int baseY = top + (Integer)pair.second;
                    // A KeyboardContainer raises the window by its own popup height.
                    int finalY = view instanceof KeyboardContainer
                            ? baseY - ((KeyboardContainer) view).getPopupHeight()
                            : baseY;
                    this.popupWindow.showAtLocation(layoutProvider.getRootView(),
                            Gravity.LEFT | Gravity.TOP, left, finalY);
                } else {
                    // Outside fullscreen, the gravity and offsets go to the platform unchanged,
                    // relative to the given view.
                    this.popupWindow.showAtLocation(view, gravity, xOffset,
                            yOffset);
                }
            } catch (Exception ignore) {
            }
            result = true;
        }
        return result;
    }

    public void notifyPopupState(boolean focused) {
        if (activePopup != null) {
            activePopup.onPopupFocusChanged(focused);
        }
    }

    /**
     * Returns -1 when nothing is showing; a window from showPopup or showPopupInView reports 0.
     */
    public int getPopupTypeIfShowing() {
        return isPopupShowing() ? popupType : -1;
    }

    /**
     * Blocking before dismissing means a show attempted from a dismiss listener during dismissAll
     * is refused too.
     */
    public void lockAndDismiss() {
        blocked = true;
        dismissAll();
    }

    public void setShareData(ClipBoardImpl shareData) {
        this.shareData = shareData;
    }

    public void setBiuBiu(IBiuBiu biuBiu) {
        this.biuBiu = biuBiu;
    }

    public void setSmartDecoder(SmartDecode smartDecoder) {
        this.smartDecoder = smartDecoder;
    }
}
