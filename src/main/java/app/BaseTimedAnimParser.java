/*
 * Adds the timing properties Duration, Repeat_Count and Repeat_Mode for AnimationBase2 animations,
 * and passes every other name up to BaseAnimParser so that Type and Delay still apply.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public abstract class BaseTimedAnimParser<E extends AnimationBase2> extends BaseAnimParser<E> {
    @Override
    protected boolean parserProperty(String name, String value) {
        AnimationBase2 data = (AnimationBase2) obtainResult();

        if (name.equalsIgnoreCase("Duration")) {
            long duration = ConvertUtils.getLong(value);
            // Stored via setDuration2, separate from the Delay value that BaseAnimParser writes
            // with setDuration.
            data.setDuration2(duration);
        } else if (name.equalsIgnoreCase("Repeat_Count")) {
            int repeatCount = ConvertUtils.getInt(value);
            data.setRepeatCount(repeatCount);
        } else if (name.equalsIgnoreCase("Repeat_Mode")) {
            int repeatMode = ConvertUtils.getInt(value);
            data.setRepeatMode(repeatMode);
        } else {
            return super.parserProperty(name, value);
        }

        return true;
    }
}
