/*
 * Connects the feature's view to the input method: it commits picked text, closes popups and
 * reports keyboard sizes. Any collaborator may be null, in which case the call does nothing or
 * returns 0.
 */
package app;

import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuViewCallBack;

class BiuBiuViewCallBackImpl implements IBiuBiuViewCallBack
{
    final ImeConfig inputController;
    final BiuBiuPopupWindow owner;
    final MainViewHost popupController;
    final KeyboardLayoutProvider keyboardView;

    BiuBiuViewCallBackImpl(BiuBiuPopupWindow owner, ImeConfig controller, MainViewHost closeListener, KeyboardLayoutProvider keyboardWrapper)
    {
        this.owner = owner;
        inputController = controller;
        popupController = closeListener;
        keyboardView = keyboardWrapper;
    }

    public void commitBiuBiuContent(String content)
    {
        if (inputController != null)
        {
            // Text is committed first, then sent automatically when the owner popup's
            // shouldAutoSend allows it for the current editor.
            inputController.commitText(0, content, 0);
            if (owner.shouldAutoSend(inputController))
            {
                inputController.autoSend();
            }
        }
    }

    public void dismissAll()
    {
        if (popupController != null)
        {
            popupController.dismissPopups();
        }
    }

    public int getInputWidth()
    {
        return keyboardView != null ? keyboardView.getCandidateWidth() : 0;
    }

    public int getDisplayHeight()
    {
        return keyboardView != null ? keyboardView.getKeyboardHeight() : 0;
    }
}
