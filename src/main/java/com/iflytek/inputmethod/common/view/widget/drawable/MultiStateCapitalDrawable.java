/*
 * Overrides only the choice of drawable for a state, based on whether the state contains
 * KeyCapitalState.STATE_LOWERCASE. Without that value, sets containing it are skipped and the rest
 * are matched much as in the parent. With it, a matching lowercase set with more entries wins
 * first, then a set holding only the lowercase value, then the parent's rule.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import com.iflytek.inputmethod.common.view.widget.constants.KeyCapitalState;

/**
 * A MultiStateDrawable with separate drawables for lowercase letters: a lowercase state picks
 * among the lowercase sets first, an uppercase state never picks them.
 */
public class MultiStateCapitalDrawable extends MultiStateDrawable {

    @Override
    protected int indexOf(int[] state) {
        boolean lower = false;
        if (state != null) {
            for (int s : state) {
                if (s == KeyCapitalState.STATE_LOWERCASE) {
                    lower = true;
                    break;
                }
            }
        }
        if (!lower) {
            int normal = -1;
            for (int i = 0; i < mStateSets.size(); i++) {
                int[] set = mStateSets.get(i);
                if (mDrawables.get(i) == null || isLowercaseSet(set)) {
                    continue;
                }
                // Unlike the parent, only a null or empty set counts as the normal one here.
                if (set == null || set.length == 0) {
                    if (normal < 0) {
                        normal = i;
                    }
                } else if (android.util.StateSet.stateSetMatches(set, state)) {
                    return i;
                }
            }
            return normal;
        }
        // Example with sets {LOWERCASE, pressed}, {LOWERCASE}, {pressed}, {}: state {LOWERCASE,
        // pressed} picks 0, {LOWERCASE} picks 1, {pressed} picks 2, and an empty state picks 3.
        for (int i = 0; i < mStateSets.size(); i++) {
            int[] set = mStateSets.get(i);
            if (mDrawables.get(i) != null && isLowercaseSet(set) && set.length > 1
                    && android.util.StateSet.stateSetMatches(set, state)) {
                return i;
            }
        }
        for (int i = 0; i < mStateSets.size(); i++) {
            int[] set = mStateSets.get(i);
            // A set of length one that contains the lowercase value is just that value, so it is
            // taken without matching it against the state.
            if (mDrawables.get(i) != null && isLowercaseSet(set) && set.length == 1) {
                return i;
            }
        }
        return super.indexOf(state);
    }

    private static boolean isLowercaseSet(int[] set) {
        if (set != null) {
            for (int s : set) {
                if (s == KeyCapitalState.STATE_LOWERCASE) {
                    return true;
                }
            }
        }
        return false;
    }
}
