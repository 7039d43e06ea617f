package app;

class PanelVisibilityHelper {
    final InputViewHandler host;
    private boolean shown;
    /**
     * armed lets markShown fire onShowStart only once until reset.
     */
    private boolean armed;
    private ImeStateAccessor imeController;

    PanelVisibilityHelper(InputViewHandler host, ImeStateAccessor imeController) {
        this.host = host;
        this.shown = false;
        this.armed = true;
        this.imeController = imeController;
    }

    void markShown() {
        if (armed) {
            shown = true;
            armed = false;
            if (host.viewListener != null) {
                host.viewListener.onShowStart();
            }
        }
    }

    /**
     * After a markShown, this reports the panel as shown and delivers onShowEnd once. The listener
     * is then cleared so it cannot fire twice. Otherwise it reports the panel as not shown.
     */
    void toggleVisibility(int showMode, int hideMode) {
        if (shown) {
            imeController.getController().getPanelState().onPanelShown();
            if (host.viewListener != null) {
                host.viewListener.onShowEnd(host.keyboardHost);
                host.viewListener = null;
            }
            shown = false;
        } else {
            imeController.getController().getPanelState().onPanelNotShown();
        }
    }

    void reset() {
        armed = true;
        shown = false;
    }
}
