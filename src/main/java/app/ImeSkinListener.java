package app;

/**
 * Told about skin changes: while a skin loads the popups close, a loaded skin drops the panels
 * built with the old one and rebuilds the keyboard view, and size or id changes redraw the layout
 * and candidates.
 */
class ImeSkinListener implements SkinChangeCallback {

    final ImeManager manager;

    ImeSkinListener(ImeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        if (manager.candidateViewManager != null) {
            manager.candidateViewManager.dismissPopups();
        }
    }

    @Override
    public void onSkinLoaded() {
        // the panels built with the old skin's drawables go, as when the display style changes
        if (manager.decodeManager != null) {
            manager.decodeManager.clearCaches();
        }
        if (manager.candidateViewManager != null) {
            manager.candidateViewManager.reloadInputView();
            // and loads its layout again, drawn with the new skin
            manager.candidateViewManager.prepareInputView();
        }
    }

    @Override
    public void onEnd() {
        if (manager.lifecycleHelper != null) {
            manager.lifecycleHelper.pause();
        }
    }

    @Override
    public void onReset() {
        if (manager.candidateViewManager != null) {
            manager.candidateViewManager.resetDisplay();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (manager.candidateViewManager != null) {
            manager.candidateViewManager.refreshLayout();
        }
    }

    @Override
    public void onIdsChanged(int[] ids) {
        // The layouts the skin supports: the mode manager picks the editor's layout among them.
        if (manager.keyboardState != null) {
            manager.keyboardState.setSupportedLayouts(ids);
        }
        manager.onComplete();
    }
}
