/*
 * Builds and switches the input method's visible views among three hosts: the docked
 * KeyboardContainer, the split anchor view from FloatManager, and the magic float view from
 * MagicFloatController. Most queries and events are forwarded to the InputViewHandler router. init
 * must run before anything else, because it creates and wires the popup manager, handwriting
 * controller, content panel, balloon manager, expression controller, speech popups and router;
 * getInputView then builds a keyboard container and attaches it to them. onStartInputView chooses
 * which root view to install for each editor from the static flags in CandidatePosition,
 * MagicFloatController and Settings, and mRootView records which host is current.
 */
package app;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

public class DefaultInputViewManager implements KeyboardHost, MainViewHost, KeyboardLayoutProvider, InputStateChecker, KeyboardSwitchListener
{
	private SpaceSpeechPopup mSpaceSpeechPopup;
    private SpeechKeyboardPopup mSpeechKeyboardPopup;
	
    private InputMethodService mIME;
    private InputDataManager mInputDataManager;
    private CandidateView mCandidateView;
    /**
     * Last selection given to setCursorPosition; kept so that each freshly built keyboard
     * container can be given it in createKeyboardView.
     */
    private SelectionRange cursorPoint;
    private KeyboardContainer mKeyboardContainer;
    /**
     * Created on first need by createMagicFloat and set back to null only by destroyMagicFloat.
     */
    private MagicFloatController mMagicFloatManager;
    /**
     * Created lazily the first time fullscreen mode is entered, in onStartInputView or
     * setPanelVisible; it stays null until then, so most uses check it first.
     */
    private FloatManager mSplitManager;
    
    private PopupManager mKeyboardManager;
    private InputViewController mInputViewContainer;
    private BalloonManager mInputTipsManager;
    private ExpressionController mExpressionManager;
    
    private ImeStateAccessor mInputDataHub;
    private InputModeManager mInputModeManager;
    
    private InputViewHandler viewRouter;
    /**
     * Starts as the keyEventSend passed to init; setMenuStateController may replace it, and the
     * magic float is handed to its key handler only when it is a MenuStateController.
     */
    private InputActionListener mKeyEventSend;
    private KeyActionListener mKeyEvnetListener;
    
    private InputActionListener mInputViewEventSource;
    private ThemeConfig mKeyboardColorsHelper;
    private AssistProcessService mAssistProcessSerivce;
    private GuideController mUpgradeGuideController;
    private IImeShow mIImeShow;
    
    /**
     * Package-private so InputViewStateListener can call refresh and clearDelegate on it when the
     * container's visibility changes.
     */
    HandwriteInputController candidateController;
    
    private SmartDecode mSpellHelper;
    private ImeConfig mInputConnectionHost;
    private EditorInfo mEditorInfo;
    /**
     * The view last installed as the input view or returned from getInputView; it is compared by
     * identity with mKeyboardContainer to tell whether the docked keyboard is the current host.
     */
    private View mRootView;
    /**
     * Stored even while no keyboard container exists, so createKeyboardView can attach it to each
     * new container.
     */
    private Refreshable mOnAllTouchEventListener;
    
    @Override
	public View getPopupAnchor() {
		return getCandidateView();
	}

	public DefaultInputViewManager(InputMethodService service, InputDataManager candidateManager)
    {
    	mIME = service;
    	mInputDataManager = candidateManager;
    }
    
    /**
     * Must run once after construction and before getInputView. The order matters: the popup
     * manager is needed by the handwriting controller, the content panel is then set into the
     * popup manager, and the router receives each controller before it is registered as view
     * handler with both event sources. The keyboard container does not exist yet here;
     * createKeyboardView later hands it to the expression controller through setCandidateProvider.
     */
    public void init(
    		ImeConfig editorHost,
    		IImeShow iImeShow,
    		SmartDecode spellHelper,
    		InputActionListener keyEventSend,
    		KeyActionListener keyEventListener,
    		SizeCallback actionElementSizeCallback,
    		InputActionListener eventSource,
    		HcrOptions hcrOptions,
    		ImeStateAccessor inputDataHub,
    		InputModeManager inputModeManager,
    		AssistProcessService assistProcessSerivce,
    		LogCollector logCollector,
    		ThemeConfig keyboardColorsHelper) {
    	mKeyEvnetListener = keyEventListener;
    	mKeyboardColorsHelper = keyboardColorsHelper;
    	mInputModeManager = inputModeManager;
    	mInputDataHub = inputDataHub;
    	mInputConnectionHost = editorHost;
    	mIImeShow = iImeShow;
    	mSpellHelper = spellHelper;
    	mAssistProcessSerivce = assistProcessSerivce;
        mKeyEventSend = keyEventSend;
        mInputViewEventSource = eventSource;
    	
        cursorPoint = new SelectionRange();
    	
        mKeyboardManager = new PopupManager(mIME, mAssistProcessSerivce);
        mKeyboardManager.setSmartDecoder(mSpellHelper);
        candidateController = new HandwriteInputController(mIME, mKeyboardManager, inputDataHub, actionElementSizeCallback, this, this, hcrOptions);
        mKeyboardManager.setVisibilityListener(candidateController);
        mKeyboardManager.bindComponents(keyEventListener, this, this, this,
        		inputDataHub, hcrOptions, inputModeManager, editorHost, logCollector, mIImeShow, mKeyboardColorsHelper);
        
        mInputViewContainer = new InputViewController(mIME, inputDataHub, this, mKeyEvnetListener, inputModeManager, mKeyboardColorsHelper, mAssistProcessSerivce);
        mKeyboardManager.setContentPanel(mInputViewContainer);
        
        mInputTipsManager = new BalloonManager(mIME, inputDataHub, inputModeManager, mKeyEvnetListener, this);
        mExpressionManager = new ExpressionController(mInputConnectionHost.getContext(), mKeyEvnetListener, mKeyboardContainer, mInputDataHub,
        		mAssistProcessSerivce, mInputConnectionHost, mIImeShow, this);
        mKeyEventSend.setExpressionController(mExpressionManager);
        
        mSpaceSpeechPopup = new SpaceSpeechPopup(mInputConnectionHost.getContext(), mInputConnectionHost, this, mIImeShow, mInputModeManager);
        mSpeechKeyboardPopup = new SpeechKeyboardPopup(mInputConnectionHost.getContext(), this, mInputModeManager);
        
        viewRouter = new InputViewHandler(inputDataHub, inputModeManager, actionElementSizeCallback);
        viewRouter.setHcrController(candidateController);
        viewRouter.setKeyboardSwitcher(mKeyboardManager);
        viewRouter.setTouchRouter(mInputViewContainer);
        viewRouter.setPopupController(mExpressionManager);
        mKeyEventSend.setViewHandler(viewRouter);
        mInputViewEventSource.setViewHandler(viewRouter);
        viewRouter.setInputStateListener(mSpaceSpeechPopup);
        viewRouter.setDataChangeListener(mSpeechKeyboardPopup);
    }
    
    @Override
    public void refreshLayout() {
    	if (mKeyboardContainer != null) {
    		mKeyboardContainer.dismissDisplay();
    	}
    }
    
    @Override
    public void dismissPanels() {
    	if (viewRouter != null) {
    		viewRouter.updateKeyCapitalization();
    	}
    }
    
    @Override
    public Drawable getBackgroundDrawable() {
    	if (mKeyboardContainer != null && mKeyboardContainer.getLayoutContainer()!= null) {
    		return mKeyboardContainer.getLayoutContainer().getBackground();
    	}
    	return null;
    }
    
    /**
     * Only a non-null drawable is applied, so passing null leaves the current backgrounds in
     * place; the expression view gets the same drawable when it exists, so both surfaces match.
     */
    @Override
    public void setCandidateBackground(AbsDrawable drawable) {
    	if (mKeyboardContainer != null && mKeyboardContainer.getLayoutContainer() != null) {
    		if (drawable != null) {
    			mKeyboardContainer.getLayoutContainer().setBackground(drawable);
    			if(mKeyboardContainer.getExpressionView() != null) {
    				mKeyboardContainer.getExpressionView().setBackgroundDrawable(drawable);
    			}
    		}
    	}
    }
    
    /**
     * Only stores the callback on the router; nothing is run here.
     */
    @Override
    public void postAsync(ResultCallback8<Void> cb) {
    	viewRouter.setFinishCallback(cb);
    }
    
    @Override
    public View getMainView() {
    	return mKeyboardContainer;
    }
    
	public CandidateView getCandidateView() {
    	return mCandidateView;
    }
    
    @Override
	public View getRootView() {
    	return mRootView;
    }
    
    @Override
    public boolean isPopupVisible() {
    	return viewRouter.isPopupVisible();
    }
    
    public void setItemFocusListener(OnItemFocusChangeListener focus) {
    	viewRouter.setItemFocusListener(focus);
    }

    @Override
    public boolean hasView(int viewType) {
    	return viewRouter.hasView(viewType);
    }
    
    @Override
    public boolean isKeyboardShown() {
    	return viewRouter.isKeyboardShown();
    }
    
    /**
     * Reports true in every case; the router is not asked whether the offset took effect.
     */
    @Override
    public boolean setLayoutOffset(int width, int height) {
    	viewRouter.setLayoutOffset(width, height);
    	return true;
    }
    
    @Override
    public boolean hasLayoutFlag(int productN24Key) {
    	return viewRouter.hasLayoutFlag(productN24Key);
    }
    
    /**
     * Returns -1 whenever the current root is the split anchor or the magic float view rather than
     * the docked container, because the router's state then does not describe what is on screen.
     */
    @Override
    public int getLayoutState() {
    	if (mRootView == mKeyboardContainer) {
    		return viewRouter.getLayoutState();
    	}
    	return -1;
    }
    
    @Override
    public void onValue(int flag, Object data) {
    	viewRouter.notifyInputDataChanged(flag, data);
    }
    
    /**
     * Split dragging is enabled only when mode key 32 is zero, mode key 8 is not 6, and the layout
     * type is not 1; for example, mode 32 = 0, mode 8 = 2 and layout type 0 give
     * setMoveEnabled(true). Mode 8 equal to 9 also asks the split manager for its hint. The router
     * is notified in every case, even before a split manager exists.
     */
    @Override
    public void setCandidateMode(int mode) {
    	if (mSplitManager != null) {
    		final boolean isLandscape = mInputModeManager.getMode(32) != 0;
    		final int inputStyle = mInputModeManager.getMode(8);
    		final boolean isSplitKeyboard = isLandscape || inputStyle == 6;
    		final boolean newDragEnable = !isSplitKeyboard && mInputModeManager.getLayoutType() != 1;
    		mSplitManager.setMoveEnabled(newDragEnable);
    		if (inputStyle == 9) {
    			mSplitManager.showHintIfNeeded(mIImeShow);
    		}
    	}
    	viewRouter.notifyInputModeChanged(mode, -1);
    }
    
    /**
     * A new layout was chosen; the keyboard is rebuilt for it.
     */
    public void onLayoutChanged(int layout) {
    	setCandidateMode(layout);
    }

    /**
     * The key sink given to init is this controller; createMagicFloat hands its key handler the
     * float's callback.
     */
    public void setMenuStateController(MenuStateController controller) {
    	mKeyEventSend = controller;
    }

    /**
     * This method and sendKey both pass the flag and data unchanged to the router through onValue.
     */
    public void dispatchRequest(int flag, Object data) {
    	onValue(flag, data);
    }

    public void sendKey(int flag, Object data) {
    	onValue(flag, data);
    }

    public boolean isCandidateListShown() {
    	return isPopupShowing();
    }

    /**
     * Called from InputViewStateListener.layoutView on every layout pass of the keyboard
     * container, where the bounds go unused. It resets touch routing and moves the split keyboard
     * by the current total keyboard height.
     */
    final void onLayoutChanged(int left, int top, int right, int bottom) {
		viewRouter.resetTouchRouter();
		if (mSplitManager != null) {
			mSplitManager.updateOffset(getKeyboardHeight(), mInputModeManager.getMode(32768) != 0);
		}
	}
    
    /**
     * Returns false without opening anything unless isLandscape confirms that the keyboard window
     * is live, so no popup is attached through here to a hidden or detached window.
     */
    @Override
    public boolean openPopup(int type) {
    	if (!isLandscape()) {
    		return false;
    	}
    	return mKeyboardManager.openPopup(type);
    }
    
    public boolean handleDialog(Dialog dialog, boolean flag) {
    	if (!isLandscape()) {
    		return false;
    	}
    	return mKeyboardManager.showDialog(dialog, flag);
    }
    
    /**
     * True only when all of these hold: the router reports isRefreshPending, the service shows its
     * input view, the container is shown, and its window token exists with a live binder. The
     * checks short-circuit, so the token is tested for null before isBinderAlive is called.
     * mKeyboardContainer must already exist when the first check passes.
     */
    @Override
	public boolean isLandscape() {
		return viewRouter.isRefreshPending()
				&& mInputConnectionHost.isInputViewShown()
				&& mKeyboardContainer.isShown()
				&& mKeyboardContainer.getWindowToken() != null
				&& mKeyboardContainer.getWindowToken().isBinderAlive();
	}

    @Override
    public int getKeyboardMode() {
    	return mInputModeManager != null ? mInputModeManager.getMode(16) : 0;
    }
    
    public boolean isKeyboardReady() {
    	return mKeyboardManager.isDialogShowing();
	}
    
    /**
     * Uses the same live-window checks as isLandscape, minus the input-view-shown check. The
     * GuideController is created after the first successful check and reused afterwards; when the
     * checks fail, false is returned and nothing is created.
     */
    @Override
    public boolean showGuide(int type) {
    	boolean result = false;
    	if (viewRouter.isRefreshPending()
    			&& mKeyboardContainer.getWindowToken() != null
				&& mKeyboardContainer.getWindowToken().isBinderAlive()
				&& mKeyboardContainer.isShown()) {
    		if (mUpgradeGuideController == null) {
        		mUpgradeGuideController = new GuideController(mIME, mInputDataHub, this, mKeyboardManager);
        		mUpgradeGuideController.setHost(this);
        		mUpgradeGuideController.setKeyEventSink(mKeyEventSend);
        		mUpgradeGuideController.setAssistService(mAssistProcessSerivce);
            }
        	result = mUpgradeGuideController.show(type);
    	} else {
    		if (Logging.isDebugLogging()) {
    			Logging.d("DefaultInputViewManager", "showGuide false");
    		}
    	}
    	return result;
    }
    
    /**
     * Besides closing every managed popup, this moves the space-speech popup to state 4.
     */
    @Override
    public void dismissPopups() {
    	mKeyboardManager.dismissAll();
    	if (mSpaceSpeechPopup != null) {
    		mSpaceSpeechPopup.setState(4);
    	}
    }
    
    @Override
    public void dismissIfType(int type) {
    	mKeyboardManager.dismissIfType(type);
    }

    @Override
    public void onModeChanged(int mIInputMode) {
    	candidateController.onModeChanged(mIInputMode);
    }
    
    /**
     * Called at the start of createKeyboardView and reloadInputView, so router input state and
     * balloon state do not carry over into a rebuilt keyboard.
     */
    public void resetDisplay() {
    	viewRouter.resetInputState();
    	if (mInputTipsManager != null) {
    		mInputTipsManager.clearState();
    	}
    }

	/**
	 * Builds a new keyboard container on every call, replacing mKeyboardContainer and making it
	 * the root view; the previous container is not reused.
	 */
	@Override
    public View getInputView() {
		if (Logging.isDebugLogging()) {
			Logging.d("DefaultInputViewManager", "getInputView");
		}
    	mRootView = createKeyboardView();
        return mRootView;
    }
	
	/**
	 * Creates the candidate view once and registers it with the router. On later calls the same
	 * instance is detached from its current parent so the service can attach it again, since an
	 * Android view can have only one parent.
	 */
	public CandidateView getCandidatesView() {
		if (mCandidateView == null) {
			mCandidateView = new CandidateView(mIME);
			viewRouter.setCandidateView(mCandidateView);
		} else {
			ViewParent parent = mCandidateView.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup parentView = (ViewGroup) parent;
				parentView.removeView(mCandidateView);
			}	
		}
		return mCandidateView;
	}

	/**
	 * The new container is wired to the popup manager, balloons, router and expression controller.
	 * The stored cursor selection and touch listener are then reapplied, so state set before the
	 * rebuild survives it; an InputViewStateListener follows its attach and visibility changes.
	 */
	private View createKeyboardView() {
		resetDisplay();
		mKeyboardContainer = new KeyboardContainer(mIME);
		mKeyboardContainer.setup(mKeyboardManager, mInputTipsManager, mKeyEvnetListener, this,
	    		mInputDataHub, this, mKeyboardColorsHelper);
		mKeyboardContainer.setOnAllTouchEventListener(mOnAllTouchEventListener);
		mInputTipsManager.setAnchor(mKeyboardContainer);
		viewRouter.attachKeyboardHost(mKeyboardContainer);
		mExpressionManager.setCandidateProvider(mKeyboardContainer);
		setCursorPosition(cursorPoint.start, cursorPoint.end);
		mKeyboardContainer.setOnViewStateChangeListener(new InputViewStateListener(this));
		return mKeyboardContainer;
	}
	
	/**
	 * A queryState result of -1 means the key is not handled, and nothing is sent. Any other value
	 * sends mode 16 and the key id to the router; for example, a result of 0 notifies the router
	 * with (16, keyId) and returns true.
	 */
	@Override
    public boolean canHandleKey(int keyId) {
    	int supportedKeys = mKeyEvnetListener.queryState(keyId);
    	if (supportedKeys == -1) {
    		return false;
    	}
    	viewRouter.notifyInputModeChanged(16, keyId);
		return true;
    }

	@Override
	public void onTouchEvent(MotionEvent event) {
		viewRouter.onTouchEvent(event);
	}

	@Override
	public void onTouchEnd(MotionEvent event) {
		viewRouter.cancelTouch(event);
	}

	@Override
	public void hideCandidates() {
		mSpellHelper.reset();
		mInputConnectionHost.commit(true);
        mKeyboardManager.openPopup(7);
	}
	
	@Override
	public ItemBinder getCandidateHolder() {
		return viewRouter.getSymbolTable();
	}

	/**
	 * The pooled CellLabel is recycled right after onKeyAction returns, so the listener must not
	 * keep a reference to it.
	 */
	@Override
	public void showCandidates() {
		if (mKeyEvnetListener != null) {
			CellLabel event = CellLabel.obtain(26, -1365);
			event.setValue(0);
			mKeyEvnetListener.onKeyAction(event);
			event.recycle();
		}
	}
	
	@Override
	public List<ScrollProvider> getCandidateList() {
		return viewRouter.getCandidateList();
	}

	@Override
	public void refreshCandidates() {
		mSpellHelper.reset();
    }

	/**
	 * Runs the editor action code on the current input connection; returns false when there is no
	 * connection.
	 */
	@Override
	public boolean canHandleKey2(int code) {
		InputConnection debugLog = mInputConnectionHost.getInputConnection();
		if (debugLog != null) {
			return debugLog.performEditorAction(code);
		}
		return false;
	}

	@Override
	public EditorInfo getEditorInfo() {
		return mInputConnectionHost.getEditorInfo();
	}

	@Override
	public void clearComposing() {
		if (mOnAllTouchEventListener != null) {
			mOnAllTouchEventListener.refresh();
		}
	}
    
	/**
	 * Reports the candidate grid's current height, or 0 while the container or grid does not
	 * exist.
	 */
	@Override
    public int getOffsetX() {
        if (mKeyboardContainer != null) {
            Grid candidateContainer = mKeyboardContainer.getCandidate();
            if (candidateContainer != null) {
                return candidateContainer.getHeight();
            }
        }
        return 0;
    }
    
	/**
	 * Reports the keyboard grid's current height, or 0 while the container or grid does not exist.
	 */
	@Override
    public int getOffsetY() {
        if (mKeyboardContainer != null) {
            Grid keyboardContainer = mKeyboardContainer.getKeyboard();
            if (keyboardContainer != null) {
                return keyboardContainer.getHeight();
            }
        }
        return 0;
    }
    
	/**
	 * Sums the display container's height and the popup height; for example, 600 + 80 gives 680.
	 * onLayoutChanged passes this total to the split manager as its offset.
	 */
	@Override
    public int getKeyboardHeight() {
        if (mKeyboardContainer != null)
            return mKeyboardContainer.getDisplayContainer().getHeight() + mKeyboardContainer.getPopupHeight();
        else
            return 0;
    }
    
	@Override
    public float getDensityScale() {
        if (mKeyboardContainer != null) {
            return mKeyboardContainer.getDisplayContainer().getScaleRatio();
        }
        return 1.0f;
    }
    
	@Override
    public int getKeyboardWidth() {
        if (mKeyboardContainer != null) {
            return mKeyboardContainer.getDisplayContainer().getWidth();
        }
        return 0;
    }
    
	/**
	 * Only the outer container is null-checked here and in getPaddingTop, so the layout container
	 * is assumed to exist once the keyboard container does.
	 */
	@Override
    public int getCandidateWidth() {
    	if (mKeyboardContainer != null) {
    		return mKeyboardContainer.getLayoutContainer().getWidth();
    	}
    	return 0;
    }
    
	@Override
    public int getCandidateHeight() {
        if (mKeyboardContainer != null) {
            return mKeyboardContainer.getDisplayContainer().getHandView().getHeight();
        }
        return 0;
    }
    
	@Override
    public int getPaddingLeft() {
        if (mKeyboardContainer != null) {
            return mKeyboardContainer.getPopupHeight();
        }
        return 0;
    }
    
	@Override
    public int getPaddingTop() {
        if (mKeyboardContainer != null) {
            return mKeyboardContainer.getLayoutContainer().getHeight();
        }
        return 0;
    }

	/**
	 * Returns null before the keyboard container exists, and also when the layout container has no
	 * view with that id.
	 */
	@Override
	public Grid getGridAt(int id) {
		if (mKeyboardContainer != null) {
        	return mKeyboardContainer.getLayoutContainer().findViewById(id);
        }
		return null;
	}

	/**
	 * 当输入开始，InputMethodService的回调
	 */
	public void onStartInputView(EditorInfo editorInfo) {
		// Kept so that setFocusable can later check this editor's package.
		mEditorInfo = editorInfo;
		
		// Magic float path: taken only when the setting is on and the editor's package passes
		// isBlockedApp. The float view becomes the root, and cursor updates are requested so that
		// position reports can follow the cursor.
		if (Settings.isMagicKeyboardOn() && MagicFloatController.isBlockedApp(mIME.getApplicationContext(), mEditorInfo.packageName)) {
			if (mMagicFloatManager == null) {// 第一次打开灵犀键盘
				createMagicFloat();
				
			}
			
			MagicFloatController.suspendConflictingModes(false);
			if (CandidatePosition.isFullscreenMode()) {
				CandidatePosition.setLayoutChanged(true);
			}
			mRootView = mMagicFloatManager.getFloatView();
			// 去除魔幻键盘自带的父容器
    		ViewParent parent = mRootView.getParent();
    		if (parent != null && parent instanceof ViewGroup) {
    			ViewGroup root = (ViewGroup) parent;
    			// removeAllViews clears every child of the old parent, not only the float view, so
    			// the float view is free to be passed to setInputView.
    			root.removeAllViews();
    		}
			mIME.setInputView(mRootView);
			
			MagicFloatController.setShowing(true);
			mMagicFloatManager.scheduleShow();
			requestCursorUpdates(true);
		}
		else {
			// The setting is on but this package fails isBlockedApp, so cursor updates stop and
			// the float is hidden. The setting is switched off and the float is released only when
			// config value 010102 is not 1.
			if (Settings.isMagicKeyboardOn()
					&& !MagicFloatController.isBlockedApp(mIME.getApplicationContext(), mEditorInfo.packageName)) {
				requestCursorUpdates(false);
				if (BlcConfig.getConfigValue("010102") != 1) {
					Settings.setMagicKeyboardOn(false);
					destroyMagicFloat();
				}
				MagicFloatController.setShowing(false);
				MagicFloatController.restoreConflictingModes();
				
				// Outside fullscreen mode, the layout-changed flag makes setPanelVisible(true)
				// reinstall the docked keyboard right away.
				if (!CandidatePosition.isFullscreenMode()) {
					CandidatePosition.setLayoutChanged(true);
					setPanelVisible(true);
	    		}
			}
			
			// setPanelVisible returns true when it has already switched hosts; in that case the
			// split view below is not shown a second time.
			boolean visible = setPanelVisible(false);
			if (CandidatePosition.isFullscreenMode()) {
				if (mSplitManager == null) {// 第一次打开分裂键盘
					mSplitManager = new FloatManager(mIME, mInputDataHub.getKeyboardSettings(),
							mInputDataHub, this, mAssistProcessSerivce, mSpellHelper, mInputDataManager);
					viewRouter.applyColorScheme(mSplitManager, true);
				}
				// When the split manager reports a text change, the float alpha is reapplied and
				// the container is reattached to the router.
				if (mSplitManager.isTextChanged()) {
					KeyboardSettings current = mInputDataHub.getKeyboardSettings();
					mInputDataManager.setBackgroundAlpha2(current.getFloatKeyboardAlpha(current.getThemeId()));
					viewRouter.attachKeyboardHost(mKeyboardContainer);
				}
				if (!visible) {
					mRootView = mSplitManager.getAnchorView();
					mIME.setInputView(mRootView);
					// The anchor's measured width becomes the candidate width. If the anchor was
					// never measured, measuring the candidate view is tried; if the width is still
					// 0, the screen width is used, for example 0 → 0 → 1080.
					int paddingTop = mRootView.getMeasuredWidth();
					if (paddingTop == 0) {
						measureView(getCandidateView());
						paddingTop = mRootView.getMeasuredWidth();
					}
					if (paddingTop == 0) {// 分屏后候选区宽度 
						paddingTop = PhoneInfoUtils.getScreenWidth(mIME);
					}
					mCandidateView.setLockSizeChange(false);
					mCandidateView.updateSize(paddingTop, 1);
					mCandidateView.setLockSizeChange(true);

					// KeyboardContainer被分屏控制器占用，在把它放入布局里之前，先移除出其原来的父容器
					if (!mSplitManager.isViewAttached(mKeyboardContainer)
							&& mKeyboardContainer != null) {
						ViewParent parent = mKeyboardContainer.getParent();
						if (parent instanceof ViewGroup) {
							ViewGroup root = (ViewGroup) parent;
							root.removeView(mKeyboardContainer);
						}
					}
					
					mSplitManager.show(mRootView, mKeyboardContainer, mIME.getCurrentInputEditorInfo());
				}
			}
		}
		// Runs on every path, so the router always gets the current panel controller and start
		// notice, and the candidates view is hidden for soft-keyboard input.
		viewRouter.setViewListener(mInputDataHub.getPanelController());
		viewRouter.onStartInputView();
		mKeyboardManager.dismissIfType(16);
		if (!mInputModeManager.isHardKeyboard()) {
			mIME.setCandidatesViewShown(false);
		}

		// Lets the search suggestion manager follow the current keyboard container when such a
		// manager is set.
		if (mInputDataManager.getSearchSugManager() != null) {
			if (Logging.isDebugLogging()) {
				Logging.d("DefaultInputViewManager", "mInputDataManager.getSearchSugManager() not null");
			}
			mInputDataManager.getSearchSugManager().notifyInputViewChanged(mKeyboardContainer);
		}
	}
	
	/**
	 * UNSPECIFIED specs with a size of 0 let the view report its natural size without any parent
	 * constraint.
	 */
	private void measureView(View child) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = widthMeasureSpec;
        child.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Has an effect only while the magic float exists.
	 */
	public void onCursorAnchorChanged(float x, float y, float scale) {
		if (mMagicFloatManager != null) {
			mMagicFloatManager.applyMotion(x, y, scale);
		}
	}

	/**
	 * Leaves magic float mode; setFocusable(false) returns early when the magic setting is already
	 * off.
	 */
	@Override
	public void onKeyboardSwitch() {
		setFocusable(false);
	}
	
	/**
	 * Moves between the docked and split hosts when CandidatePosition flags say the layout
	 * changed, and returns whether it did. The first branch (fullscreen mode with layout changed)
	 * installs the split anchor. The second branch (fullscreen with a hard keyboard, or docked
	 * mode with layout changed) clears fullscreen mode and reinstalls mKeyboardContainer. Both
	 * branches clear the layout-changed flag, so a repeat call does nothing until the flag is set
	 * again. visible decides between refreshing the router now and marking a reload as pending.
	 */
	@Override
	public boolean setPanelVisible(boolean visible) {
		boolean applied = false;
		if (CandidatePosition.isFullscreenMode() && CandidatePosition.isLayoutChanged()) {
			mKeyEventSend.sendEvent(CellLabel.obtain(29, -9986));
			if (mSplitManager == null) {
				mSplitManager = new FloatManager(mIME, mInputDataHub.getKeyboardSettings(), mInputDataHub, this, mAssistProcessSerivce, mSpellHelper, mInputDataManager);
				viewRouter.applyColorScheme(mSplitManager, true);
			}
			CandidatePosition.setLayoutChanged(false);
			mInputModeManager.updateMode(true, mIME.getCurrentInputEditorInfo(), true);
			mInputDataManager.updatePanelLocations();
			if (visible) {
    			viewRouter.refreshLayout();
    		} else {
    			viewRouter.setPendingReload(true);
    		}
			KeyboardSettings current = mInputDataHub.getKeyboardSettings();
			mInputDataManager.setBackgroundAlpha2(current.getFloatKeyboardAlpha(current.getThemeId()));
    		mInputDataManager.removeMainPanels();
    		
			mRootView = mSplitManager.getAnchorView();
			mIME.setInputView(mRootView);
			// Uses the same width fallback as onStartInputView: the measured anchor width, then a
			// measure of the candidate view, then the screen width.
			int paddingTop = mRootView.getMeasuredWidth();
			if (paddingTop == 0) {
				measureView(getCandidateView());
				paddingTop = mRootView.getMeasuredWidth();
			}
			if (paddingTop == 0) {
				paddingTop = PhoneInfoUtils.getScreenWidth(mIME);
			}
			mCandidateView.setLockSizeChange(false);
			mCandidateView.updateSize(paddingTop, 1);
			mCandidateView.setLockSizeChange(true);
			mSplitManager.show(mRootView, mKeyboardContainer, mIME.getCurrentInputEditorInfo());
			mIME.updateFullscreenMode();
			if (mInputModeManager.isTextInputMode()) {
				onValue(1048704, null);
			}
			applied = true;
		} else if ((CandidatePosition.isFullscreenMode() && mInputModeManager.isHardKeyboard())
				|| (!CandidatePosition.isFullscreenMode() && CandidatePosition.isLayoutChanged())) {
    		mKeyEventSend.sendEvent(CellLabel.obtain(29, -9986));
    		if (mSplitManager == null) {
    			mSplitManager = new FloatManager(mIME, mInputDataHub.getKeyboardSettings(), mInputDataHub, this, mAssistProcessSerivce, mSpellHelper, mInputDataManager);
    			viewRouter.applyColorScheme(mSplitManager, true);
    		}
    		CandidatePosition.setLayoutChanged(false);
    		mCandidateView.setLockSizeChange(false);
    		CandidatePosition.setFullscreenMode(false);
    		mSplitManager.dismissPopup(true);
    		mInputModeManager.updateMode(true, mIME.getCurrentInputEditorInfo(), true);
    		mInputDataManager.updatePanelLocations();
    		if (visible) {
    			viewRouter.refreshLayout();
    		} else {
    			viewRouter.setPendingReload(true);
    		}
    		KeyboardSettings current = mInputDataHub.getKeyboardSettings();
			// Docked mode uses getKeyboardAlpha, where the split branch uses
			// getFloatKeyboardAlpha.
			mInputDataManager.setBackgroundAlpha2(current.getKeyboardAlpha(current.getThemeId()));
    		mInputDataManager.removeMainPanels();
    		mRootView = mKeyboardContainer;
    		// With a hard keyboard the service's input view is left as it is, even though
    		// mRootView now points at the docked container.
    		if (!mInputModeManager.isHardKeyboard()) {
    			mIME.setInputView(mRootView);
    		}
    		mIME.updateFullscreenMode();
    		mSplitManager.releaseMenu(false);
    		
    		if (mInputModeManager.isTextInputMode()) {
				onValue(1048704, null);
			}
    		applied = true;
    	}
		return applied;
	}
	
	/**
	 * true enters magic float mode and false leaves it; the return value says whether the switch
	 * was made.
	 */
	@Override
	public boolean setFocusable(boolean enable) {
		if (enable) {//切换到魔幻键盘
			// Entering fails with a toast when no editor has started or its package fails
			// isBlockedApp.
			if (mEditorInfo == null
					|| !MagicFloatController.isBlockedApp(mIME.getApplicationContext(), mEditorInfo.packageName)) {
				mIImeShow.showToastTip(R.string.magic_float_not_show_tip);
				return false;
			}

			mInputModeManager.restoreLayout();
			// A showing split popup is dismissed and the layout-changed flag is set, so that
			// leaving magic mode later restores the split layout through setPanelVisible(true).
			if (mSplitManager != null && mSplitManager.isPopupShowing()) {
				mSplitManager.dismissPopup(false);
				CandidatePosition.setLayoutChanged(true);
			}
    		
			if (mMagicFloatManager == null) {// 第一次打开灵犀键盘
				createMagicFloat();
			}
			mRootView = mMagicFloatManager.getFloatView();
			mIME.setInputView(mRootView);
			MagicFloatController.suspendConflictingModes(true);
			MagicFloatController.setShowing(true);
			mMagicFloatManager.scheduleShow();
			requestCursorUpdates(true);
			// Stored so that the next onStartInputView takes the magic float path again for
			// allowed packages.
			Settings.setMagicKeyboardOn(true);
		} else {
			// Leaving returns false without doing anything when the setting is already off.
			if (!Settings.isMagicKeyboardOn()) {
				return false;
			}
			requestCursorUpdates(false);
			MagicFloatController.setShowing(false);
			MagicFloatController.restoreConflictingModes();
			
			if (mMagicFloatManager != null) {
				mMagicFloatManager.destroy();
			}
			Settings.setMagicKeyboardOn(false);
			
			// The layout-changed flag makes setPanelVisible(true) reinstall the docked or split
			// host right away; the float is released only after that.
			CandidatePosition.setLayoutChanged(true);
			setPanelVisible(true);
			destroyMagicFloat();
		}
		return true;
	}

	/**
	 * The float is handed to the key handler for speech only when the key sink is a
	 * MenuStateController. destroyMagicFloat clears that reference with null before releasing the
	 * float, so the handler is not left holding a released float.
	 */
	private void createMagicFloat() {
		mMagicFloatManager = new MagicFloatController(
				mIME,
				mKeyEventSend,
				this,
				mInputConnectionHost,
				mInputModeManager);
		if (mKeyEventSend instanceof MenuStateController) {
			((MenuStateController)mKeyEventSend).getKeyEventHandler().showSpeechView(mMagicFloatManager);
		}
	}
	
	private void destroyMagicFloat() {
		if (mMagicFloatManager != null) {
			if (mKeyEventSend instanceof MenuStateController) {
				((MenuStateController)mKeyEventSend).getKeyEventHandler().showSpeechView((SpeechCallback)null);
			}
			mMagicFloatManager.release();
			mMagicFloatManager = null;
		}
	}

	
	/**
	 * requestCursorUpdates exists from API 21, so older devices send nothing. IMMEDIATE|MONITOR
	 * asks for one report now and more as the cursor moves; 0 stops the reports.
	 */
	private void requestCursorUpdates(boolean enable) {
		if (Build.VERSION.SDK_INT >= 21) {
			final InputConnection inputConnection = mIME.getCurrentInputConnection();
			if (inputConnection != null) {
				if (Logging.isDebugLogging()) {
					Logging.i("MagicFloat", "to request cursor updates " + enable);
				}
				if (enable) {
					inputConnection.requestCursorUpdates(
							InputConnection.CURSOR_UPDATE_IMMEDIATE |
							InputConnection.CURSOR_UPDATE_MONITOR);
				} else {
					inputConnection.requestCursorUpdates(0);
				}
			}
		}
	}
	
	/**
	 * Acts only while the docked container is the root view.
	 */
	public void refreshKeyboard() {
		if (mRootView == mKeyboardContainer) {
			viewRouter.updateTranslateHint();
		}
    }

	@Override
	public void setExpanded(boolean isExpand) {
		candidateController.setNightMode(isExpand);
		
		mKeyboardManager.notifyPopupState(isExpand);
		mInputViewContainer.setNightMode(isExpand);
	}

	@Override
	public void clearInput() {
		viewRouter.refreshLayout();
		if (mSpaceSpeechPopup != null) {
			mSpaceSpeechPopup.dismissPopup();
		}
	}

	/**
	 * True only on devices that support single-hand mode, outside fullscreen, with a soft
	 * keyboard, unless mode 4 is 3 and mode 8 is 0 together. For example, mode 4 = 3 with mode 8 =
	 * 0 gives false, while mode 4 = 3 with mode 8 = 2 gives true.
	 */
	@Override
	public boolean isInputActive() {
		return (DisplayUtils.isSupportSingleHand(mIME))
				&& !mInputModeManager.isFullScreen()
				&& !mInputModeManager.isHardKeyboard()
				&& ((mInputModeManager.getMode(4) != 3)
					|| (mInputModeManager.getMode(8) != 0));
	}

	@Override
	public Rect getCandidateRect() {
		return viewRouter.getLayoutBounds();
	}
	
	public int getVisibleCandidateCount() {
		return viewRouter.getLayoutHeight();
	}
    
    public int getFirstVisibleCandidatePosition() {
        return viewRouter.getLayoutWidth();
    }
    
    @Override
    public boolean isPopupShowing(){
    	return mKeyboardManager.isPopupShowing();
    }

	/**
	 * The selection is pushed to the display container immediately when one exists, and otherwise
	 * waits in cursorPoint for the next build.
	 */
	public void setCursorPosition(int start, int end) {
		cursorPoint.start = start;
		cursorPoint.end = end;
		if (mKeyboardContainer != null) {
			mKeyboardContainer.getDisplayContainer().setCursorPosition(start, end);
		}
	}

	/**
	 * Releases the candidate size lock that onStartInputView and setPanelVisible set after
	 * resizing.
	 */
	public void onDetach() {
		mInputViewContainer.onDetach();
		if (mSplitManager != null) {
			mSplitManager.setCandidateVisible(false);
		}
		if (mCandidateView != null) {
			mCandidateView.setLockSizeChange(false);
		}
	}

	/**
	 * Floating mode is cleared in every case. The magic float controller is destroyed, but the
	 * field keeps it, so the next onStartInputView reuses it instead of calling createMagicFloat.
	 */
	public void onCloseInput() {
		if (mSplitManager != null) {
			mSplitManager.dismissPopup(false);
		}
		CandidatePosition.setFloatingMode(false);
		if (mMagicFloatManager != null) {
			mMagicFloatManager.destroy();
		}
		viewRouter.stopAnimations();
	}

	/**
	 * Resets display state and releases or dismisses each controller built in init; the
	 * controllers stay referenced and are not recreated here.
	 */
	public void reloadInputView() {
		resetDisplay();
        candidateController.destroy();
        mKeyboardManager.lockAndDismiss();
        mInputTipsManager.destroy();
        mInputViewContainer.release();
        mExpressionManager.release();
        if (mSpaceSpeechPopup != null) {
        	mSpaceSpeechPopup.dismissPopup();
        }
        if (mSplitManager != null) {
			mSplitManager.dismissPopup(true);
		}
	}
	
	/**
	 * A null listener is stored but not pushed to the current container, which keeps its previous
	 * listener.
	 */
	public void setListener(Refreshable touchListener) {
		mOnAllTouchEventListener = touchListener;
		if (mKeyboardContainer != null && mOnAllTouchEventListener != null) {
			mKeyboardContainer.setOnAllTouchEventListener(mOnAllTouchEventListener);
		}
	}

	@Override
	public SpaceSpeechPopup getSpeechPopup() {
		return mSpaceSpeechPopup;
	}

	@Override
	public SpeechKeyboardPopup getSymbolView() {
		return mSpeechKeyboardPopup;
	}
	
	@Override
	public InputViewController getContentPanel() {
		return mInputViewContainer;
	}

	public void setHoverEnabled(boolean enable) {
		if (mKeyboardContainer != null) {
			mKeyboardContainer.setProcessHoverAction(enable);
		}
	}

	public void prepareInputView() {
		viewRouter.setPendingReload(true);
		viewRouter.refreshInput();
	}

	public void refreshSplit() {
		if (mSplitManager != null) {
			mSplitManager.release();
		}
	}
	
	public void setClipBoard(ClipBoardImpl keyboardListener) {
		mKeyboardManager.setShareData(keyboardListener);
	}
	
	public void setBiuBiu(IBiuBiu biuBiuListener) {
		mKeyboardManager.setBiuBiu(biuBiuListener);
	}

	public void stopSplit() {
		if (mSplitManager != null) {
			mSplitManager.reset();
		}
	}

	/**
	 * Returns this manager itself, so search suggestion callbacks arrive at the notify methods
	 * below.
	 */
	public ISearchSugCandidateCallback getSearchCallback() {
		return this;
	}
	
	@Override
	public void notifySearchCandidateImageShow() {
		onValue(1, null);
	}
	
	@Override
	public void notifyYuYinCaidanKeyAction() {
		if (mKeyEvnetListener != null) {
			CellLabel keyEvent = CellLabel.obtain(3, -1081, 0, null);
			mKeyEvnetListener.onKeyAction(keyEvent);
			keyEvent.recycle();
		}
	}
	
	/**
	 * Ignored when the content panel or the word list is null. The words and request text are
	 * stored first, and the search popup opens only if no other popup is showing.
	 */
	@Override
	public void notifySmartSearchSugShow(
			final ArrayList<ISearchSmartSugWord> wordList, String requestWord) {
		if (mInputViewContainer != null && wordList != null) {
			if (mInputDataManager != null) {
				mInputDataManager.setSmartSugWords(wordList);
				KeyboardSettings currentCfg = mInputDataHub.getKeyboardSettings();
				currentCfg.setPendingText(requestWord);
			}

			if (!isPopupShowing()){
				mInputViewContainer.showSearchPopup(33554432);
			}
		}
	}

	@Override
	public void notifySmartSearchSugClose() {
		if (mInputViewContainer != null) {
			mInputViewContainer.hideSearchPopup();
		}
	}

	public void updateMagicFloatPositionSetup() {
		viewRouter.startBackgroundAnimation();
	}

	@Override
	public void setCandidateSelected(int position, boolean selected) {
		viewRouter.setColorScheme(position, selected);
	}
	
	/**
	 * True in text input mode when mode key 4096 is 0 or 4; false before a mode manager exists.
	 */
	@Override
	public boolean isComposing() {
		return mInputModeManager != null 
				&& mInputModeManager.isTextInputMode()
				&& (mInputModeManager.getMode(4096) == 0
						|| mInputModeManager.getMode(4096) == 4);
	}
}
