/*
 * When the show animation ends, puts both halves of a TranslatingGridGroup back at their recorded
 * bounds. If the window is visible and state data exists, it sets voice state 1, which that group
 * answers by keeping both halves visible without starting another animation.
 */
package app;

import android.animation.Animator;
import android.view.View;

/**
 * Show动画监听器,监听动画的回调.
 *
 * 重要方法有:
 * {@link #handleAnimationEnd(Animator)}
 */

class ShowAnimationListener extends BaseAnimatorListener {

    final TranslatingGridGroup group;

    ShowAnimationListener(TranslatingGridGroup group) {
        super();
        this.group = group;
    }

    @Override
    protected void handleAnimationEnd(Animator animation) {
        group.topView.setLocationTo(group.topBounds.left, group.topBounds.top);
        group.bottomView.setLocationTo(group.bottomBounds.left, group.bottomBounds.top);
        // The voice state is only moved on while the window is visible; otherwise only the
        // positions are restored.
        if (group.getWindowVisibility() == View.VISIBLE) {
            final ImeStateAccessor accessor = ((InputComponents) group.getAttachInterface())
                    .getInputRecorder();
            final InputStateData inputStateData = accessor.getInputStateData();
            if (inputStateData != null) {
                inputStateData.setVoiceState(1);
            }
        }
    }
}
