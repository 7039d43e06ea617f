/*
 * Shows a full-width popup over the keyboard where the user drags a line to change the keyboard
 * height, then saves the result as the landscape or portrait keyboard height setting. setup must
 * run before show, because createPopup, show and the touch handling read layoutInfo, hcrOptions
 * and mainViewHost. show rebuilds the popup and its views on every call, since onDismiss drops all
 * view references. Touches on the content view drive the drag: DOWN resets state, MOVE resizes
 * contentLayout within minHeight and maxHeight, and UP turns the final height into a setting value
 * through applyHeight. PopupUpdater then re-anchors the popup by reading keyboardHeight and
 * popupWindow, which is why those fields are package-visible.
 */
package app;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

import java.lang.reflect.Method;

public class HeightAdjustController implements View.OnClickListener,
        View.OnTouchListener,
        PopupWindow.OnDismissListener,
        PopupCallback {
    private Drawable arrowDrawable;
    private View contentView;
    private Context context;
    private Button completeButton;
    /**
     * Value of popupHeight - touchY when the drag began; MOVE subtracts it so the drag offset
     * starts from zero.
     */
    private int dragStartHeight;
    private boolean dragging;
    private RelativeLayout contentLayout;
    private ImageView lineView;
    private HcrOptions hcrOptions;
    /**
     * Current pixel height of the keyboard area: set in createPopup, updated by applyHeight and on
     * UP, and read by PopupUpdater.
     */
    int keyboardHeight;
    private ImageView adjustImage;
    private KeyboardLayoutProvider layoutInfo;
    /**
     * Pixel limits of the drag, derived in createPopup from unitHeight and the factors for setting
     * values 7 and -10.
     */
    private int maxHeight;
    private int minHeight;
    /**
     * maxHeight plus dragThreshold, so even at the largest height the popup leaves room above the
     * edge to grab it.
     */
    private int popupHeight;
    private ImeStateAccessor imeState;
    PopupWindow popupWindow;
    private PopupController popupController;
    private Button recoveryButton;
    /**
     * 15% of unitHeight: how close, vertically, a MOVE must come to the current edge to start a
     * drag.
     */
    private int dragThreshold;
    /**
     * Y of the last applied move; later moves within 3 pixels of it are ignored.
     */
    private int touchStartY;
    /**
     * Pixel height for a factor of 1, so any setting value maps to unitHeight times its factor.
     */
    private int unitHeight;
    MainViewHost mainViewHost;
    /**
     * Difference between the full display height from getScreenHeight and the height from
     * PhoneInfoUtils.getScreenResolution; only assigned when both device checks in createPopup
     * pass.
     */
    private int screenOffset;

    public HeightAdjustController(Context context,
                                  PopupController popupController) {
        this.context = context;
        this.popupController = popupController;
    }

    /**
     * Inflates the layout and caches its views only while contentView is null; onDismiss clears
     * it, so each new show inflates again. An inflate failure is rethrown as a RuntimeException
     * whose message holds the asset paths, the context and ResourceLogUtil's runtime logs.
     */
    private View ensureView() {
        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                contentView = inflater.inflate(R.layout.setting_height_adjust_layout, null);
            } catch (Exception e) {
                throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(
                        context.getResources().getAssets()) + ", Context:" + context
                        + "," + ResourceLogUtil.obtainRuntimeExceptionLogs());
            }
            contentLayout = (RelativeLayout) contentView.findViewById(R.id.height_adjust_content_re);
            lineView = (ImageView) contentView.findViewById(R.id.height_adjust_line);
            adjustImage = (ImageView) contentView.findViewById(R.id.height_adjust_image_adjust);
            completeButton = (Button) contentView.findViewById(R.id.height_adjust_complete_bn);
            recoveryButton = (Button) contentView.findViewById(R.id.height_adjust_recovery_bn);
            arrowDrawable = context
                    .getResources()
                    .getDrawable(R.drawable.height_adjust_arrow_bn);
            // The whole content view takes the touches, so a drag anywhere in the popup reaches
            // onTouch.
            contentView.setOnTouchListener(this);
            completeButton.setOnClickListener(this);
            recoveryButton.setOnClickListener(this);
        }
        return contentView;
    }

    private PopupWindow createPopup() {
        View contentView = ensureView();

        // Starts from the live keyboard height; every other size below is derived from it.
        keyboardHeight = layoutInfo.getKeyboardHeight();

        float ratio;
        if (hcrOptions.isLandscape()) {
            ratio = Settings.getLandKeyboardHeight(false);
        } else {
            ratio = Settings.getPortKeyboardHeight(false);
        }
        // Dividing by the stored setting's factor gives the height at factor 1. Example with
        // assumed factors: keyboardHeight 600 and a stored factor of 1.2 give unitHeight 500;
        // factors 1.4 for 7 and 0.8 for -10 would give maxHeight 700 and minHeight 400.
        unitHeight = (int) (keyboardHeight / (BitmapLoader.getHeightRatioByModifiedValue(ratio)));

        maxHeight = (int) (unitHeight * (BitmapLoader.getHeightRatioByModifiedValue(7)));
        minHeight = (int) (unitHeight * (BitmapLoader.getHeightRatioByModifiedValue(-10)));
        // Continuing the example: unitHeight 500 gives dragThreshold 75, and with maxHeight 700
        // popupHeight becomes 775.
        dragThreshold = (int) (unitHeight * 0.15f);
        popupHeight = maxHeight + dragThreshold;

        int[] dpi = new int[2];
        PhoneInfoUtils.getScreenResolution(context, dpi);

        if (!PhoneInfoUtils.isUnderKitKat()
                && !PhoneInfoUtils.isHuawei()) {
            screenOffset = getScreenHeight(context) - dpi[1];
        }

        int arrowHeight = arrowDrawable.getIntrinsicHeight();

        // contentLayout starts at the current keyboard height, with a top margin of half the arrow
        // drawable's intrinsic height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = keyboardHeight;
        params.topMargin = arrowHeight / 2;
        contentLayout.setLayoutParams(params);

        // Focusable and outside-touchable with a transparent background; clipping is off so it may
        // extend past the screen edges, and INPUT_METHOD_NOT_NEEDED means it does not need to
        // interact with the input method window.
        PopupWindow popup = new FixedPopupWindow(context);
        popup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popup.setHeight(popupHeight);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setContentView(contentView);
        popupWindow = popup;

        return popupWindow;
    }

    /**
     * Converts a pixel height back to a setting value through its ratio to unitHeight, the reverse
     * of createPopup's derivation.
     */
    private int heightToValue(int realHeight) {
        float heightRatio = ((float) realHeight) / unitHeight;
        return BitmapLoader.getMotifiedValueByHeightRatio(heightRatio);
    }

    /**
     * Always returns true, so the content view consumes every event of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture always starts without a drag; the drag only begins in MOVE once the
                // touch is near the current edge.
                dragging = false;
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                lineView.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.height_adjust_line_normal));

                // Reads contentLayout's laid-out height rather than the last requested one, and
                // keeps it as the new keyboardHeight.
                keyboardHeight = contentLayout.getHeight();
                int tempHeight = heightToValue(keyboardHeight);
                // Heights within 3 pixels of a limit snap to that limit's setting value, -10 or 7,
                // the same values minHeight and maxHeight were derived from.
                if (keyboardHeight - minHeight < 3) {
                    tempHeight = -10;
                } else if (maxHeight - keyboardHeight < 3) {
                    tempHeight = 7;
                }
                // applyHeight also resets contentLayout and keyboardHeight to the exact height of
                // the chosen value, so the view matches what was saved.
                applyHeight(tempHeight, hcrOptions.isLandscape());
                if (!hcrOptions.isFloating()) {
                    // Posted rather than run now, so PopupUpdater moves the popup in a later pass
                    // of the main view's queue, using the updated keyboardHeight.
                    mainViewHost.getMainView().post(new PopupUpdater(this));
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float touchY = event.getY();
                float vt;
                // vt is popupHeight - touchY minus a reference: keyboardHeight before a drag,
                // dragStartHeight during one. Example: popupHeight 775, keyboardHeight 600 and a
                // first MOVE at touchY 170 give vt 5.
                if (dragging) {
                    vt = popupHeight - touchY - dragStartHeight;
                } else {
                    vt = popupHeight - touchY - keyboardHeight;
                }
                // A drag starts only when the absolute value of vt is below dragThreshold;
                // dragStartHeight then becomes popupHeight - touchY (605 in the example) and vt is
                // recomputed to 0, so later moves are measured from this touch.
                if (!dragging && Math.abs(vt) < dragThreshold) {
                    dragging = true;
                    dragStartHeight = (int) (vt + keyboardHeight);
                    vt = popupHeight - touchY - dragStartHeight;
                }
                // keyboardHeight stays fixed during the drag, so tempHeight is keyboardHeight plus
                // the upward distance from the drag start: moving from touchY 170 to 120 gives vt
                // 50 and tempHeight 650.
                if (dragging && Math.abs(touchY - touchStartY) > 3f) {
                    int tempHeight = (int) (vt + keyboardHeight);
                    // Out of range: clamp to the nearest limit and highlight the line
                    if (tempHeight < minHeight || tempHeight > maxHeight) {
                        if (tempHeight < minHeight) {
                            tempHeight = minHeight;
                        } else if (tempHeight > maxHeight) {
                            tempHeight = maxHeight;
                        }
                        lineView.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.height_adjust_line_light));
                        adjustImage.setImageDrawable(arrowDrawable);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                                .getLayoutParams();
                        params.height = tempHeight;
                        contentLayout.setLayoutParams(params);
                    } else {
                        lineView.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.height_adjust_line_normal));
                        adjustImage.setImageDrawable(arrowDrawable);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout
                                .getLayoutParams();
                        params.height = tempHeight;
                        contentLayout.setLayoutParams(params);
                    }
                    // touchStartY follows the last applied move, so the 3-pixel filter is relative
                    // to it, not to the DOWN point.
                    touchStartY = (int) touchY;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * regionHeight is a setting value, not pixels. It is saved only when it differs from the
     * stored value, and only then is input cleared and panel locations updated; notifyDataChanged
     * runs on every call. contentLayout and keyboardHeight are then set to unitHeight times the
     * value's factor.
     */
    private void applyHeight(int regionHeight, boolean useLandHeight) {
        if (useLandHeight) {
            if (Settings.getLandKeyboardHeight(false) != regionHeight) {
                Settings.setLandKeyboardHeight(regionHeight, false);

                mainViewHost.clearInput();

                imeState.updatePanelLocations();
            }
        } else {
            if (Settings.getPortKeyboardHeight(false) != regionHeight) {
                Settings.setPortKeyboardHeight(regionHeight, false);

                mainViewHost.clearInput();

                imeState.updatePanelLocations();
            }
        }

        mainViewHost.notifyDataChanged(1048704, null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                this.contentLayout.getLayoutParams();
        float ratio = BitmapLoader.getHeightRatioByModifiedValue(regionHeight);
        params.height = (int) (unitHeight * ratio);

        contentLayout.setLayoutParams(params);
        keyboardHeight = params.height;
    }

    /**
     * Starts from DisplayMetrics.heightPixels and replaces it by reflection with the raw height
     * (getRawHeight, SDK 14 to 16) or the real size (getRealSize, SDK 17 and up); any reflection
     * failure keeps heightPixels.
     */
    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int screenHeight = displayMetrics.heightPixels;
        int sdkVersion = PhoneInfoUtils.getTelephoneSDKVersionInt();

        if (sdkVersion >= 14 && sdkVersion < 17) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
            }
        } else if (sdkVersion >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(
                        display, realSize);
                screenHeight = realSize.y;
            } catch (Exception e) {
            }
        }
        return screenHeight;
    }


    /**
     * Both buttons dismiss the popup; the recovery button first applies setting value 0 for the
     * current orientation.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.height_adjust_complete_bn) {
            popupWindow.dismiss();
        } else if (viewId == R.id.height_adjust_recovery_bn) {
            applyHeight(0, hcrOptions.isLandscape());
            popupWindow.dismiss();
        }
    }

    /**
     * The y offset puts the popup's bottom at the keyboard area's bottom: with popup height 775,
     * keyboard height 600 and window y 1000, offset is -825, so the popup sits at y 825 and ends
     * at 1600. When the root view is a KeyboardContainer, its popup height is added to y first.
     */
    public void show() {
        PopupWindow popup = createPopup();

        int[] location = new int[2];
        mainViewHost.getMainView().getLocationInWindow(location);

        View root = layoutInfo.getRootView();
        if (root instanceof KeyboardContainer) {
            location[1] += ((KeyboardContainer) root).getPopupHeight();
        }

        int offset = popup.getHeight() - layoutInfo.getKeyboardHeight() - location[1];
        popupController.showPopupInView(popup, Gravity.LEFT | Gravity.TOP,
                0, -offset, this);
    }

    /**
     * Stores the collaborators that createPopup, show, onTouch and applyHeight read; call it
     * before show.
     */
    public void setup(KeyActionListener keyActionListener,
                      MainViewHost mainViewHost,
                      KeyboardLayoutProvider layoutInfo,
                      ImeStateAccessor inputView,
                      HcrOptions hcrOptions) {
        this.imeState = inputView;
        this.layoutInfo = layoutInfo;
        this.mainViewHost = mainViewHost;
        this.hcrOptions = hcrOptions;
    }

    /**
     * Drops every view reference and the popup, so the next show inflates a fresh layout through
     * ensureView.
     */
    @Override
    public void onDismiss() {
        contentView = null;
        lineView = null;
        adjustImage = null;
        completeButton = null;
        recoveryButton = null;
        contentLayout = null;
        arrowDrawable = null;
        popupWindow = null;
    }

    @Override
    public void attachToView(ViewGroup view) {

    }

    @Override
    public void onPopupData(int data_type, Object data) {

    }

    /**
     * Any action code shows the popup.
     */
    @Override
    public void onPopupAction(int action) {
        show();
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {

    }
}
