/*
 * Shows a guide popup over the keyboard around one custom candidate. It hides the anchor grid 4002
 * and its neighbours in the custom candidate group at grid 1022, then draws a middle bar with left
 * and right arrows that slide outward and back. setHost must run before show, since it allocates
 * windowLocation and supplies grids and sizes. show builds everything lazily through ensurePopup
 * and initGuideViews and shows nothing if any lookup fails. dismiss restores the hidden grids,
 * stops the animations and drops the views, drawables and popup, so the next show rebuilds from
 * scratch.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.List;

public class LongPressGuide {
    private Context context;

    private PopupWindow guidePopup;

    private TextView knowButton;

    private TextView middleArrow;

    private View leftArrow;

    private View rightArrow;

    private RelativeLayout arrowContainer;

    private View guideView;

    /**
     * Allocated by setHost and filled by initGuideViews from the main view's window position plus
     * any popup height; show uses its y outside fullscreen mode.
     */
    private int[] windowLocation;

    private Drawable middleArrowDrawable, leftArrowDrawable, rightArrowDrawable;

    /**
     * The anchor's normal-state text color; 0 means no tint, and the stock drawables are used.
     */
    private int highlightColor = 0;

    private TranslateAnimation rightArrowAnimation;

    private TranslateAnimation leftArrowAnimation;

    private MainViewHost host;

    /**
     * Custom candidate group found at grid 1022; its items locate the anchor and its neighbours.
     */
    private CustomCandidateGroup candidateGrid;

    private List<LocalCustomCandItem> customItems;

    /**
     * Anchor grid, hidden while the guide is built and made visible again by dismiss.
     */
    private AnchorView anchorItem;

    /**
     * Grids of the items just before and after the anchor's item, also hidden until dismiss.
     */
    private Grid prevGrid;

    private Grid nextGrid;

    /**
     * When true, the arrows keep their stock drawables and no tint color is read.
     */
    private boolean useDefaultColor;

    public LongPressGuide(Context context, boolean useDC) {
        this.context = context;
        useDefaultColor = useDC;
    }

    /**
     * Shows only if the popup was built and the host's popup parent is shown with a live window
     * token; otherwise it does nothing.
     */
    public void show() {
        if (ensurePopup()) {
            View parent = host.getPopupParentView();
            if (parent != null && parent.isShown() && parent.getWindowToken() != null
                    && parent.getWindowToken().isBinderAlive()) {
                // Fullscreen uses the cached position for both axes; otherwise x is 0 and y comes
                // from windowLocation.
                if (CandidatePosition.isFullscreenMode()) {
                    Pair<Integer, Integer> position = CandidatePosition.getCachedPosition(context);
                    guidePopup.showAtLocation(parent, Gravity.LEFT | Gravity.TOP,
                            position.first, position.second);
                } else {
                    guidePopup.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0,
                            windowLocation[1]);
                }
            }
        }
    }

    /**
     * A fresh location buffer is allocated on every call, before any show can read it.
     */
    public void setHost(MainViewHost host) {
        windowLocation = new int[2];
        this.host = host;
    }

    /**
     * Built once. It returns false without creating the popup if view setup fails, so the next
     * call retries.
     */
    private boolean ensurePopup() {
        if (guidePopup == null) {
            if (!initGuideViews()) {
                return false;
            }
            guidePopup = new FixedPopupWindow(context);
            guidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            guidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            guidePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            guidePopup.setFocusable(false);
            guidePopup.setOutsideTouchable(true);
            guidePopup.setClippingEnabled(false);
            guidePopup.setBackgroundDrawable(new ColorDrawable(0));
            // The final size is the keyboard's, replacing the wrap-content values set above.
            guidePopup.setWidth(host.getKeyboardWidth());
            guidePopup.setHeight(host.getKeyboardHeight());
            guidePopup.setContentView(guideView);
            // Animations start when the popup is built, before it is shown.
            startArrowAnimations();
        }
        return true;
    }

    public void dismiss() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        // Grids are restored first, while the fields that point to them are still set.
        restoreGridVisibility();
        guidePopup = null;
        // Must run before the arrow views are nulled, because it clears animations only on
        // non-null views.
        stopAnimations();
        leftArrow = null;
        middleArrow = null;
        rightArrow = null;
        arrowContainer = null;
        knowButton = null;
        highlightColor = 0;
        clearDrawableFilters();
    }

    /**
     * Removes the tint and drops the drawable references so the next build tints new ones.
     */
    private void clearDrawableFilters() {
        if (middleArrowDrawable != null) {
            middleArrowDrawable.setColorFilter(null);
            middleArrowDrawable = null;
        }
        if (leftArrowDrawable != null) {
            leftArrowDrawable.setColorFilter(null);
            leftArrowDrawable = null;
        }
        if (rightArrowDrawable != null) {
            rightArrowDrawable.setColorFilter(null);
            rightArrowDrawable = null;
        }
    }

    private void restoreGridVisibility() {
        if (prevGrid != null) {
            prevGrid.setVisibility(View.VISIBLE);
        }
        if (nextGrid != null) {
            nextGrid.setVisibility(View.VISIBLE);
        }
        if (anchorItem != null) {
            anchorItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false at the first failed lookup; grids already set to GONE stay hidden until
     * dismiss restores them.
     */
    private boolean initGuideViews() {
        if (host == null) {
            return false;
        } else {
            anchorItem = (AnchorView) host.getGridAt(4002);
            int keyboardHeight = host.getKeyboardHeight();
            if (anchorItem == null) {
                return false;
            }
            int left = anchorItem.getLeft();
            int width = anchorItem.getWidth();
            Grid candidateArea = host.getGridAt(1022);
            if (candidateArea == null || !(candidateArea instanceof CustomCandidateGroup)) {
                return false;
            }
            candidateGrid = (CustomCandidateGroup) candidateArea;
            customItems = candidateGrid.getItems();
            // At least three items are needed so the anchor can have a neighbour on each side.
            if (customItems == null || customItems.size() < 3) {
                return false;
            }
            // 取最后一个与锚点格子匹配的自定义候选位置
            int customIndex = -1;
            for (int i = 0; i < customItems.size(); i++) {
                LocalCustomCandItem item = customItems.get(i);
                if (item.getKeyId() == anchorItem.getID()) {
                    customIndex = i;
                }
            }
            // Rejects a missing anchor (-1), the first item and the last item; with five items,
            // only indexes 1 to 3 pass.
            if (customIndex <= 0 || customIndex == customItems.size() - 1) {
                return false;
            }
            anchorItem.setVisibility(View.GONE);
            int index = customIndex;
            // The check above makes this hold, so index - 1 and index + 1 are both in range.
            if (index + 1 < customItems.size()) {
                prevGrid = host.getGridAt(customItems.get(index - 1).getKeyId());
                if (prevGrid == null) {
                    return false;
                }
                prevGrid.setVisibility(View.GONE);
                nextGrid = host.getGridAt(customItems.get(index + 1).getKeyId());
                if (nextGrid == null) {
                    return false;
                }
                nextGrid.setVisibility(View.GONE);
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            guideView = inflater.inflate(R.layout.edit_longpress_guide, null);
            if (guideView == null) {
                return false;
            }
            guideView.setBackgroundResource(R.drawable.transparent);
            arrowContainer = (RelativeLayout) guideView
                    .findViewById(R.id.edit_longpress_guide_layout_arrow_container);
            if (arrowContainer == null) {
                return false;
            }
            arrowContainer.setBackgroundResource(R.drawable.transparent);

            // The tint color comes only from a MultiColorTextDrawable in the anchor's drawable
            // pair.
            if (!useDefaultColor) {
                Pair<?, ?> drawablePair = anchorItem.getDrawablePair();
                if (drawablePair != null && drawablePair.second != null &&
                        drawablePair.second instanceof MultiColorTextDrawable) {
                    highlightColor = ((MultiColorTextDrawable)drawablePair.second)
                            .getColor(KeyState.NORMAL_SET);
                }
            }
            middleArrow = (TextView) arrowContainer
                    .findViewById(R.id.edit_longpress_guide_layout_middle_arrow);
            if (middleArrow == null) {
                return false;
            }
            // SRC_IN replaces the drawable's colors with the tint while keeping its shape.
            if (!useDefaultColor && highlightColor != 0) {
                middleArrowDrawable = context.getResources().getDrawable(
                        R.drawable.longpress_edit_btn_selected);
                if (middleArrowDrawable != null) {
                    middleArrowDrawable.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                    middleArrow.setBackgroundDrawable(middleArrowDrawable);
                }
            } else {
                middleArrow.setBackgroundResource(R.drawable.longpress_edit_btn_selected);
            }
            ViewGroup.LayoutParams layoutParams = middleArrow.getLayoutParams();
            // The middle bar is half the keyboard height and a third of that wide: a keyboard of
            // 600 gives 300 by 100.
            layoutParams.height = (int) (keyboardHeight * 0.5);
            layoutParams.width = layoutParams.height / 3;
            middleArrow.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams containerLayoutParam = (RelativeLayout.LayoutParams) arrowContainer
                    .getLayoutParams();
            // The container spans three anchor widths, and its left margin of left - width centers
            // it on the anchor. Left 200 and width 100 give margin 100 and a span of 100 to 400,
            // centered on 250.
            containerLayoutParam.height = (int) (keyboardHeight * 0.95);
            int posx = (int) (left + width / 2.0 - width * 3.0 / 2.0);
            containerLayoutParam.width = width * 3;

            View parent = host.getMainView();
            // Window location of the main view, shifted down by its popup height when it reports
            // one.
            WindowUtils.getWindowLocation(parent, windowLocation,
                    Gravity.LEFT | Gravity.TOP, 0, 0);
            if (parent instanceof PopupHeightView) {
                windowLocation[1] += ((PopupHeightView) parent).getPopupHeight();
            }
            containerLayoutParam.setMargins(posx, 0, 0, 0);
            arrowContainer.setLayoutParams(containerLayoutParam);

            knowButton = (TextView) guideView.findViewById(R.id.edit_longpress_guide_know);
            if (knowButton == null) {
                return false;
            }
            // The button, up arrow and tip body are hidden, but each must still exist or setup
            // fails.
            knowButton.setVisibility(View.GONE);
            View upArrow = guideView.findViewById(R.id.edit_longpress_guide_up_arrow);
            if (upArrow == null) {
                return false;
            }
            upArrow.setVisibility(View.GONE);
            View body = guideView.findViewById(R.id.edit_longpress_guide_layout_tip);
            if (body == null) {
                return false;
            }
            body.setVisibility(View.GONE);

            leftArrow = arrowContainer.findViewById(R.id.edit_longpress_guide_layout_left_arrow);
            if (leftArrow == null) {
                return false;
            }
            if (!useDefaultColor && highlightColor != 0) {
                leftArrowDrawable = context.getResources().getDrawable(
                        R.drawable.longpress_edit_guide_left_arrow);
                if (leftArrowDrawable != null) {
                    leftArrowDrawable.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                    leftArrow.setBackgroundDrawable(leftArrowDrawable);
                }
            } else {
                leftArrow.setBackgroundResource(R.drawable.longpress_edit_guide_left_arrow);
            }
            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftArrow
                    .getLayoutParams();
            // The arrows are squares a quarter of the keyboard height: 600 gives 150.
            leftLayoutParams.width = (int) (keyboardHeight / 4.0);
            leftLayoutParams.height = (int) (keyboardHeight / 4.0);
            // Integer product, then double division: an anchor width of 100 gives 300 / 5.3,
            // truncated to 56.
            leftLayoutParams.setMargins((int) (anchorItem.getWidth() * 3 / 5.3), 0, 0, 0);
            leftArrow.setLayoutParams(leftLayoutParams);

            rightArrow = arrowContainer.findViewById(R.id.edit_longpress_guide_layout_right_arrow);
            if (rightArrow == null) {
                return false;
            }
            if (!useDefaultColor && highlightColor != 0) {
                rightArrowDrawable = context.getResources().getDrawable(
                        R.drawable.longpress_edit_guide_right_arrow);
                if (rightArrowDrawable != null) {
                    rightArrowDrawable.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                    rightArrow.setBackgroundDrawable(rightArrowDrawable);
                }
            } else {
                rightArrow.setBackgroundResource(R.drawable.longpress_edit_guide_right_arrow);
            }
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightArrow
                    .getLayoutParams();
            rightLayoutParams.width = (int) (keyboardHeight / 4.0);
            rightLayoutParams.height = (int) (keyboardHeight / 4.0);
            // Mirrors the left arrow with a right margin of the same size.
            rightLayoutParams.setMargins(0, 0, (int) (anchorItem.getWidth() * 3 / 5.3), 0);
            rightArrow.setLayoutParams(rightLayoutParams);
            return true;
        }
    }

    private void startArrowAnimations() {
        // A width of 100 gives -100 / 3.5, truncated to -28; the right arrow moves +28, so both
        // arrows slide outward.
        int leftPivotX = (int) (-anchorItem.getWidth() / 3.5);
        int rightPivotX = -leftPivotX;
        leftArrow.startAnimation(createLeftAnimation(0, leftPivotX));
        rightArrow.startAnimation(createRightAnimation(0, rightPivotX));
    }

    /**
     * Kept in a field so stopAnimations can cancel it; each cycle runs 1000 ms out, then reverses
     * back, forever.
     */
    private TranslateAnimation createLeftAnimation(int fromX, int toX) {
        leftArrowAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        leftArrowAnimation.setDuration(1000);
        leftArrowAnimation.setRepeatCount(Animation.INFINITE);
        leftArrowAnimation.setRepeatMode(Animation.REVERSE);
        return leftArrowAnimation;
    }

    /**
     * Same timing as the left animation, stored for stopAnimations.
     */
    private TranslateAnimation createRightAnimation(int fromX, int toX) {
        rightArrowAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        rightArrowAnimation.setDuration(1000);
        rightArrowAnimation.setRepeatCount(Animation.INFINITE);
        rightArrowAnimation.setRepeatMode(Animation.REVERSE);
        return rightArrowAnimation;
    }

    /**
     * Each animation is cleared only while both it and its view exist, and then its field is
     * dropped.
     */
    private void stopAnimations() {
        if (leftArrowAnimation != null && leftArrow != null) {
            leftArrow.clearAnimation();
            leftArrowAnimation.cancel();
            leftArrowAnimation = null;
        }
        if (rightArrowAnimation != null && rightArrow != null) {
            rightArrow.clearAnimation();
            rightArrowAnimation.cancel();
            rightArrowAnimation = null;
        }
    }
}
