/*
 * Hosts a subclass-built phrase menu view inside a popup window that is as wide as the screen and
 * as tall as the keyboard. The constructor first asks the subclass to build the menu view, then
 * creates and configures the window around it. Both dismiss paths ask the menu view to save its
 * phrase groups, so edits made while the menu was open are written back on close.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public abstract class BasePopupMenu implements PopupWindow.OnDismissListener {
    protected PopupWindow popupWindow;
    protected UserPhraseMenuView menuView;

    public BasePopupMenu(Context context, int type, ImeConfig inputConnection, ImeActionCallback imeHost,
                         KeyboardLayoutProvider layoutProvider, AnimationDrawableSource drawableSource,
                         ImeStateAccessor dataMgr, AssistProcessService assistService, IImeShow iime) {
        // This must run first, because the window set up below uses menuView as its content view.
        // The subclass must assign menuView here, since later calls dereference it.
        createMenuView(context, type, inputConnection, imeHost, layoutProvider, drawableSource, dataMgr, assistService,
                iime);
        popupWindow = new FixedPopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height follows the keyboard height, so the menu covers the keyboard area.
        popupWindow.setHeight(layoutProvider.getKeyboardHeight());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(menuView);
        // With clipping off, the window may extend past the screen bounds. Animation style 0 turns
        // off the show and hide animation.
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(0);
        ColorDrawable drawable = new ColorDrawable(0x88888888);
        popupWindow.setBackgroundDrawable(drawable);
        // The package of the app being edited is read from the editor info and passed on, so
        // window attributes can be adapted for that app.
        String editPackage = PackageUtils.getAppPackageName(inputConnection.getEditorInfo());
        WindowUtils.adaptWindowAttribute(popupWindow, editPackage);
    }

    /**
     * This is called from the base constructor, so subclass field initializers have not yet run
     * when it executes. It must set menuView.
     */
    protected abstract void createMenuView(Context context, int type, ImeConfig inputConnection, ImeActionCallback imeHost,
                              KeyboardLayoutProvider layoutProvider, AnimationDrawableSource drawableSource,
                              ImeStateAccessor dataMgr, AssistProcessService assistService, IImeShow iime);

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setDismissListener(Marker2 listener) {
        menuView.setMenuDismissListener(listener);
    }

    @Override
    public void onDismiss() {
        menuView.refreshGroups();
    }

    /**
     * The groups are saved through the menu view before the window is closed.
     */
    public void dismiss() {
        menuView.refreshGroups();
        popupWindow.dismiss();
    }
}
