/*
 * Shows the feature's view in a full-width popup whose height matches the keyboard. The content
 * view comes from IBiuBiu together with a BiuBiuViewCallBackImpl that points back to this object,
 * so text commits from the view consult shouldAutoSend here. dismiss saves the view's statistics
 * before closing the popup.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;

public class BiuBiuPopupWindow {
    protected View contentView;
    protected PopupWindow popupWindow;

    public BiuBiuPopupWindow(Context context, ImeConfig controller, 
            MainViewHost closeListener, KeyboardLayoutProvider keyboardWrapper,
            IBiuBiu biuBiu) {
        // The callback receives this object before popupWindow exists. It calls only
        // shouldAutoSend, which uses no popup state.
        contentView = biuBiu.getBiuBiuView(new BiuBiuViewCallBackImpl(this, controller, closeListener, keyboardWrapper));
        
        popupWindow = new FixedPopupWindow(context);
        // The height is the keyboard height read once, at construction.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(keyboardWrapper.getKeyboardHeight());
        // The popup does not interact with the input method.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88888888));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismiss() {
        if (contentView instanceof BiuBiuView) {
            ((BiuBiuView) contentView).saveStatistics();
        }
        popupWindow.dismiss();
    }
    
    final boolean shouldAutoSend(ImeConfig controller) {
        if (controller != null) {
            EditorInfo info = controller.getEditorInfo();
            if (info != null) {
                // Auto-send is allowed only when there is no hint text and the two lowest bits of
                // imeOptions are not both set. For example, 6 & 3 = 2 allows it, while 7 & 3 = 3
                // blocks it.
                return TextUtils.isEmpty(info.hintText)
                        && (info.imeOptions & 3) != 3;
            }
        }
        return false;
    }
}
