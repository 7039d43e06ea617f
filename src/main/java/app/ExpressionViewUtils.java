/*
 * Static helpers shared by expression views. The grid helpers pick a column count from orientation
 * and cap the column width. The theming helpers style doutu item backgrounds and icons from an
 * EmoticonDataSource. When the data source reports a next page, they fall back to the plain
 * resource or to the data source's own icon loader. Otherwise they tint with colours taken from
 * the data source's pressed and normal state sets, and createColorFilter supplies the icon tint.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

/**
 * This class provides help to expression views
 * such as common settings for GridView and customized color for IconButton
 * 
 */
public final class ExpressionViewUtils {

    /**
     * Column width is only a cap; STRETCH_SPACING_UNIFORM spreads the leftover width into the gaps
     * between columns.
     */
    public static void setupGridLayout(final GridView gridView) {
        final Context context = gridView.getContext();
        final int columnCnt = getColumnCount(gridView.getContext());
        gridView.setNumColumns(columnCnt);
        gridView.setColumnWidth(calcColumnWidth(context, columnCnt, 90));
        gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gridView.setGravity(Gravity.CENTER);
    }

    /**
     * Like setupGridLayout, but with fewer, wider columns (up to 120 dip) and 5 dip vertical
     * spacing.
     */
    public static void setupWideGridLayout(final GridView gridView) {
        final Context context = gridView.getContext();
        final int columnCnt = getWideColumnCount(context);
        gridView.setNumColumns(columnCnt);
        gridView.setColumnWidth(calcColumnWidth(context, columnCnt, 120));
        gridView.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.DIP_5));
        gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gridView.setGravity(Gravity.CENTER);
    }

    private static int getColumnCount(Context context) {
        return PhoneInfoUtils.isLandscape(context) ? 5 : 4;
    }

    private static int getWideColumnCount(Context context) {
        return PhoneInfoUtils.isLandscape(context) ? 4 : 3;
    }

    /**
     * whichever is smaller: average column width or max column width
     */
    private static int calcColumnWidth(Context context, int columCnt, int maxColumnWidthInDip) {
        // Example: a 1080 px screen, 4 columns and density 2 give an average of 270 and a cap of
        // 180, so 180 is used; on a 600 px screen the average of 150 is used.
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        int averageColumnWidth = screenWidth / columCnt;
        int maxColumnWidth = ConvertUtils.convertDipOrPx(context, maxColumnWidthInDip);
        return averageColumnWidth < maxColumnWidth ? averageColumnWidth : maxColumnWidth;
    }

    /**
     * 设置 doutu item 的背景色.
     */
    public static void applyItemBackground(View itemView, EmoticonDataSource dataSource) {
        // A missing view or data source leaves the view untouched, as does a missing drawable
        // resource.
        if (itemView == null || dataSource == null) {
            return;
        }
        final Context context = itemView.getContext();
        Drawable item_background = context.getResources().getDrawable(R.drawable.doutu_item_background);
        if (item_background == null) {
            return;
        }
        // With a next page the drawable is used as is, with any earlier colour filter removed.
        if (dataSource.hasNextPage()) {
            item_background.setColorFilter(null);
            itemView.setBackgroundDrawable(item_background);
            return;
        }
        Drawable pressed_background = new ColorDrawable(context.getResources().getColor(R.color.doutu_item_background_pressed_color));
        // The int returned for the pressed state set is used directly as the pressed colour,
        // painted over the colour drawable with SRC_IN.
        int pressed_color = dataSource.getSpanIndex(KeyState.PRESSED_SET);
        pressed_background.setColorFilter(pressed_color, PorterDuff.Mode.SRC_IN);
        // The pressed state is added only when the resource is a StateListDrawable; other
        // drawables are set without it.
        if (item_background instanceof StateListDrawable) {
            StateListDrawable pressed_drawable = (StateListDrawable) item_background;
            pressed_drawable.addState(new int[]{android.R.attr.state_pressed},
                    pressed_background);
        }
        itemView.setBackgroundDrawable(item_background);
    }

    /**
     * 设置 doutu item 的颜色.
     */
    public static void applyIconColor(ImageView iconImageView, int resId, EmoticonDataSource dataSource) {
        if (iconImageView == null || dataSource == null) {
            return;
        }
        final Context context = iconImageView.getContext();

        // With a next page the data source loads the icon itself and no tint is applied.
        if (dataSource.hasNextPage()) {
            dataSource.loadIcon(context, iconImageView, resId);
            return;
        }
        // get base icon.
        Drawable baseIcon = context.getResources().getDrawable(resId);
        if (baseIcon == null) {
            return;
        }
        // The value for the normal state set serves as the icon colour.
        int iconColor = dataSource.getStartIndex(KeyState.NORMAL_SET);
        ColorMatrixColorFilter colorFilter = createColorFilter(iconColor);
        // change icon color.
        baseIcon.setColorFilter(colorFilter);
        iconImageView.setImageDrawable(baseIcon);
    }

    /**
     * Replaces every pixel's RGB with the given colour while keeping the pixel's own alpha; the
     * colour's alpha is ignored. For example, 0xFF3366CC gives r 51, g 102 and b 204, so an opaque
     * pixel becomes (51, 102, 204) and a half-transparent one stays half-transparent.
     */
    public static ColorMatrixColorFilter createColorFilter(int color) {
        final ColorMatrix colorMatrix = new ColorMatrix();
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        // Rows give the R, G, B and A outputs. Zeros drop the source colour channels, the last
        // column adds the constant, and the alpha row copies the source alpha.
        float[] src = {
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0};
        colorMatrix.set(src);
        return new ColorMatrixColorFilter(colorMatrix);
    }
}
