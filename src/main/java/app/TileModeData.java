/*
 * Adds a tile mode to the bitmap drawable built by ImageSourceData, applying the same mode on both
 * axes.
 */
package app;

import android.content.Context;
import android.graphics.Shader;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;

/**
 * 平铺模式
 */
public class TileModeData extends ImageSourceData {

    private Shader.TileMode tileMode;

    public void setTileMode(Shader.TileMode tileMode) {
        this.tileMode = tileMode;
    }

    @Override
    public AbsDrawable createDrawable(Context context, DrawParams rd,
                                      int alpha, boolean change) {
        // The parent must return a MyBitmapDrawable or null here, otherwise the cast throws. A
        // null tileMode leaves the drawable's tiling as it was built.
        MyBitmapDrawable bd = (MyBitmapDrawable) super.createDrawable(context,
                rd, alpha, change);
        if (bd == null) {
            return null;
        }
        if (tileMode != null) {
            bd.setTileModeXY(tileMode, tileMode);
        }
        return bd;
    }
}
