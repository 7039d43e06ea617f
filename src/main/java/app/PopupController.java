/*
 * Declares operations for showing a PopupWindow at a location, as a drop-down or inside the host
 * view. Each takes offsets and a dismiss listener and returns a boolean. The interface also has
 * queries for popup and dialog visibility and a dismiss call.
 */
package app;

import android.view.View;
import android.widget.PopupWindow;

public interface PopupController {
    boolean showPopupAtLocation(View view, PopupWindow popupWindow, int popupType,
                                int gravity, int xOffset, int yOffset,
                                PopupWindow.OnDismissListener listener);

    boolean showAsDropDown(PopupWindow popupWindow, int popupType,
                           int xOffset, int yOffset,
                           PopupWindow.OnDismissListener listener);

    boolean showPopup(PopupWindow popupWindow, int xOffset, int yOffset,
                      PopupWindow.OnDismissListener listener);

    boolean isPopupShowing();

    boolean isDialogShowing();

    boolean dismissPopup();

    boolean showPopupInView(PopupWindow popupWindow, int gravity,
                            int xOffset, int yOffset,
                            PopupWindow.OnDismissListener listener);
}
