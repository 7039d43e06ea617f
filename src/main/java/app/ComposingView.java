/*
 * Holds the composing pinyin taken from the controller's DecodeResult, sizes itself to that text
 * and draws it, over the skin grid when one is set, with an edit cursor in EDIT_PINYIN.
 * refreshComposingView, clearComposing and the cloud-width setter recompute the shared size array.
 * onMeasure reports that array as is, and getComposingViewSize hands it out. The first
 * setComposingStatus after creation or after onDismiss calls the cloud bridge's onAttach, and
 * onDismiss calls onDetach, so the two calls alternate.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * Draws the composing pinyin over the skin's composing grid. A tap on an editable composing puts
 * the edit cursor before the tapped character and shows it (EDIT_PINYIN). While a cloud
 * candidate is awaited the view keeps room for it.
 */
public class ComposingView extends View {

    private final ComposingController controller;
    private final ComposingViewListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint();
    private final int padding;
    private final int[] size = new int[2];
    private ComposingStatus status = ComposingStatus.SHOW_PINYIN;
    private SourcedGrid grid;
    private AttachCallback cloudBridge;
    private boolean widthForCloud;
    private boolean attached;
    private String text = "";

    public ComposingView(Context context, ComposingController controller, ComposingViewListener listener) {
        super(context);
        this.controller = controller;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and text size are in dp: at density 2 the padding is 16 px and the text 32 px.
        padding = (int) (8 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xff333333);
        cursorPaint.setStrokeWidth(Math.max(1, density));
        cursorPaint.setColor(0xff3a8ee6);
    }

    public void setParentView(View parent) {
        controller.setParentView(parent);
    }

    public void setPinyinCloudCommunicateBridge(AttachCallback bridge) {
        this.cloudBridge = bridge;
    }

    /** The skin's composing grid: its background is drawn under the text, in its text colour. */
    public void setComposingGrid(SourcedGrid grid) {
        this.grid = grid;
        if (grid != null && grid.getSource() != null) {
            // The alpha byte is forced to 0xff, so a skin colour stored without alpha still draws
            // opaque.
            textPaint.setColor(grid.getSource().getTextColor() | 0xff000000);
        }
        refreshComposingView();
    }

    public void setComposingStatus(ComposingStatus status) {
        this.status = status;
        if (!attached) {
            attached = true;
            if (cloudBridge != null) {
                cloudBridge.onAttach();
            }
        }
        invalidate();
    }

    public ComposingStatus getComposingStatus() {
        return status;
    }

    /** Keeps room for an awaited cloud candidate (a third more width). */
    public void setComposingWidthRatioForCloud(boolean forCloud) {
        this.widthForCloud = forCloud;
        measureComposing();
    }

    /** Takes the composing text again and sizes the view to it. */
    public void refreshComposingView() {
        DecodeResult result = controller.getInputData();
        String composing = result == null ? null : result.getComposingDisplayText();
        text = composing == null ? "" : composing;
        measureComposing();
        invalidate();
    }

    private void measureComposing() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) Math.ceil(textPaint.measureText(text)) + 2 * padding;
        if (widthForCloud) {
            // For example, text 100 px wide at 16 px padding gives a width of 132, and 132 + 44 =
            // 176 with room for the cloud candidate.
            width += width / 3;
        }
        // Empty text gives zero width so the view takes no room, though the height stays one line
        // plus padding.
        size[0] = TextUtils.isEmpty(text) ? 0 : width;
        size[1] = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
        setMinimumWidth(size[0]);
        setMinimumHeight(size[1]);
        requestLayout();
    }

    /** Width and height the composing needs. */
    public int[] getComposingViewSize() {
        // The same array is returned on every call, rewritten in place by each measure.
        return size;
    }

    public void clearComposing() {
        text = "";
        status = ComposingStatus.SHOW_PINYIN;
        widthForCloud = false;
        measureComposing();
        invalidate();
    }

    public void onDismiss() {
        status = ComposingStatus.SHOW_PINYIN;
        if (attached) {
            attached = false;
            if (cloudBridge != null) {
                cloudBridge.onDetach();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view always takes the size measured from its
        // text.
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (grid != null) {
            grid.setBounds(0, 0, size[0], size[1]);
            grid.draw(canvas);
        }
        // Ascent is negative, so this baseline puts the top of the text at the padding.
        float baseline = padding - textPaint.getFontMetrics().ascent;
        canvas.drawText(text, padding, baseline, textPaint);
        if (status == ComposingStatus.EDIT_PINYIN) {
            DecodeResult result = controller.getInputData();
            int cursor = result == null ? -1 : result.getEditCursorPos();
            // A cursor of -1, as set by resetComposeMode, or one past the text's end draws
            // nothing.
            if (cursor >= 0 && cursor <= text.length()) {
                float x = padding + textPaint.measureText(text, 0, cursor);
                canvas.drawLine(x, padding, x, size[1] - padding, cursorPaint);
            }
        }
    }

    /**
     * A tap on an editable composing moves the edit cursor before the character under it (after
     * the last one past the end) and shows the cursor.
     */
    public boolean dispatchComposingTouch(MotionEvent event) {
        DecodeResult result = controller.getInputData();
        // When the composing is not editable, false lets the touch go elsewhere; when it is
        // editable every action is consumed, but only ACTION_UP moves the cursor.
        if (result == null || TextUtils.isEmpty(text)
                || !SmartResultType.canEditCompose(result.getComposeStatus())) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX() - padding;
            int cursor = text.length();
            for (int i = 0; i < text.length(); i++) {
                float end = textPaint.measureText(text, 0, i + 1);
                float start = textPaint.measureText(text, 0, i);
                // The cursor goes before character i when x is left of that character's midpoint.
                // For example, with 10 px characters and x 14 after padding, i 0 has midpoint 5
                // and i 1 has midpoint 15, so the cursor is 1.
                if (x < (start + end) / 2) {
                    cursor = i;
                    break;
                }
            }
            result.setEditCursorPos(cursor);
            status = ComposingStatus.EDIT_PINYIN;
            invalidate();
            // The listener places the window again once the cursor is shown.
            listener.refreshPosition();
        }
        return true;
    }
}
