/*
 * Builds and colours the drawables of a SearchBarView, writing its results straight into the
 * view's package-level fields. applyInitialStyle creates the rounded input background, the search
 * and clear icons and the button's pressed background. applyColors later recolours those same
 * objects and the view's text fields. applyColors relies on the objects from applyInitialStyle, so
 * the initial style must be applied first; SearchBarView's constructor does this.
 */
package app;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.main.R;

class SearchBarStyler
{
    final SearchBarView searchBar;
    private Drawable searchIcon;
    private Drawable clearIcon;
    private SingleColorDrawable pressedDrawable;
    private GradientDrawable backgroundDrawable;

    SearchBarStyler(SearchBarView searchBar)
    {
        this.searchBar = searchBar;
    }

    void applyInitialStyle()
    {
        backgroundDrawable = new GradientDrawable();

        // The rectangle takes its rounding from the view's corner radius, so the input field gets
        // rounded corners.
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        backgroundDrawable.setCornerRadius(searchBar.cornerRadius);

        searchBar.searchInput.setBackgroundDrawable(backgroundDrawable);

        Resources resource = searchBar.getResources();
        searchIcon = resource.getDrawable(R.drawable.search_tip_icon);
        clearIcon = resource.getDrawable(R.drawable.search_clear_icon_drawable);
        // The search icon goes on the left of the input and the clear icon on the right, each at
        // its own intrinsic size.
        searchBar.searchInput.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);
        StateListDrawable bg = new StateListDrawable();
        pressedDrawable = new SingleColorDrawable();

        // Only the pressed state has a drawable, so the button shows no background until it is
        // pressed.
        bg.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);

        searchBar.cancelButton.setBackgroundDrawable(bg);
    }

    void applyColors(int bgColor, int textColor, int iconColor, int layoutParamBiasColor)
    {
        // The same text colour is used for both button modes, and the watcher reads these fields
        // on later text changes.
        searchBar.cancelTextColor = textColor;
        searchBar.searchTextColor = textColor;

        searchBar.setBackgroundColor(bgColor);

        // The divider paint is made once with a 1 pixel stroke and only recoloured on later calls.
        // SearchBarView.onDraw draws the top line only after this has run.
        if (searchBar.dividerPaint == null)
        {
            searchBar.dividerPaint = new Paint();
            searchBar.dividerPaint.setStrokeWidth(1f);
        }

        searchBar.dividerPaint.setColor(iconColor);

        backgroundDrawable.setColor(layoutParamBiasColor);

        searchBar.searchInput.setTextColor(searchBar.cancelTextColor);

        searchBar.searchInput.setHintTextColor(iconColor);

        searchBar.searchInput.setCursorColor(searchBar.cancelTextColor);

        // SRC_IN keeps each icon's shape but fills it with iconColor.
        searchIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        clearIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

        pressedDrawable.setColor(layoutParamBiasColor);

        // The button colour follows the same rule as SearchTextWatcher: the cancel colour when the
        // input is empty, the search colour otherwise.
        if (TextUtils.isEmpty(searchBar.searchInput.getText()))
        {
            searchBar.cancelButton.setTextColor(searchBar.cancelTextColor);
        }
        else
        {
            searchBar.cancelButton.setTextColor(searchBar.searchTextColor);
        }
    }

}
