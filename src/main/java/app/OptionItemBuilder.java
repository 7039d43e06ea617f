package app;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds one option row of a settings card: a clickable horizontal row with its title. The type
 * places the row in the card: 1 first, 2 middle, 3 last; the last row keeps a wider bottom
 * margin.
 */
public class OptionItemBuilder {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_LAST = 3;

    private final Context context;
    private final int type;
    private final String title;
    private final DisplayMetrics metrics;

    public OptionItemBuilder(Context context, int type, String title, DisplayMetrics metrics) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.metrics = metrics;
    }

    /**
     * The row: a LinearLayout holding the title, ready for a click listener and trailing views.
     */
    public View build() {
        int padding = dp(15);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(50));
        row.setPadding(padding, 0, padding, 0);
        row.setClickable(true);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleParams.topMargin = dp(13);
        titleParams.bottomMargin = type == TYPE_LAST ? dp(13) : dp(12);
        row.addView(titleView, titleParams);
        return row;
    }

    private int dp(int value) {
        return (int) (value * (metrics != null ? metrics.density : 1f));
    }
}
