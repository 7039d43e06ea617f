/*
 * Candidate item that draws one line of centred text, with its own pressed background and pressed
 * text colour. computeLineCount measures the text to find how many item widths it needs. When that
 * exceeds the allowed count, it shrinks the font or cuts the text with an ellipsis and stores the
 * result in textSize and displayText. layoutContent turns textSize into a centred baseline, and
 * drawCandidate paints with both. So setText, computeLineCount, layoutContent and drawCandidate
 * must run in that order.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.iflytek.inputmethod.main.R;

/**
 * [在候选项中绘制文字的实现类]<br>
 */
public class TextCandidateView extends CandidateView2 {

    protected Paint paint;

    protected Context context;

    private int normalTextColor;

    private int pressedBgColor;

    private int pressedTextColor;

    /**
     * Measured at the minimum size, because truncation only happens at that size.
     */
    private float ellipsisWidth;

    private float minTextSize;

    private float maxTextSize;

    /**
     * Zero until computeLineCount has run, since only that method sets it.
     */
    protected float textSize;

    private int padding;
    private String text;
    /**
     * The text as drawn. It may be a shortened copy of text ending in an ellipsis.
     */
    private String displayText;

    protected PointF textPosition;

    public TextCandidateView(Context context) {
        this.context = context;
        this.textPosition = new PointF();
        Resources resources = this.context.getResources();
        maxTextSize = resources.getDimensionPixelOffset(R.dimen.emoticon_cand_text_size);
        minTextSize = resources.getDimensionPixelOffset(R.dimen.emoticon_cand_text_min_size);
        padding = resources.getDimensionPixelOffset(R.dimen.emoticon_cand_padding);
        pressedTextColor = resources.getColor(R.color.emoticon_cand_text_press_color);
        pressedBgColor = resources.getColor(R.color.emoticon_cand_bg_press_color);
        normalTextColor = resources.getColor(R.color.emoticon_cand_text_normal_color);
        paint = new Paint();
    }

    @Override
    public void setDarkTheme(boolean darkTheme) {
        // Overwrites any normal text colour given earlier through setColor.
        super.setDarkTheme(darkTheme);
        Resources resources = this.context.getResources();
        if (darkTheme) {
            normalTextColor = resources.getColor(R.color.emoticon_cand_text_normal_black_color);
        } else {
            normalTextColor = resources.getColor(R.color.emoticon_cand_text_normal_color);
        }
    }

    @Override
    public int computeLineCount(int itemWidth, int outerSpace, int count) {
        int availableWidth;
        int retLinesCount = count;

        paint.setTextSize(minTextSize);
        ellipsisWidth = paint.measureText("\u2026");
        // availableWidth spans count items plus the gaps between them, minus padding on both
        // sides: 3 items of 100 with gaps of 10 and padding 5 give 300 + 20 - 10 = 310.
        availableWidth = itemWidth * count + (count - 1) * outerSpace - padding * 2;

        textSize = maxTextSize;
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        // Counts the item widths the text needs at maximum size: width 150 with padding 5, gap 10
        // and item width 100 gives (150 + 10 + 10) / 110 = 1, plus 1, so 2.
        int lines = (int) ((textWidth + padding * 2 + outerSpace) * 1.0f / (itemWidth + outerSpace)) + 1;
        if (lines > count) {
            // 超出可用行数时先尝试最小字号，仍放不下则截断并加省略号
            paint.setTextSize(minTextSize);
            // Even the minimum size overflows, so the text is cut at the widest prefix that leaves
            // room for the ellipsis.
            if (paint.measureText(text) > availableWidth) {
                int charCount = paint.breakText(text, true, availableWidth - ellipsisWidth, (float[]) null);
                if (charCount >= text.length()) {
                    displayText = text;
                } else {
                    displayText = text.substring(0, charCount) + "\u2026";
                }
                textSize = minTextSize;
            } else {
                // Otherwise the maximum size is scaled by availableWidth over the measured width.
                // With 310 available, a width of 400 and size 40, this starts at 31. The loop then
                // steps down one pixel until the text fits.
                textSize = (itemWidth * count + (count - 1) * outerSpace - padding * 2) / textWidth * textSize;
                float measuredWidth;
                do {
                    paint.setTextSize(textSize);
                    measuredWidth = paint.measureText(text);
                    textSize = textSize - 1f;
                } while(measuredWidth > availableWidth);
                // The loop subtracts one extra pixel after the fitting size is measured, and this
                // adds it back.
                textSize = textSize + 1f;
                displayText = text;
            }
        } else {
            // The text fits at full size, so the needed width count is returned and displayText
            // keeps the value from setText.
            retLinesCount = lines;
        }
        return retLinesCount;
    }

    @Override
    public void drawCandidate(Canvas canvas) {
        Paint paint = this.paint;
        if (isPressed()) {
            // The pressed background is filled without anti-aliasing. Anti-aliasing is switched
            // back on before the text is drawn.
            paint.setAntiAlias(false);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressedBgColor);
            canvas.drawRect(getRectLeft(), getRectTop(),
                    getRectRight(), getRectBottom(), paint);
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        if (isPressed()) {
            paint.setColor(pressedTextColor);
        } else {
            paint.setColor(normalTextColor);
        }
        canvas.drawText(displayText, textPosition.x, textPosition.y, paint);
    }

    @Override
    public void layoutContent(int left, int top, int right, int bottom) {
        Paint paint = this.paint;
        // The paint is reset and given the computed size, so the font metrics match what
        // drawCandidate will draw.
        paint.reset();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textPosition.x = (left + right) / 2.0f;
        // Centres the font's top-to-bottom box in the cell, then subtracts the descent to get the
        // baseline.
        textPosition.y = top + (bottom - top + fontMetrics.bottom - fontMetrics.top) / 2.f - fontMetrics.descent;
    }

    public void setText(String value) {
        text = value;
        // Clears any earlier truncation. The new text is drawn in full until computeLineCount runs
        // again.
        displayText = text;
    }

    @Override
    public void setColor(int target, int color) {
        // Target 0 sets the normal text colour and target 1 the pressed one. Other targets are
        // ignored.
        if (target == 0) {
            normalTextColor = color;
        } else if (target == 1) {
            pressedTextColor = color;
        }
    }

    @Override
    public void setBackgroundColor(int target, int color) {
        // Only target 1, the pressed background, can be set.
        if (target == 1) {
            pressedBgColor = color;
        }
    }

    public String getText() {
        return text;
    }
}
