/*
 * Popup menu whose view is a UserPhraseMenuView. createMenuView fills menuView with one, built
 * from the given arguments. The dismiss and fullscreen setters forward to that view, so they need
 * it to exist first.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

public class PhrasePopupMenu extends BasePopupMenu {

    public PhrasePopupMenu(Context context, int superScriptFlag, ImeConfig imeConfig, ImeActionCallback actionCallback,
                           KeyboardLayoutProvider layoutProvider, AnimationDrawableSource drawableSource, ImeStateAccessor imeState, AssistProcessService assistService, IImeShow imeShow) {
        super(context, superScriptFlag, imeConfig, actionCallback, layoutProvider, drawableSource, imeState, assistService, imeShow);
    }

    @Override
    protected void createMenuView(Context context, int superScriptFlag, ImeConfig imeConfig,
                                  ImeActionCallback actionCallback, KeyboardLayoutProvider layoutProvider, AnimationDrawableSource drawableSource, ImeStateAccessor imeState,
                                  AssistProcessService assistService, IImeShow imeShow) {
        menuView = new UserPhraseMenuView(context, superScriptFlag, imeConfig, actionCallback, layoutProvider, drawableSource, imeState, assistService, imeShow);
    }

    @Override
    public void setDismissListener(Marker2 listener) {
        menuView.setMenuDismissListener(listener);
    }

    public void setFullscreenListener(FullscreenListener listener) {
        menuView.setFullscreenListener(listener);
    }
}
