/*
 * Builds text-drawing proxies whose Paint carries a typeface from app assets, from a font file, or
 * the default Paint typeface. createLocalFontProxy resolves an installed font from the enabled
 * font directory, the item id and the ttf name. Items with one particular source string get a
 * CustomFontDrawingProxy that is loaded right away; every other item gets a Paint-based proxy on
 * the same file.
 */
package app;

import android.content.Context;
import android.graphics.Paint;

import com.iflytek.inputmethod.common.util.FontUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy;
import com.iflytek.inputmethod.depend.input.font.constants.FontConstants;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.io.File;

public class FontDrawingFactory {
    public static TextDrawingProxy createAssetFontProxy(Context context, String fontFileName) {
        Paint paint = new Paint();
        FontUtils.setAssetFont(context, fontFileName, paint);
        return new PaintDrawingProxy(paint);
    }

    public static TextDrawingProxy createFontProxy(Context context, String fontPath, boolean isAsset) {
        Paint paint = new Paint();
        if (isAsset) {
            FontUtils.setAssetFont(context, fontPath, paint);
        } else {
            FontUtils.setFileFont(fontPath, paint);
        }
        return new PaintDrawingProxy(paint);
    }

    public static TextDrawingProxy createDefaultProxy() {
        return new PaintDrawingProxy(new Paint());
    }

    public static TextDrawingProxy createLocalFontProxy(Context context, LocalFontItem item) {
        // Example: id "f1" and ttf "a.ttf" give <enabled dir>/f1/a.ttf with a '/' separator.
        String fontResPath = FontConstants.getEnabledFontDirPath(context) + File.separator + item.getId() + File.separator + item.getTtfFileName();
        if ("\u6c49\u4eea\u5b57\u4f53".equals(item.getSource())) {
            CustomFontDrawingProxy proxy = new CustomFontDrawingProxy(fontResPath);
            proxy.load(context);
            return proxy;
        }
        Paint paint = new Paint();
        FontUtils.setFileFont(fontResPath, paint);
        return new PaintDrawingProxy(paint);
    }
}
