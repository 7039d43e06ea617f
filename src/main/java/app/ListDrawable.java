/*
 * Draws the cloud candidate bubble from CandidateData: first the background, sized to the data's
 * bounds, with the icon at its left, then the wrapped text lines. When there are more lines than
 * the limit, only rows near the scroll position are drawn. Rows under the top or bottom edge are
 * faded by a DST_OUT gradient rectangle drawn over them. CandidateData.reset must have run so that
 * the bounds, text size and lines are current.
 */
package app;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;

import com.iflytek.common.util.display.DrawingUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

import java.util.ArrayList;

public class ListDrawable extends AbsDrawable {

    private CandidateData candidateData;

    public ListDrawable(CandidateData candidateData) {
        this.candidateData = candidateData;
    }

    private void drawCloudIcon(Canvas canvas) {
        int[] bounds = candidateData.getBounds();
        Drawable bgDrawable = candidateData.getBackgroundDrawable();
        // With no background, neither the background nor the icon is drawn; drawLines still draws
        // the text.
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, bounds[0], bounds[1]);
            bgDrawable.draw(canvas);
            Drawable icon = candidateData.getIconDrawable();
            int x = candidateData.getSpacing();
            int y = candidateData.getIconY();
            DrawingUtils.drawImage(canvas, icon, x, y, x + icon.getIntrinsicWidth(), y + icon.getIntrinsicHeight(), -1);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawCloudIcon(canvas);
        drawLines(canvas);
    }

    @SuppressLint("WrongConstant")
    private void drawLines(Canvas canvas) {
        ArrayList<String> lines = candidateData.getLines();
        if (lines.isEmpty()) {
            return;
        }
        int x = candidateData.getTextX();
        int startY = candidateData.getOffsetY();
        Paint textPaint = candidateData.getTextPaint();
        // Size and color are set on every draw because this paint is the same object CandidateData
        // uses for layout.
        textPaint.setTextSize(candidateData.getTextSize());
        textPaint.setColor(candidateData.getTextColor());
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int lineHeight = metricsInt.bottom - metricsInt.top;
        // drawText takes a baseline, so subtracting the negative top puts the first row's top at
        // the offset: top -24 with offset 6 gives baseline 30.
        startY -= metricsInt.top;
        int count = lines.size();
        int maxLines = candidateData.getMaxLines();
        if (count <= maxLines) {
            for (int i = 0; i < count; i++) {
                canvas.drawText(lines.get(i), x, startY + lineHeight * i, textPaint);
            }
        } else {
            // 行数超出时只绘制当前可见的行
            int start = -candidateData.getOffsetY() / lineHeight;
            // start is the first row that reaches the view: offset -70 with 30 px rows gives row
            // 2. end covers maxLines plus 1 rows, so a partly visible last row is still drawn.
            int end = start + maxLines + 1;
            if (end > count) {
                end = count;
            }

            boolean[] fadeFlags = candidateData.getFadeFlags();
            boolean fadeStart = fadeFlags[0];
            boolean fadeEnd = fadeFlags[1];
            if (!fadeStart && !fadeEnd) {
                for (int i = start; i < end; i++) {
                    canvas.drawText(lines.get(i), x, startY + lineHeight * i, textPaint);
                }
            } else {
                int[] bounds = candidateData.getBounds();
                float top = 0;
                int fadeHeight = candidateData.getFadeHeight();
                if (fadeEnd){
                    // The bottom band covers the last fadeHeight of the visible height: height 90
                    // with a fade of 25 starts it at 65.
                    top = bounds[1] - fadeHeight;
                }

                // On older platform versions, each fading band first gets its own alpha layer
                // through saveLayer. restoreToCount at the end pops every layer pushed here.
                int saveCount = canvas.getSaveCount();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    if (fadeEnd) {
                        canvas.saveLayer(x, top, bounds[0], top + fadeHeight, null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
                    }
                    if (fadeStart) {
                        canvas.saveLayer(x, 0, bounds[0], 0 + fadeHeight, null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
                    }
                }

                for (int i = start; i < end; i++) {
                    canvas.drawText(lines.get(i), x, startY + lineHeight * i, textPaint);
                }

                // Each band is covered by a gradient rectangle whose DST_OUT paint erases the text
                // beneath it, most strongly at the outer edge.
                if (fadeEnd) {
                    Paint paint = candidateData.getGradientPaint(3, x, top);
                    canvas.drawRect(x, top, bounds[0], top + fadeHeight, paint);
                }
                if (fadeStart) {
                    Paint paint = candidateData.getGradientPaint(1, x, 0 + fadeHeight);
                    canvas.drawRect(x, 0, bounds[0], 0 + fadeHeight, paint);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public void merge(MultiColorTextDrawable drawable, boolean isUserSetColor) {

    }

    @Override
    public void setColorFilter(SparseIntArray spans) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
