package app;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.input.view.display.impl.TranslationViewEditText;
import com.iflytek.inputmethod.main.R;

/**
 * Looks of the translate panel: text sizes and the text box's rounded background at first, then
 * the colours of the current theme (main, shadow, text and secondary text colour).
 */
public class TranslateLayoutHelper {

    final TranslateView view;
    private final Drawable background;
    private Paint dividerPaint;

    /**
     * @param background the panel's background; null keeps the theme's main colour as background
     */
    public TranslateLayoutHelper(TranslateView view, Drawable background) {
        this.view = view;
        this.background = background;
    }

    public void initialize() {
        int textSize = view.getTextSizePx();
        TranslationViewEditText edit = view.getSourceEditText();
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        edit.setRadius(view.getResources().getDisplayMetrics().density * 4);
        edit.setColors(view.getResources().getColor(R.color.text_translate_edit_bg_color));
        edit.setHintTextColor(view.getResources().getColor(R.color.text_translate_hint_text_color));
        for (TextView button : new TextView[]{view.getChangeModeButton(), view.getMicButton(), view.getFinishButton()}) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
        view.setWillNotDraw(false);
    }

    /**
     * The colours as the search bar takes them (SearchBarStyler): the shadow colour is the
     * candidates' text colour, which buttons and text take; the text colour lies between it and
     * the main colour, for disabled views and the divider.
     */
    public void updateLayout(int mainColor, int shadowColor, int textColor, int subTextColor) {
        if (background == null) {
            view.setBackgroundColor(mainColor);
        }
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1f);
        }
        dividerPaint.setColor(textColor);
        view.setColors(shadowColor, shadowColor, textColor, dividerPaint);
        boolean enabled = !view.isInputLocked();
        view.getChangeModeButton().setTextColor(enabled ? shadowColor : textColor);
        view.getMicButton().setTextColor(enabled ? shadowColor : textColor);
        view.getFinishButton().setTextColor(enabled ? shadowColor : textColor);
        view.getSourceEditText().setTextColor(shadowColor);
        view.invalidate();
    }
}
