/*
 * When the hide animation ends, makes both halves of a TranslatingGridGroup invisible and moves
 * them back to their recorded bounds. If the window is visible and state data exists, it also sets
 * voice state 3, which that group's notifyInputDataChanged answers by keeping both halves
 * invisible.
 */
package app;

import android.animation.Animator;
import android.view.View;

/**
 * 隐藏动画结束后回调函数.
 */

class HideAnimationListener extends BaseAnimatorListener {

    final TranslatingGridGroup group;

    HideAnimationListener(TranslatingGridGroup group) {
        super();
        this.group = group;
    }

    @Override
    protected void handleAnimationEnd(Animator animation) {
        group.topView.setVisibility(View.INVISIBLE);
        group.bottomView.setVisibility(View.INVISIBLE);
        // Moving the cells back to their original bounds means the next show animation starts from
        // the unshifted position.
        group.topView.setLocationTo(group.topBounds.left, group.topBounds.top);
        group.bottomView.setLocationTo(group.bottomBounds.left, group.bottomBounds.top);

        if (group.getWindowVisibility() == View.VISIBLE) {
            final ImeStateAccessor accessor = ((InputComponents) group.getAttachInterface())
                    .getInputRecorder();
            final InputStateData inputStateData = accessor.getInputStateData();
            if (inputStateData != null) {
                inputStateData.setVoiceState(3);
            }
        }
    }
}
