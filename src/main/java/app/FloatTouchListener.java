/*
 * Drags the float window by its move handle. A press records the raw touch point. Moves of 5 px or
 * more shift the owner's posX and posY by the delta, clamp them to the screen and apply them
 * through updateLayout. A release after dragging is consumed, so no click follows.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

class FloatTouchListener implements View.OnTouchListener {
    final FloatManager owner;

    /**
     * Content popup height captured on press, so every clamp in one drag uses the same bound.
     */
    int lastPopupHeight = 0;

    FloatTouchListener(FloatManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchDownX = (int) event.getRawX();
                owner.touchDownY = (int) event.getRawY();
                owner.dragging = false;
                lastPopupHeight = owner.popupView != null ? owner.popupView.getPopupHeight() : 0;
                // fall through
            default:
                // Reached by a press through the fall-through and by other actions such as cancel.
                // Right after a press dragging is false, so the press is not consumed and the view
                // can still register a click.
                if (owner.dragging) {
                    owner.dragging = false;
                    consume = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                consume = owner.dragging;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 5 px on both axes are swallowed without moving the window, so jitter
                // neither drags nor hides the candidates.
                if (Math.abs(event.getRawX() - owner.touchDownX) < 5 && Math.abs(event.getRawY() - owner.touchDownY) < 5) {
                    consume = true;
                    break;
                }
                owner.setCandidateVisible(false);
                owner.posX = (int) (owner.posX + (event.getRawX() - owner.touchDownX));
                owner.posY = (int) (owner.posY + (event.getRawY() - owner.touchDownY));
                int width = DisplayUtils.getScreenWidth(owner.context);
                int height = DisplayUtils.getScreenHeight(owner.context);
                if (owner.posX < 0) {
                    owner.posX = 0;
                } else if (owner.posX > width - owner.popupWidth) {
                    owner.posX = width - owner.popupWidth;
                }
                // These are the same bounds as the owner's clampPosition.
                if (owner.posY < owner.statusBarHeight + lastPopupHeight) {
                    owner.posY = owner.statusBarHeight + lastPopupHeight;
                } else if (owner.posY > height - owner.popupHeight + lastPopupHeight) {
                    owner.posY = height - owner.popupHeight + lastPopupHeight;
                }
                // The size is unchanged, so updateLayout only saves the position and moves the
                // window.
                owner.updateLayout(owner.posX, owner.posY, owner.popupWidth, owner.popupHeight);
                owner.touchDownX = (int) event.getRawX();
                owner.touchDownY = (int) event.getRawY();
                owner.dragging = true;
                consume = true;
                break;
        }
        return consume;
    }
}
