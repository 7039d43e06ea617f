/*
 * Wraps a full-width popup whose height is the layout provider's Y offset and whose content is a
 * SearchSugContentView that is also handed the popup. The window has no animation, allows outside
 * touches and gets an opaque light grey background, and its attributes are adapted to the current
 * editor's app package. Callers fetch the popup through getPopup to show it.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class SearchSugPopupWindow {

    protected PopupWindow popup;
    protected SearchSugContentView content;

    public SearchSugPopupWindow(Context context, ImeConfig config, ImeActionCallback closeListener, KeyboardLayoutProvider sizeProvider, ImeStateAccessor controller, IImeShow imeShow) {
        popup = new FixedPopupWindow(context);
        content = new SearchSugContentView(popup, context, controller,
                sizeProvider);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // SearchSugWindowController uses the same getOffsetY value, negated, as the y offset when
        // it shows this window.
        popup.setHeight(sizeProvider.getOffsetY());
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popup.setOutsideTouchable(true);
        popup.setContentView(content);
        popup.setClippingEnabled(false);
        popup.setAnimationStyle(0);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFF7F7F7));
        WindowUtils.adaptWindowAttribute(popup, PackageUtils.getAppPackageName(config.getEditorInfo()));
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void dismiss() {
        popup.dismiss();
    }

}
