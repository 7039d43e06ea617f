/*
 * Shows the clipboard history in a popup window placed over the keyboard. setup must run before
 * show: with no clipboard set, show does nothing. Each show builds a new window that is the
 * keyboard's size and gives it to the popup host as type 18. The host then reports back through
 * the PopupCallback methods: an action shows the window again, and a dismiss drops it.
 */
package app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * The clipboard history over the keyboard (popup type 18): a tapped clip is written into the
 * editor, back closes it. Each show builds a new window from the values given to setup.
 */
public class ContentPopupController implements PopupWindow.OnDismissListener, PopupCallback, Marker2,
        IClipBoardViewCallBack {
    /**
     * Set once in the constructor; setup fills the fields after it.
     */
    private Context context;
    private PopupController popupHost;
    private ImeConfig inputContext;
    private MainViewHost mainView;
    private KeyboardLayoutProvider layoutProvider;
    private ImeStateAccessor imeState;
    private IImeShow imeShow;
    private ClipBoardImpl clipBoard;
    /**
     * Holds the window while it is shown; onDismiss sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Stored by attachToView; the methods shown here do not read it.
     */
    private ViewGroup anchorView;

    public ContentPopupController(Context context, PopupController popupHost) {
        this.context = context;
        this.popupHost = popupHost;
    }

    public void setup(ImeConfig inputContext, MainViewHost mainView, KeyboardLayoutProvider layoutProvider,
            ImeStateAccessor imeState, IImeShow imeShow, ClipBoardImpl clipBoard) {
        this.inputContext = inputContext;
        this.mainView = mainView;
        this.layoutProvider = layoutProvider;
        this.imeState = imeState;
        this.imeShow = imeShow;
        this.clipBoard = clipBoard;
    }

    public void show() {
        // Still null until setup has run, so an early call shows nothing.
        if (clipBoard == null) {
            return;
        }
        View content = clipBoard.getClipBoardView(this);
        if (content == null) {
            return;
        }
        // The window has the keyboard's width and height, so it covers the keyboard exactly.
        popupWindow = new FixedPopupWindow(content, layoutProvider.getKeyboardWidth(),
                layoutProvider.getKeyboardHeight());
        // The window does not need to interact with the input method, so it can lie over the
        // keyboard without taking its input.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Drops down over the keyboard: lifted by the keyboard's height.
        popupHost.showAsDropDown(popupWindow, 18, 0, -layoutProvider.getKeyboardHeight(), this);
    }

    @Override
    public void commitText(String text) {
        // A clip tapped before setup is dropped, not written into the editor.
        if (inputContext != null) {
            inputContext.commitText(text);
        }
    }

    @Override
    public void onBack() {
        // Closing goes through the host, which then calls onDismiss.
        popupHost.dismissPopup();
    }

    @Override
    public void onDismiss() {
        popupWindow = null;
    }

    @Override
    public void attachToView(ViewGroup viewGroup) {
        anchorView = viewGroup;
    }

    @Override
    public void onPopupData(int type, Object data) {
    }

    @Override
    public void onPopupAction(int type) {
        // Any action the host passes on for this popup rebuilds and shows it again.
        show();
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {
    }
}
