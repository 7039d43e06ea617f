package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;

/**
 * Where the keyboard shows (fullscreen, floating, split) and the floating keyboard's position:
 * the state CloudUtils keeps, read under the names the keyboard's views use.
 */
public final class CandidatePosition extends CloudUtils {

    private CandidatePosition() {
    }

    public static boolean isFloating() {
        return isFloatingMode();
    }

    /** The floating keyboard's last position. */
    public static Pair<Integer, Integer> getPosition(Context context) {
        return getCachedPosition(context);
    }
}
