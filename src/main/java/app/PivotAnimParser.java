/*
 * Builds a RotateAnimation from a value list, a pivot point and interpolator settings; all other
 * names go to BaseTimedAnimParser for duration, repeat, Type and Delay.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public final class PivotAnimParser extends BaseTimedAnimParser {
    private RotateAnimation data;

    protected RotateAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new RotateAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        boolean ret = true;
        RotateAnimation data = getData();

        if (name.equalsIgnoreCase("Value")) {
            // The int array is passed on without a length or null check.
            int[] values = StringUtils.splitInt(value, ',');
            data.setValues(values);
        } else if (name.equalsIgnoreCase("Pivot")) {
            float[] params = StringUtils.splitFloat(value, ",");
            // Pivot needs exactly two floats, such as "0.5,0.5"; other lengths leave it unchanged.
            if (params != null && params.length == 2) {
                data.setPivot(params[0], params[1]);
            }
        } else if (name.equalsIgnoreCase("Interpolator")) {
            // Interpolator gives a type number, and Interpolator_Params supplies any number of
            // float control points for it.
            data.setInterpolatorType(ConvertUtils.getInt(value));
        } else if (name.equalsIgnoreCase("Interpolator_Params")) {
            float[] controlPoints = StringUtils.splitFloat(value, ",");
            data.setControlPoints(controlPoints);
        } else {
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
