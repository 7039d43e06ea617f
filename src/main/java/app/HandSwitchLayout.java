/*
 * Hosts the keyboard container and, in the alternate display styles, shrinks it and places two
 * switch keys in the free horizontal space beside it. bindDisplay and updateLoc run layoutSize,
 * which picks the style from settings and input state. It then scales the container through
 * applyLocation and applyScale, shifts it by switchOffset and shows the matching pair of keys.
 * ensureKeysCreated builds the four switch keys once; they share one background drawable.
 * setColorIndices stores color filters, which are reapplied when the keys are created.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.InputDisplayType;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

public class HandSwitchLayout extends GridGroup {
    /**
     * Keyboard container added in the constructor; sizing, scaling, cursor and state calls are
     * forwarded to it.
     */
    LayoutContainer handView;
    /**
     * Last scale factors passed to applyLocation, reused by refreshScale.
     */
    private float lastLocX;
    private float lastLocY;
    /**
     * Horizontal shift of the container: 0 in style 0, otherwise a fraction of the width the
     * container leaves free.
     */
    private int switchOffset;
    /**
     * Style after validation: 0 standard, 1 container near the left with keys on its right, 2
     * container near the right with keys on its left.
     */
    private int displayStyle;
    private AnchorView bothHandsKeyTop;
    private AnchorView leftHandKey;
    private AnchorView bothHandsKeyBottom;
    private AnchorView rightHandKey;
    /**
     * Set by ensureKeysCreated; until then the four key fields are null, and hiding and recoloring
     * skip them.
     */
    private boolean handsCreated;
    private float scaleRatio;
    private float widthRatio;
    /**
     * Height factor for the container in styles 1 and 2, paired with widthRatio from DisplayUtils.
     */
    private float heightRatio = 0.95F;
    /**
     * Color indices for the icon filters; -1 means no filter.
     */
    private int pressedColor = -1;
    private int normalColor = -1;
    private float baseScale = 1.0F;

    public HandSwitchLayout(Context context) {
        super(context);
        this.handView = new LayoutContainer(context);
        this.addGridInLayout(this.handView);
        this.scaleRatio = 1.0F;
        this.widthRatio = DisplayUtils.getInputLayoutWidthRatio(context);
    }

    public LayoutContainer getHandView() {
        return this.handView;
    }

    public int getSwitchOffset() {
        return this.switchOffset;
    }

    /**
     * Initializes this group to the area size, binds the container to the same area, then lays
     * both out with the area's scale factors.
     */
    public void bindDisplay(LayoutArea layout, int mode) {
        this.initBounds(0, 0, layout.getAreaWidth(), layout.getAreaHeight());
        this.handView.bindArea(layout, mode);
        this.layoutSize(layout.getLayoutScaleX(), layout.getLayoutScaleY(), layout.isEnabledArea());
    }

    public void refresh() {
        this.handView.resetGrids();
    }

    private void layoutSize(float scaleX, float scaleY, boolean force) {
        int oldWidth = this.mWidth;
        int oldHeight = this.mHeight;
        int newWidth = (int)((float)this.mOriRect.width() * scaleX);
        int newHeight = (int)((float)this.mOriRect.height() * scaleY);
        // Bounds change only when width or height moves by more than 2 px. Example: original width
        // 1080 at scale 0.999 gives 1078, a difference of 2 from 1080, so the old bounds stay.
        if (Math.abs(newWidth - oldWidth) > 2 || Math.abs(newHeight - oldHeight) > 2) {
            this.setBounds(0, 0, newWidth, newHeight);
        }

        // Alternate styles apply only while the candidate store reports active input outside
        // fullscreen mode; otherwise, or for a style InputDisplayType rejects, style 0 is used.
        int styleAllowed = ((InputComponents)this.getAttachInterface()).getCandidateStore().isInputActive() && !CloudUtils.isFullscreenMode() ? 1 : 0;
        this.displayStyle = Settings.getInputDisplayStyle();
        if (styleAllowed == 0 || !InputDisplayType.isValid(this.displayStyle)) {
            this.displayStyle = 0;
        }

        // Style 0 uses the full scale, hides any switch keys and clears the offset.
        if (this.displayStyle == 0) {
            this.applyLocation(scaleX, scaleY);
            this.hideSwitchKeys();
            this.switchOffset = 0;
        } else {
            // Alternate styles shrink the container first, so the free width is measured from its
            // reduced size.
            this.applyLocation(scaleX * this.widthRatio, scaleY * this.heightRatio);
            int freeWidth = this.getWidth() - this.handView.getWidth();
            // Example: group width 1100 and container width 990 leave 110 px; style 1 shifts the
            // container by 10 and leaves 100 px on its right for keys, while style 2 shifts it by
            // 100 and leaves 100 px on its left.
            if (this.displayStyle == 1) {
                this.switchOffset = freeWidth * 1 / 11;
                this.handView.dispatchSetLocationBy(this.switchOffset, 0);
                this.showBothHandsLayout();
            } else if (this.displayStyle == 2) {
                this.switchOffset = freeWidth * 10 / 11;
                this.handView.dispatchSetLocationBy(this.switchOffset, 0);
                this.showOneHandLayout();
            }
        }
    }

    @Override
    public void updateLoc(float scaleX, float scaleY) {
        this.layoutSize(scaleX, scaleY, true);
    }

    /**
     * Records the factors for refreshScale before rescaling the drawables.
     */
    private void applyLocation(float scaleX, float scaleY) {
        this.handView.updateLoc(scaleX, scaleY);
        this.lastLocX = scaleX;
        this.lastLocY = scaleY;
        this.applyScale(scaleX, scaleY);
    }

    private void applyScale(float scaleX, float scaleY) {
        // Draw scale is the mean of both factors times the candidate style's scale, or times 1
        // without a style. Example: 0.9 and 1.0 average 0.95, and a style scale of 1.2 gives 1.14;
        // the font size is the keyboard font ratio times 1.14.
        this.scaleRatio = (scaleX + scaleY) / 2.0F;
        CandidateStyle params = ((InputComponents)this.getAttachInterface()).getInputRecorder().getCandidateViewController().getStyle();
        float factor = params == null ? 1.0F : params.scale;
        float drawScale = this.scaleRatio * factor;
        KeyboardSettings config = ((InputComponents)this.getAttachInterface()).getInputRecorder().getKeyboardSettings();
        this.handView.scaleDrawable(drawScale, config.getFontRatioSize() * drawScale);
    }

    public float getScaleRatio() {
        return this.scaleRatio;
    }

    private void hideSwitchKeys() {
        // Keys that were never created need no hiding; the group is invalidated either way.
        if (this.handsCreated) {
            this.bothHandsKeyTop.setVisibility(View.INVISIBLE);
            this.leftHandKey.setVisibility(View.INVISIBLE);
            this.bothHandsKeyBottom.setVisibility(View.INVISIBLE);
            this.rightHandKey.setVisibility(View.INVISIBLE);
        }

        this.invalidate();
    }

    /**
     * Places bothHandsKeyBottom and rightHandKey in the gap right of the container. Each spans the
     * gap minus 5% margins, and they split the container's height at its middle, with 13% outer
     * and 5% inner margins of the half height. Example: half height 200 puts the upper key from
     * top+26 to top+190 and the lower one from top+210 to top+374.
     */
    private void showBothHandsLayout() {
        this.ensureKeysCreated();
        this.bothHandsKeyTop.setVisibility(View.INVISIBLE);
        this.leftHandKey.setVisibility(View.INVISIBLE);
        this.bothHandsKeyBottom.setVisibility(View.VISIBLE);
        this.rightHandKey.setVisibility(View.VISIBLE);
        double sideMargin = 0.05;
        double outerMargin = 0.13;
        double innerMargin = 0.05;
        int totalWidth = this.getWidth();
        int handWidth = this.handView.getWidth();
        int freeWidth = totalWidth - handWidth;
        int gapWidth = freeWidth - this.switchOffset;
        int halfHeight = this.handView.getHeight() / 2;
        int handRight = this.handView.getRight();
        int handTop = this.handView.getTop();
        int gapRight = this.handView.getRight() + gapWidth;
        int middle = this.handView.getTop() + halfHeight;
        this.bothHandsKeyBottom.setBounds((int)(handRight + gapWidth * sideMargin), (int)(handTop + halfHeight * outerMargin), (int)(gapRight - gapWidth * sideMargin), (int)(middle - halfHeight * innerMargin));
        Pair topPair = this.bothHandsKeyBottom.getIconPair();
        // Each key's icon rect is centered in its new bounds through the shared scratch rect right
        // after the bounds are set.
        MeasureUtils.measurePosition((Rect)topPair.first, (Drawable)topPair.second, ImageView.ScaleType.CENTER, this.bothHandsKeyBottom.getBounds(mTmpInvalRect));
        int handBottom = this.handView.getBottom();
        this.rightHandKey.setBounds((int)(handRight + gapWidth * sideMargin), (int)(middle + halfHeight * innerMargin), (int)(gapRight - gapWidth * sideMargin), (int)(handBottom - halfHeight * outerMargin));
        Pair bottomPair = this.rightHandKey.getIconPair();
        MeasureUtils.measurePosition((Rect)bottomPair.first, (Drawable)bottomPair.second, ImageView.ScaleType.CENTER, this.rightHandKey.getBounds(mTmpInvalRect));
        this.invalidate();
    }

    /**
     * Mirror of showBothHandsLayout for the left gap, whose width is switchOffset itself, using
     * bothHandsKeyTop and leftHandKey.
     */
    private void showOneHandLayout() {
        this.ensureKeysCreated();
        this.bothHandsKeyTop.setVisibility(View.VISIBLE);
        this.leftHandKey.setVisibility(View.VISIBLE);
        this.bothHandsKeyBottom.setVisibility(View.INVISIBLE);
        this.rightHandKey.setVisibility(View.INVISIBLE);
        double sideMargin = 0.05;
        double outerMargin = 0.13;
        double innerMargin = 0.05;
        int gapWidth = this.switchOffset;
        int halfHeight = this.handView.getHeight() / 2;
        int gapLeft = this.handView.getLeft() - gapWidth;
        int handTop = this.handView.getTop();
        int handLeft = this.handView.getLeft();
        int middle = this.handView.getTop() + halfHeight;
        this.bothHandsKeyTop.setBounds((int)(gapLeft + gapWidth * sideMargin), (int)(handTop + halfHeight * outerMargin), (int)(handLeft - gapWidth * sideMargin), (int)(middle - halfHeight * innerMargin));
        Pair topPair = this.bothHandsKeyTop.getIconPair();
        MeasureUtils.measurePosition((Rect)topPair.first, (Drawable)topPair.second, ImageView.ScaleType.CENTER, this.bothHandsKeyTop.getBounds(mTmpInvalRect));
        int handBottom = this.handView.getBottom();
        this.leftHandKey.setBounds((int)(gapLeft + gapWidth * sideMargin), (int)(middle + halfHeight * innerMargin), (int)(handLeft - gapWidth * sideMargin), (int)(handBottom - halfHeight * outerMargin));
        Pair bottomPair = this.leftHandKey.getIconPair();
        MeasureUtils.measurePosition((Rect)bottomPair.first, (Drawable)bottomPair.second, ImageView.ScaleType.CENTER, this.leftHandKey.getBounds(mTmpInvalRect));
        this.invalidate();
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        // Draws the background only in the alternate styles, with the container's bounds (shifted
        // by the scroll offset) clipped out, so it fills just the margins around the keyboard.
        if (this.displayStyle != 0 && this.mBackground != null) {
            int saveCount = canvas.save();
            this.handView.getBounds(mTmpInvalRect);
            mTmpInvalRect.offset(-this.mScrollX, -this.mScrollY);
            canvas.clipRect(mTmpInvalRect, Region.Op.DIFFERENCE);
            super.drawBackground(canvas);
            canvas.restoreToCount(saveCount);
        }

    }

    public void ensureKeysCreated() {
        // The flag keeps the keys from being added twice; all four share keyBackground, whose only
        // state is pressed.
        if (!this.handsCreated) {
            this.handsCreated = true;
            MultiStateDrawable keyBackground = new MultiStateDrawable();
            keyBackground.addState(KeyState.PRESSED_SET, new ResDrawable(this.mContext, R.drawable.display_switch_hand_key_press));

            this.bothHandsKeyTop = new AnchorView(this.mContext);
            // IDs count down from Integer.MAX_VALUE, and the two pairs reuse actions -1308 and
            // -1309; each icon is a separate MultiStateDrawable with a normal entry and a pressed
            // entry.
            this.bothHandsKeyTop.setID(Integer.MAX_VALUE);
            CandidateWord2 action = new CandidateWord2(-1308);
            this.bothHandsKeyTop.setKeyAction(0, action);
            MultiStateDrawable icon = new MultiStateDrawable();
            icon.addState(KeyState.NORMAL_SET, new ResDrawable(this.mContext, R.drawable.display_switch_both_hands));
            icon.addState(KeyState.PRESSED_SET, (new ResDrawable(this.mContext, R.drawable.display_switch_both_hands)).mutate());
            this.bothHandsKeyTop.setIconPair(new Pair(new Rect(), icon));
            this.bothHandsKeyTop.setBackground(keyBackground);
            this.addGrid(this.bothHandsKeyTop, 0);
            this.leftHandKey = new AnchorView(this.mContext);
            this.leftHandKey.setID(2147483646);
            action = new CandidateWord2(-1309);
            this.leftHandKey.setKeyAction(0, action);
            icon = new MultiStateDrawable();
            icon.addState(KeyState.NORMAL_SET, new ResDrawable(this.mContext, R.drawable.display_switch_left_hand));
            icon.addState(KeyState.PRESSED_SET, (new ResDrawable(this.mContext, R.drawable.display_switch_left_hand)).mutate());
            this.leftHandKey.setIconPair(new Pair(new Rect(), icon));
            this.leftHandKey.setBackground(keyBackground);
            this.addGrid(this.leftHandKey, 0);
            this.bothHandsKeyBottom = new AnchorView(this.mContext);
            this.bothHandsKeyBottom.setID(2147483645);
            action = new CandidateWord2(-1308);
            this.bothHandsKeyBottom.setKeyAction(0, action);
            icon = new MultiStateDrawable();
            icon.addState(KeyState.NORMAL_SET, new ResDrawable(this.mContext, R.drawable.display_switch_both_hands));
            icon.addState(KeyState.PRESSED_SET, (new ResDrawable(this.mContext, R.drawable.display_switch_both_hands)).mutate());
            this.bothHandsKeyBottom.setIconPair(new Pair(new Rect(), icon));
            this.bothHandsKeyBottom.setBackground(keyBackground);
            this.addGrid(this.bothHandsKeyBottom, 0);
            this.rightHandKey = new AnchorView(this.mContext);
            this.rightHandKey.setID(2147483644);
            action = new CandidateWord2(-1309);
            this.rightHandKey.setKeyAction(0, action);
            icon = new MultiStateDrawable();
            icon.addState(KeyState.NORMAL_SET, new ResDrawable(this.mContext, R.drawable.display_switch_right_hand));
            icon.addState(KeyState.PRESSED_SET, (new ResDrawable(this.mContext, R.drawable.display_switch_right_hand)).mutate());
            this.rightHandKey.setIconPair(new Pair(new Rect(), icon));
            this.rightHandKey.setBackground(keyBackground);
            this.addGrid(this.rightHandKey, 0);
            // Colors recorded by earlier setColorIndices calls are applied now with force, since
            // those calls skipped the absent keys.
            this.setBackground(new SingleColorDrawable(this.mContext.getResources().getColor(R.color.display_input_bg_color)));
            this.applyColorFilters(this.normalColor, this.pressedColor, true);
        }

    }

    public void setColorIndices(int normal, int pressed) {
        this.applyColorFilters(normal, pressed, false);
    }

    /**
     * Runs when either index changes or force is set. Icon entries 0 and 1 are the normal and
     * pressed drawables, in the order they were added, and an index of -1 clears that entry's
     * filter.
     */
    private void applyColorFilters(int normal, int pressed, boolean force) {
        ColorFilter noFilter;
        if (this.normalColor != normal || this.pressedColor != pressed || force) {
            this.normalColor = normal;
            this.pressedColor = pressed;
            if (this.handsCreated) {
                Pair iconPair = this.bothHandsKeyTop.getIconPair();
                noFilter = null;
                MultiStateDrawable icon = (MultiStateDrawable)iconPair.second;
                icon.getDrawable(0).setColorFilter(normal == -1 ? null : icon.getColorFilter(normal));
                icon.getDrawable(1).setColorFilter(pressed == -1 ? null : icon.getColorFilter(pressed));
                iconPair = this.rightHandKey.getIconPair();
                icon = (MultiStateDrawable)iconPair.second;
                icon.getDrawable(0).setColorFilter(normal == -1 ? null : icon.getColorFilter(normal));
                icon.getDrawable(1).setColorFilter(pressed == -1 ? null : icon.getColorFilter(pressed));
                iconPair = this.leftHandKey.getIconPair();
                icon = (MultiStateDrawable)iconPair.second;
                icon.getDrawable(0).setColorFilter(normal == -1 ? null : icon.getColorFilter(normal));
                icon.getDrawable(1).setColorFilter(pressed == -1 ? null : icon.getColorFilter(pressed));
                iconPair = this.bothHandsKeyBottom.getIconPair();
                icon = (MultiStateDrawable)iconPair.second;
                icon.getDrawable(0).setColorFilter(normal == -1 ? null : icon.getColorFilter(normal));
                icon.getDrawable(1).setColorFilter(pressed == -1 ? null : icon.getColorFilter(pressed));
                // Filtering one key's background recolors all four keys, because they share this
                // drawable.
                MultiStateDrawable background = (MultiStateDrawable)this.bothHandsKeyTop.getBackground();
                ColorFilter backgroundFilter = noFilter;
                if (pressed != -1) {
                    backgroundFilter = background.getColorFilter(pressed);
                }

                // The shared background holds just the pressed drawable, added first.
                background.getDrawable(0).setColorFilter(backgroundFilter);
                this.invalidate();
            }
        }

    }

    /**
     * Reapplies drawable scaling with the factors last passed to applyLocation, without any
     * relayout.
     */
    public void refreshScale() {
        this.applyScale(this.lastLocX, this.lastLocY);
    }

    /**
     * Hands the editor's selection to the keyboard.
     */
    public void setCursorPosition(int start, int end) {
        this.handView.setGridPosition(start, end);
    }

    /**
     * Forwards the state and flag to the container unchanged.
     */
    public void setHandState(int state, boolean enabled) {
        this.handView.setGridState(state, enabled);
    }
}
