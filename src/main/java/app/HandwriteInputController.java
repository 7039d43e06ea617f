/*
 * Chooses which of two delegates drives a full-screen drawing overlay placed in the keyboard's
 * parent view: a handwriting delegate built in the constructor, or a swipe-input delegate built on
 * first need. Each updateDelegate call stores its arguments so refresh can replay them, picks a
 * target from the settings and the input state, clears the old delegate and ends the session touch
 * when the target changes, then binds the target to the overlay and passes on the layout.
 * attachToParent moves the overlay and sets the parent on the delegates, and onModeChanged turns
 * mode changes into start, stop, show and hide calls on the active delegate.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

public class HandwriteInputController {

    /**
     * Delegate now bound to the overlay; null when the latest updateDelegate found neither kind of
     * input applicable.
     */
    private HandwriteDelegate activeDelegate;
    private HandwriteDelegate defaultDelegate;
    private HandwriteDelegate swypeDelegate;
    private Context context;
    private DrawingOverlayView handwriteView;
    private boolean disabled;
    /**
     * Mode from the last onModeChanged call made while a delegate was active; read to decide
     * between onStop and onStart when mode 0 arrives.
     */
    private int inputMode = 0;
    /**
     * The last state, input type and bounds given to updateDelegate, kept so refresh can repeat
     * that call.
     */
    private AnimationDrawableSource currentInput;
    private int inputType;
    private Rect inputBounds;
    private ViewGroup parentView;
    private PopupController layoutProvider;
    private KeyboardLayoutProvider stateProvider;
    private KeyboardHost inputSession;
    private SizeCallback dataSource;
    private OnInvalidateListener invalidateListener;

    /**
     * The overlay fills its parent and starts with the stored night-mode setting. One invalidator
     * wrapping the overlay is shared by both delegates; imeService and hcrOptions are given only
     * to the handwriting delegate.
     */
    public HandwriteInputController(Context hostService, PopupController layoutProvider,ImeStateAccessor imeService, SizeCallback dataSource, KeyboardLayoutProvider stateProvider, KeyboardHost inputSession, HcrOptions hcrOptions) {
        this.context = hostService;
        this.dataSource = dataSource;
        this.stateProvider = stateProvider;
        this.inputSession = inputSession;
        this.layoutProvider = layoutProvider;
        this.handwriteView = new DrawingOverlayView(hostService);
        this.handwriteView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        this.handwriteView.setTag("hcrswype");
        this.handwriteView.setNightMode(Settings.isNightModeEnable());

        this.invalidateListener = new ViewInvalidator(handwriteView);
        this.defaultDelegate = new HcrDefaultDelegate(hostService, dataSource, stateProvider, imeService, hcrOptions, inputSession, invalidateListener);
    }


    /**
     * Repeats the last updateDelegate call with force set; does nothing before the first call,
     * since currentInput is still null.
     */
    public void refresh() {
        if (currentInput != null) {
            updateDelegate(currentInput, inputType, inputBounds, true);
        }
    }

    /**
     * The overlay is not rebound here; the next updateDelegate call sets it to whichever delegate
     * is chosen then.
     */
    public void clearDelegate(){
        if (activeDelegate != null) {
            activeDelegate.clear();
            activeDelegate = null;
        }
    }

    /**
     * Takes the overlay out of the previous parent before adding it to the new one, so it is never
     * left in two parents. Both delegates get the new parent and are reset. A swipe delegate
     * created later gets the parent in createSwypeDelegate.
     */
    public void attachToParent(ViewGroup parent) {
        if (parentView != null){
            parentView.removeView(handwriteView);
        }
        parentView = parent;
        parentView.addView(handwriteView);
        defaultDelegate.setParent(parentView);
        if (swypeDelegate != null) {
            swypeDelegate.setParent(parentView);
        }
        if (swypeDelegate != null) {
            swypeDelegate.reset();
        }
        if (defaultDelegate != null) {
            defaultDelegate.reset();
        }
    }

    public void setNightMode(boolean night) {
        handwriteView.setNightMode(night);
    }

    public boolean updateDelegate(
            AnimationDrawableSource state,
            int inputType,
            Rect bounds,
            boolean force) {
        this.currentInput = state;
        this.inputType = inputType;
        this.inputBounds = bounds;

        // When the settings rule out swipe input, the swipe delegate is reset here. isSwypeInput
        // then returns false, so that delegate cannot be chosen below.
        if (Settings.getShuangpinSetting() != 0 || !Settings.isSwypeEnable()) {
            if (swypeDelegate != null) {
                swypeDelegate.reset();
            }
        }


        HandwriteDelegate target;
        // Swipe input wins over the handwriting layout when both apply.
        if (!disabled && isSwypeInput(state)) {
            createSwypeDelegate();
            target = swypeDelegate;
        } else if (isHandwriteLayout(state, inputType)) {
            target = defaultDelegate;
        } else {
            target = null;
        }

        // The old delegate is cleared and the session is told the touch ended only when the target
        // changes. Repeated calls with the same target skip this and only relayout.
        if (target != activeDelegate) {
            if (activeDelegate != null) {
                activeDelegate.clear();
            }
            activeDelegate = target;
            inputSession.onTouchEnd(null);
        }
        // Rebinding happens on every call, so the overlay gets null when no delegate applies.
        handwriteView.setComplexViewDelegate(activeDelegate);
        if (activeDelegate != null) {
            activeDelegate.onLayout(
                    state,
                    inputType,
                    bounds,
                    force);
        }

        // The result is always false; callers cannot learn from it whether a delegate was chosen.
        return false;
    }

    /**
     * Never true while the popup controller shows a dialog or popup. Input types 2 and 3 are
     * always true. Types 1 and 4 are true only if the keyboard setting for the current screen mode
     * is nonzero: the float setting in fullscreen, the normal one otherwise. Example: type 4 in
     * fullscreen with a float setting of 0 gives false.
     */
    private boolean isHandwriteLayout(AnimationDrawableSource state, int inputType) {
        if (disabled) return true;

        if (layoutProvider.isDialogShowing() || layoutProvider.isPopupShowing()) {
            return false;
        }

        if (inputType == 3 || inputType == 2) {
            return true;
        }
        int setting = CandidatePosition.isFullscreenMode() ? Settings.getHcrFloatKeyboardSetting() : Settings.getHcrKeyboardSetting();

        return (inputType == 1 || inputType == 4) && setting != 0;
    }

    /**
     * Requires the double-pinyin setting to be 0, swipe to be enabled, state value 8 to be 0,
     * value 4 to be 0 or 1, and value 16 to be 0.
     */
    private boolean isSwypeInput(AnimationDrawableSource state) {
        if (Settings.getShuangpinSetting() != 0 || !Settings.isSwypeEnable() || state.getValue(8) != 0) {
            return false;
        }
        int p_lang = state.getValue(16);
        int imiLang = state.getValue(4);
        return (imiLang == 1 || imiLang == 0)
                && (p_lang == 0 || p_lang == 0);
    }

    /**
     * Calls with no active delegate are ignored entirely and do not update inputMode. Mode 0 after
     * 1 calls onStop, mode 0 after 2 calls onStart, mode 1 calls onShow, mode 2 calls onHide.
     */
    public void onModeChanged(int mode) {
        if (activeDelegate != null) {
            switch (mode) {
                case 0:
                    if (inputMode == 1) {
                        activeDelegate.onStop();
                    } else if (inputMode == 2) {
                        activeDelegate.onStart();
                    }
                    break;
                case 1:
                    activeDelegate.onShow();
                    break;
                case 2:
                    activeDelegate.onHide();
                    break;
                default:
                    break;
            }
            inputMode = mode;
        }
    }

    /**
     * Built at most once. It gets the current parentView, which is null if attachToParent has not
     * run yet; attachToParent sets it later.
     */
    private void createSwypeDelegate() {
        if (swypeDelegate == null) {
            swypeDelegate = new TouchDispatchView(
                    context,
                    dataSource,
                    stateProvider,
                    inputSession,
                    invalidateListener);
            swypeDelegate.setParent(parentView);
        }
    }

    /**
     * Unbinds the overlay first, then destroys each delegate that exists. activeDelegate is
     * dropped without clear(), and the overlay stays in its parent.
     */
    public void destroy() {
        handwriteView.setComplexViewDelegate(null);
        if (defaultDelegate != null) {
            defaultDelegate.onDestroy();
        }
        if (swypeDelegate != null) {
            swypeDelegate.onDestroy();
        }
        activeDelegate = null;
    }
}
