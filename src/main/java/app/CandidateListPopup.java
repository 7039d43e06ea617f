/*
 * Builds a full-size transparent overlay in which a tinted rectangle can be resized by dragging
 * handles on its left, right and bottom edges, and reports the final size through
 * CandidateWindowCallback. The constructor builds the view tree once. updateLayout then sizes and
 * places the rectangle and its surrounding container from an x offset, a width and a height, and
 * recolours the edge lines when a limit is reached. onTouch is attached to each handle button and
 * tracks one drag at a time through the shared fields dragging, pressedEdge, touchX, touchY and
 * offsetX. It calls updateLayout on every move and the callback on release. The value given to
 * setOffset only enters the height reported on release.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.main.R;

public class CandidateListPopup implements View.OnTouchListener {
    /**
     * Thickness in pixels of each edge line; the offsets in createHandle subtract it so the left
     * line ends exactly on the rectangle's left edge.
     */
    private static final int BORDER_WIDTH = 2;

    private Context context;
    /**
     * Screen size read once at construction; drags on the right and bottom edges stop at these
     * bounds.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Size limits for the rectangle in pixels, given by the caller; onTouch clamps drags to them
     * and updateLayout switches the edge lines to the limit colour when a size reaches them.
     */
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;

    /**
     * True from an accepted ACTION_DOWN until the pressed edge is released; any ACTION_DOWN that
     * arrives while it is set is refused.
     */
    private boolean dragging;
    /**
     * Extra height added only to the value reported on release; nothing else reads it.
     */
    private int offsetY;
    /**
     * Left offset of the rectangle; updateLayout stores it and left-edge drags shift it by exactly
     * the width they remove or add, so the right edge keeps its place.
     */
    private float offsetX;
    /**
     * Raw screen position of the previous touch event; each move is measured from it and then
     * replaces it, so deltas are per event, not counted from the press.
     */
    private float touchX;
    private float touchY;
    /**
     * Edge whose handle started the current drag; moves and releases from other handles are
     * ignored.
     */
    private ResizeEdge pressedEdge;
    private FrameLayout rootLayout;
    /**
     * The border RelativeLayout; updateLayout resizes and positions it through its FrameLayout
     * params.
     */
    private View layoutContainer;
    /**
     * The tinted rectangle whose width and height are the size being adjusted.
     */
    private View resizeView;
    /**
     * Edge lines stored by createHandle; updateLayout recolours all four, so they have to exist
     * before it runs, which building the layout in the constructor provides.
     */
    private ImageView leftBorder;
    private ImageView topBorder;
    private ImageView rightBorder;
    private ImageView bottomBorder;
    /**
     * Computed by ConvertUtils from 32; it is the thickness of the handle columns and the side
     * padding, and the container is this much wider and half of it taller than the rectangle.
     */
    private int margin;
    CandidateWindowCallback callback;

    public CandidateListPopup(Context context, CandidateWindowCallback callback, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        this.context = context;
        this.margin = ConvertUtils.convertDipOrPx(this.context, 32);
        this.callback = callback;
        this.screenWidth = DisplayUtils.getScreenWidth(this.context);
        this.screenHeight = DisplayUtils.getScreenHeight(this.context);
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // Building the tree here fills the four edge-line fields that updateLayout uses.
        this.rootLayout = buildLayout();
    }

    /**
     * Only stored; it has no effect until a handle is released.
     */
    public void setOffset(int y) {
        this.offsetY = y;
    }

    /**
     * Assembles a root FrameLayout holding the border RelativeLayout, whose children are, in
     * drawing order, the tinted rectangle, the padded content with a hint and two buttons, and the
     * top, bottom, left and right handle columns. Because the handle columns are added last they
     * draw above the content.
     */
    private FrameLayout buildLayout() {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.TRANSPARENT);

        // Border layout
        RelativeLayout borderLayout = new RelativeLayout(context);
        borderLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        borderLayout.setBackgroundColor(Color.TRANSPARENT);

        // Clipping is off because the left and right handle columns use a negative top margin and
        // have to draw outside the border layout.
        borderLayout.setClipChildren(false);
        borderLayout.setClipToPadding(false);

        // Content layout
        LinearLayout contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentParams);
        // The bottom padding is a full margin but the top only half, matching the container being
        // margin/2 taller than the rectangle.
        contentLayout.setPadding(this.margin, this.margin / 2, this.margin, this.margin);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttonBottomLayout = new LinearLayout(context);
        buttonBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonBottomLayout.setGravity(Gravity.CENTER);
        // Zero height with weight 1 lets this row take all the vertical space left in the content
        // column.
        LinearLayout.LayoutParams buttonBottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        contentLayout.addView(buttonBottomLayout, buttonBottomLayoutParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes this column fill the row; its own CENTER gravity then
        // centres the hint and buttons inside it.
        buttonBottomLayout.addView(buttonLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView resizingTextView = new TextView(context);
        LinearLayout.LayoutParams resizingTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resizingTextViewParams.bottomMargin = ConvertUtils.convertDipOrPx(context, 20);
        resizingTextView.setLayoutParams(resizingTextViewParams);
        resizingTextView.setText(R.string.game_keyboard_move_hint);
        resizingTextView.setTextColor(Color.WHITE);
        resizingTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        Button alphaSwitchButton = new Button(context);
        alphaSwitchButton.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams alphaSwitchButtonParams = new LinearLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 81), ConvertUtils.convertDipOrPx(context, 40));
        alphaSwitchButtonParams.bottomMargin = ConvertUtils.convertDipOrPx(context, 20);
        alphaSwitchButton.setLayoutParams(alphaSwitchButtonParams);
        alphaSwitchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        alphaSwitchButton.setBackgroundResource(R.drawable.setting_round_rect_bn_bg);
        alphaSwitchButton.setText(R.string.game_keyboard_adjust_alpha);
        alphaSwitchButton.setTextColor(context.getResources().getColor(R.color.game_keyboard_complete_button_text_color));
        alphaSwitchButton.setOnClickListener(new GameKeyboardAlphaClickListener(this));

        Button completeButton = new Button(context);
        completeButton.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams completeButtonParams = new LinearLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 81), ConvertUtils.convertDipOrPx(context, 40));
        completeButton.setLayoutParams(completeButtonParams);
        completeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        completeButton.setBackgroundResource(R.drawable.setting_round_rect_bn_bg);
        completeButton.setText(R.string.game_keyboard_adjust_complete);
        completeButton.setTextColor(context.getResources().getColor(R.color.game_keyboard_complete_button_text_color));
        completeButton.setOnClickListener(new GameKeyboardCompleteClickListener(this));

        buttonLayout.addView(resizingTextView);
        buttonLayout.addView(alphaSwitchButton);
        buttonLayout.addView(completeButton);


        // This layout is what updateLayout moves and resizes; once added to the FrameLayout it
        // carries FrameLayout params.
        layoutContainer = borderLayout;
        layout.addView(borderLayout);

        // The cast holds because the FrameLayout parent replaced the RelativeLayout params with
        // its own kind when the border layout was added.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
        borderLayout.setClipToPadding(false);
        borderLayout.setLayoutParams(layoutParams);

        LinearLayout inputCandidatePaddingLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams inputCandidatePaddingLayoutParams = new RelativeLayout.LayoutParams(layoutParams.width - this.margin, layoutParams.height - this.margin / 2);
        inputCandidatePaddingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        inputCandidatePaddingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        inputCandidatePaddingLayout.setLayoutParams(inputCandidatePaddingLayoutParams);
        inputCandidatePaddingLayout.setBackgroundColor(getColor2(R.color.game_keyboard_adjust_bg_layout_bg_color));

        // The rectangle is centred horizontally and pinned to the top, so in a container one
        // margin wider it leaves margin/2 on each side, and the side handle columns, margin wide,
        // are centred on its left and right edges.
        resizeView = inputCandidatePaddingLayout;
        borderLayout.addView(inputCandidatePaddingLayout);
        borderLayout.addView(contentLayout);

        // The top column is 50 pixels tall and gets no button, so it only carries the top edge
        // line and the top edge cannot be dragged.
        RelativeLayout topBorderLayout = createHandle(ResizeEdge.TOP, -1, 50);
        borderLayout.addView(topBorderLayout);
        // The bottom, left and right columns are margin thick, matching the room updateLayout
        // leaves around the rectangle.
        RelativeLayout bottomBorderLayout = createHandle(ResizeEdge.BOTTOM, -1, this.margin);
        borderLayout.addView(bottomBorderLayout);
        RelativeLayout leftBorderLayout = createHandle(ResizeEdge.LEFT, this.margin, -1);
        borderLayout.addView(leftBorderLayout);
        RelativeLayout rightBorderLayout = createHandle(ResizeEdge.RIGHT, this.margin, -1);
        borderLayout.addView(rightBorderLayout);

        return layout;
    }

    /**
     * Builds one edge column: a RelativeLayout tagged with the edge, holding a BORDER_WIDTH line
     * and, except for TOP, a square handle button as thick as the column that routes its touches
     * to onTouch. A width or height of -1 equals MATCH_PARENT, so the TOP and BOTTOM columns span
     * the full width and the LEFT and RIGHT columns the full height. The line is saved in the
     * matching field for updateLayout.
     */
    private RelativeLayout createHandle(ResizeEdge adjustEdge, int width, int height) {
        RelativeLayout borderLayout = new RelativeLayout(context);
        borderLayout.setTag(adjustEdge);

        RelativeLayout.LayoutParams borderLayoutParams = new RelativeLayout.LayoutParams(width, height);
        RelativeLayout.LayoutParams handleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        handleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        Button handleButton = new Button(context);
        ImageView adjustBorder = new ImageView(context);
        RelativeLayout.LayoutParams adjustBorderLayoutParams = null;
        adjustBorder.setBackgroundColor(context.getResources().getColor(R.color.game_keyboard_normal_border_color));

        // TOP never uses this value, since its button is not added.
        int background = 0;
        switch (adjustEdge) {
            case LEFT:
                handleButton.setTag(ResizeEdge.LEFT);
                borderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                background = R.drawable.float_keyboard_resize_hor;
                handleLayoutParams.width = width;
                handleLayoutParams.height = width;
                // Moves the column up by half its thickness; with margin 64 it starts 32 pixels
                // above the container's top.
                borderLayoutParams.topMargin = -width / 2;
                adjustBorderLayoutParams = new RelativeLayout.LayoutParams(BORDER_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
                // With margin 64 the left line spans x 30 to 32 in its column and ends on the
                // column's centre, which is the rectangle's left edge; the right line below starts
                // at x 32, the centre of its column and the rectangle's right edge.
                adjustBorderLayoutParams.leftMargin = margin / 2 - BORDER_WIDTH;
                adjustBorderLayoutParams.topMargin = margin / 2 - BORDER_WIDTH;
                adjustBorderLayoutParams.bottomMargin = margin / 2 - BORDER_WIDTH;
                this.leftBorder = adjustBorder;
                break;
            case RIGHT:
                handleButton.setTag(ResizeEdge.RIGHT);
                borderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                background = R.drawable.float_keyboard_resize_hor;
                handleLayoutParams.width = width;
                handleLayoutParams.height = width;
                borderLayoutParams.topMargin = -width / 2;
                adjustBorderLayoutParams = new RelativeLayout.LayoutParams(BORDER_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
                adjustBorderLayoutParams.leftMargin = margin / 2;
                adjustBorderLayoutParams.topMargin = margin / 2 - BORDER_WIDTH;
                adjustBorderLayoutParams.bottomMargin = margin / 2 - BORDER_WIDTH;
                this.rightBorder = adjustBorder;
                break;
            case TOP:
                // No edge tag goes on the button here; the TOP button is never added, so onTouch
                // never sees this edge.
                borderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adjustBorderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BORDER_WIDTH);
                adjustBorderLayoutParams.leftMargin = margin / 2 - BORDER_WIDTH;
                adjustBorderLayoutParams.rightMargin = margin / 2 - BORDER_WIDTH;
                this.topBorder = adjustBorder;
                break;
            case BOTTOM:
                handleButton.setTag(ResizeEdge.BOTTOM);
                borderLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                background = R.drawable.float_keyboard_resize_ver;
                handleLayoutParams.height = height;
                handleLayoutParams.width = height;
                adjustBorderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, BORDER_WIDTH);
                // The bottom column is margin tall and aligned to the container's bottom, which
                // lies margin/2 below the rectangle, so a line at margin/2 inside it lands on the
                // rectangle's bottom edge.
                adjustBorderLayoutParams.topMargin = margin / 2;
                adjustBorderLayoutParams.leftMargin = margin / 2 - BORDER_WIDTH;
                adjustBorderLayoutParams.rightMargin = margin / 2 - BORDER_WIDTH;
                this.bottomBorder = adjustBorder;
                break;
        }

        borderLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        borderLayout.setLayoutParams(borderLayoutParams);

        adjustBorder.setLayoutParams(adjustBorderLayoutParams);
        borderLayout.addView(adjustBorder);

        // Only the buttons get the listener, and each of them has an edge tag, which onTouch
        // requires.
        if (adjustEdge != ResizeEdge.TOP) {
            handleButton.setBackgroundResource(background);
            handleButton.setOnTouchListener(this);
            borderLayout.addView(handleButton, handleLayoutParams);
        }

        return borderLayout;
    }

    /**
     * Returns true only while it handles an accepted press or a move of the pressed edge, so the
     * handle keeps receiving that gesture. A press while a drag is still marked active, a move
     * from another edge, every release-type action and any other action return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Views without an edge tag are not handles and are left to other handlers.
        if (!(view.getTag() instanceof ResizeEdge)) {
            return false;
        }
        ResizeEdge adjustEdge = (ResizeEdge) view.getTag();
        float newX;
        float newY;
        int action = event.getAction();
        int[] location = new int[2];

        // Local return value, separate from the dragging field that spans the whole gesture.
        boolean dragging;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = this.dragging;
                // A new press while a drag is still marked active is refused, so the edge already
                // in pressedEdge stays in control.
                if (dragging) {
                    dragging = false;
                    break;
                }
                this.dragging = true;
                this.pressedEdge = adjustEdge;
                touchX = event.getRawX();
                touchY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = this.dragging;
                if (adjustEdge == this.pressedEdge) {
                    // The rectangle's screen position, with y made relative to CandidateView's
                    // screen y, is used only for the screen-edge checks below.
                    this.resizeView.getLocationOnScreen(location);
                    location[1] -= CandidateView.getScreenLocation()[1];
                    float imeHeight = resizeView.getHeight();
                    float imeWidth = resizeView.getWidth();
                    newX = event.getRawX();
                    newY = event.getRawY();
                    // Left edge: a move of newX - touchX shrinks the width by that amount and adds
                    // it to offsetX. Example: width 500, limits 300 to 700, rectangle at screen x
                    // 100, touch from 200 to 190; 100 - 10 = 90 is above 0 and 510 lies between
                    // the limits, so the width becomes 510 and offsetX drops by 10. The screen
                    // check comes first, so when it applies the limits are not checked.
                    if (adjustEdge == ResizeEdge.LEFT) {
                        // Moving past the screen's left edge pins the offset at 0 and adds the old
                        // offset to the width, so offset plus width, the right edge, stays the
                        // same.
                        if (location[0] - (touchX - newX) <= 0.0F) {
                            imeWidth += offsetX;
                            offsetX = 0.0F;
                        } else if (imeWidth - (newX - touchX) <= (float) minWidth) {
                            offsetX += imeWidth - minWidth;
                            imeWidth = minWidth;
                        } else if (imeWidth - (newX - touchX) >= (float) maxWidth) {
                            offsetX -= maxWidth - imeWidth;
                            imeWidth = maxWidth;
                        } else {
                            imeWidth -= newX - touchX;
                            offsetX += newX - touchX;
                        }
                        touchX = newX;
                    } else if (adjustEdge == ResizeEdge.RIGHT) {
                        if (imeWidth + (newX - touchX) + location[0] > screenWidth) {
                            imeWidth = screenWidth - offsetX;
                        } else if (imeWidth + (newX - touchX) <= minWidth) {
                            imeWidth = minWidth;
                        } else if (imeWidth + (newX - touchX) >= maxWidth) {
                            imeWidth = maxWidth;
                        } else {
                            imeWidth = imeWidth + (newX - touchX);
                        }
                        touchX = newX;
                    } else if (adjustEdge == ResizeEdge.BOTTOM) {
                        if (imeHeight + (newY - touchY) + location[1] >= screenHeight) {
                            imeHeight = screenHeight - location[1];
                        } else if (imeHeight + (newY - touchY) <= minHeight) {
                            imeHeight = minHeight;
                        } else if (imeHeight + (newY - touchY) >= maxHeight) {
                            imeHeight = maxHeight;
                        } else {
                            imeHeight = imeHeight + (newY - touchY);
                        }
                        touchY = newY;
                    }
                    // y is always 0: the rectangle keeps its top and only the bottom edge changes
                    // its height.
                    this.updateLayout(offsetX, 0.0F, imeWidth, imeHeight);
                    dragging = true;
                    break;
                }
                // A move from a handle other than the pressed one is not consumed.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a release of the pressed edge ends the drag and reports the result.
                if (adjustEdge == this.pressedEdge) {
                    this.dragging = false;
                    // The reported size comes from the rectangle's params, i.e. the last size set
                    // by updateLayout, not from this event's coordinates.
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) this.resizeView.getLayoutParams();
                    int marginTop = CloudUtils.getCandidateOffset(context);
                    // Passes, in order, offsetX truncated, the callback's own candidate height,
                    // the width, and the height plus CloudUtils' candidate offset and the
                    // setOffset value; height 600 with offset 78 and setOffset 40 gives 718.
                    this.callback.updateLayout((int)offsetX, this.callback.getCandidateHeight(), param.width, param.height + marginTop + offsetY);
                }
                break;
            default:
                dragging = false;
                break;
        }

        return dragging;
    }

    /**
     * Stores offsetX for later drags, then makes the container margin wider and margin/2 taller
     * than the rectangle and places it margin/2 left of offsetX, so the side handle columns
     * straddle the rectangle's edges. Values are rounded by adding 0.5 and casting to int, and
     * margin/2 uses integer division. Example with margin 64, offsetX 100.3, width 500.6 and
     * height 400: container 565 by 432 at left 68, rectangle 501 by 400.
     */
    public void updateLayout(float offsetX, float y, float width, float height) {
        this.offsetX = offsetX;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutContainer.getLayoutParams();
        RelativeLayout.LayoutParams resizeViewLayoutParams = (RelativeLayout.LayoutParams) this.resizeView.getLayoutParams();
        layoutParams.height = (int) (height + (double) (this.margin / 2) + 0.5D);
        layoutParams.width = (int) (width + (double) this.margin + 0.5D);
        layoutParams.leftMargin = (int) (offsetX - (double) (this.margin / 2) + 0.5D);
        layoutParams.topMargin = (int) (y + 0.5D);
        layoutContainer.setLayoutParams(layoutParams);
        resizeViewLayoutParams.height = (int) (height + 0.5D);
        resizeViewLayoutParams.width = (int) (width + 0.5D);

        resizeView.setLayoutParams(resizeViewLayoutParams);

        // Heights of maxHeight - 1 or more, or of minHeight or less, count as at a limit and give
        // the top and bottom lines the limit colour; heights strictly between keep the normal
        // colour. The width check below does the same for the left and right lines.
        if (resizeViewLayoutParams.height < maxHeight - 1 && resizeViewLayoutParams.height > minHeight) {
            topBorder.setBackgroundColor(getColor2(R.color.game_keyboard_normal_border_color));
            bottomBorder.setBackgroundColor(getColor2(R.color.game_keyboard_normal_border_color));
        } else {
            topBorder.setBackgroundColor(getColor2(R.color.game_keyboard_min_max_border_color));
            bottomBorder.setBackgroundColor(getColor2(R.color.game_keyboard_min_max_border_color));
        }

        if (resizeViewLayoutParams.width < maxWidth - 1 && resizeViewLayoutParams.width > minWidth) {
            leftBorder.setBackgroundColor(getColor2(R.color.game_keyboard_normal_border_color));
            rightBorder.setBackgroundColor(getColor2(R.color.game_keyboard_normal_border_color));
        } else {
            leftBorder.setBackgroundColor(getColor2( R.color.game_keyboard_min_max_border_color));
            rightBorder.setBackgroundColor(getColor2( R.color.game_keyboard_min_max_border_color));
        }
    }

    private int getColor2(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    /**
     * Returns the root built in the constructor; every call gives the same view.
     */
    public View getView() {
        return rootLayout;
    }
}
