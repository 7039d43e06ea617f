/*
 * Opens and closes panel views through the mode manager's key 32768. The switch methods act only
 * while the target view is hidden: they map the id, leave any panel shown on key 8, then queue the
 * new 32768 value, keep key 2 in savedState and apply, but only if 32768 changes.
 * switchPannelWithSubMode also queues the given key 2 value. restorePannel acts only while the
 * view is shown, queueing 32768 back to 0 and key 2 back to savedState.
 */
package app;

import android.view.View;

public class ModeSwitchHandler {
    protected InputModeManager inputModeManager;
    protected int savedState;
    protected InputViewHandler viewProvider;

    public ModeSwitchHandler(InputModeManager inputModeManager, InputViewHandler viewProvider) {
        this.inputModeManager = inputModeManager;
        this.viewProvider = viewProvider;
    }

    public void switchPannel(int targetPannel) {
        if (!isViewShown(targetPannel)) {
            targetPannel = mapPannel(targetPannel);
            if (inputModeManager.getSubMode(8) != 0) {
                inputModeManager.restoreLastPannel();
            }
            if (targetPannel != inputModeManager.getSubMode(32768)) {
                inputModeManager.setSubMode(32768, targetPannel);
                savedState = inputModeManager.getSubMode(2);
                inputModeManager.refreshInputMode();
            }
        }
    }

    public void switchPannelWithSubMode(int targetPannel, int subModeValue) {
        if (!isViewShown(targetPannel)) {
            targetPannel = mapPannel(targetPannel);
            if (inputModeManager.getSubMode(8) != 0) {
                inputModeManager.restoreLastPannel();
            }
            if (targetPannel != inputModeManager.getSubMode(32768)) {
                inputModeManager.setSubMode(32768, targetPannel);
                savedState = inputModeManager.getSubMode(2);
                inputModeManager.setSubMode(2, subModeValue);
                inputModeManager.refreshInputMode();
            }
        }
    }

    public void restorePannel(int targetPannel) {
        if (isViewShown(targetPannel)) {
            inputModeManager.setSubMode(32768, 0);
            inputModeManager.setSubMode(2, savedState);
            inputModeManager.refreshInputMode();
        }
    }

    public boolean shouldIntercept(int pannelType) {
        return false;
    }

    /**
     * A missing view counts as not shown.
     */
    public final boolean isViewShown(int viewId) {
        View view = viewProvider.getViewById(viewId);
        return view != null && view.isShown();
    }

    public int mapPannel(int pannel) {
        return pannel;
    }
}
