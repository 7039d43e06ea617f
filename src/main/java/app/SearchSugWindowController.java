/*
 * Creates and shows the search suggestion window on request and tears it down when it closes. init
 * must run before show, which builds a fresh SearchSugPopupWindow from the stored config,
 * callbacks and providers and passes its popup to the PopupController at y offset -getOffsetY,
 * with this object as callback. A popup action triggers show, and dismissal runs release, which
 * drops the window and resets the smart decoder.
 */
package app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * <p>Description:搜索建议菜单的popup逻辑封装<p>
 */
public class SearchSugWindowController implements PopupWindow.OnDismissListener, PopupCallback, Marker2 {

    private Context context;
    private PopupController popupManager;

    private ImeConfig editorSource;
    private MainViewHost dataProvider;
    private KeyboardLayoutProvider sizeProvider;
    private ImeStateAccessor inputState;

    private IImeShow imeShow;
    private SearchSugPopupWindow window;
    private SmartDecode smartDecode;

    public SearchSugWindowController(Context context, PopupController manager) {
        this.context = context;
        this.popupManager = manager;
    }

    public void init(final ImeConfig info,
                     final MainViewHost provider,
                     final KeyboardLayoutProvider sizeProvider,
                     final ImeStateAccessor inputState,
                     final IImeShow imeShow,
                     final SmartDecode smartDecode) {
        this.inputState = inputState;
        this.sizeProvider = sizeProvider;
        this.editorSource = info;
        this.dataProvider = provider;
        this.imeShow = imeShow;
        this.smartDecode = smartDecode;
    }

    @Override
    public void onPopupData(int id, Object data) {

    }

    @Override
    public void onPopupAction(int id) {
        show();
    }

    @Override
    public void onPopupFocusChanged(boolean hasFocus) {

    }

    /**
     * Each call builds a new window object; the field then refers only to the latest one.
     */
    public void show() {
        window = new SearchSugPopupWindow(context, editorSource, dataProvider, sizeProvider, this.inputState, imeShow);
        popupManager.showPopup(window.getPopup(), 0, -sizeProvider.getOffsetY(), this);
    }

    @Override
    public void onDismiss() {
        release();
    }

    /**
     * Also reached from onDismiss, so window.dismiss() may run on a window that is already
     * closing; the reference is cleared and the decoder reset runs in every case.
     */
    public void release() {
        if (window != null) {
            window.dismiss();
        }
        window = null;
        smartDecode.reset();
    }

    @Override
    public void attachToView(ViewGroup anchorView) {
        // ignore
    }
}
