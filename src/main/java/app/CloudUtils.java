/*
 * Holds keyboard state shared through static fields: mode flags, a layout-changed flag, a pixel
 * offset computed on first use from a Context, and the last candidate position worked out by
 * updatePosition. Getters that need the offset run init lazily. cachedPosition, however, stays
 * null until updatePosition has run.
 */
package app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;

/**
 * 悬浮键盘工具类
 */

public class CloudUtils {
    private static boolean initialized;

    private static boolean fullscreenMode;
    private static boolean floatingMode;
    private static boolean splitMode;
    private static boolean layoutChanged;
    /**
     * -1 until init runs with a non-null Context.
     */
    private static int candidateOffset = -1;

    private static Pair<Integer, Integer> cachedPosition;

    /**
     * 初始化
     * @param context 上下文
     */
    public static void init(Context context) {
        // A null Context leaves initialized false, so the next getter tries again.
        if (context != null) {
            initialized = true;
            candidateOffset = ConvertUtils.convertDipOrPx(context, 39);
        }
    }

    /**
     * 更新键盘位置
     * @param context 上下文
     * @param floatingConfig 悬浮键盘配置
     */
    public static void updatePosition(Context context, KeyboardSettings floatingConfig) {
        if (!initialized) {
            init(context);
        }

        Pair<Integer, Integer> position;
        if (PhoneInfoUtils.isLandscape(context)) {
            position = floatingConfig.getLandFloatLocation();
        } else {
            position = floatingConfig.getPortFloatLocation();
        }

        // 记录候选y坐标
        int candidateY = -(DisplayUtils.getScreenHeight(context) - position.second - candidateOffset)
                + CandidateView.getCandidateViewHeight();
        // Keeps the config's x and turns its y into a candidate y: screen height minus config y
        // minus the offset, negated, plus the candidate view height. A screen of 2400, config y
        // 1500, offset 78 and view height 1000 give -822 + 1000 = 178. Each call stores a new Pair
        // in place of the old one.
        cachedPosition = new Pair<>(position.first, candidateY);
    }

    /**
     * 是否为全面屏
     * @return
     */
    public static boolean isFullscreenMode() {
        return fullscreenMode;
    }

    /**
     * 设置全面屏模式
     * @param flag true-全面屏
     */
    public static void setFullscreenMode(boolean flag) {
        // layoutChanged is raised only when the value actually changes, and only setLayoutChanged
        // clears it.
        if (fullscreenMode != flag) {
            layoutChanged = true;
        }
        fullscreenMode = flag;
    }

    /**
     * 是否处于悬浮键盘模式
     * @return
     */
    public static boolean isFloatingMode() {
        return floatingMode;
    }

    /**
     * 设置当前键盘模式
     * @param flag true-悬浮
     */
    public static void setFloatingMode(boolean flag) {
        floatingMode = flag;
    }

    /**
     * 是否处于分体模式
     * @return
     */
    public static boolean isSplitMode() {
        return splitMode;
    }

    /**
     * 设置当前键盘分体模式
     * @param flag true-分体
     */
    public static void setSplitMode(boolean flag) {
        splitMode = flag;
    }

    /**
     * 是否布局已经改变
     * @return
     */
    public static boolean isLayoutChanged() {
        return layoutChanged;
    }

    /**
     * 设置布局是否已经改变
     * @param flag true-已改变
     */
    public static void setLayoutChanged(boolean flag) {
        layoutChanged = flag;
    }

    /**
     * 获取状态栏向上平移距离
     * @param context 上下文
     * @return
     */
    public static int getCandidateOffset(@NonNull Context context) {
        if (!initialized) {
            init(context);
        }
        return candidateOffset;
    }

    /**
     * 获取候选视图位置
     * @param context
     * @return
     */
    public static Pair<Integer, Integer> getCachedPosition(@NonNull Context context) {
        if (!initialized) {
            init(context);
        }
        return cachedPosition;
    }

    /**
     * 获取窗口位置，换算成左上角
     * @param context
     * @return x轴为键盘区域左上角的x坐标，y轴为状态栏的y坐标
     */
    public static Pair<Integer, Integer> getPositionForWindow(@NonNull Context context) {
        if (!initialized) {
            init(context);
        }
        int x = cachedPosition.first;
        // Same x as the cached position; y moves up by the offset, so 178 with offset 78 gives
        // 100.
        int y = cachedPosition.second - candidateOffset;
        return new Pair<>(x, y);
    }
}
