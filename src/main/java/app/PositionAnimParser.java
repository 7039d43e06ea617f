/*
 * Builds a ScaleAnimation with separate X and Y value lists, each with its own interpolator type
 * and control points, plus a pivot point. Other names go to BaseTimedAnimParser.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public final class PositionAnimParser extends BaseTimedAnimParser {
    private ScaleAnimation data;

    protected ScaleAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new ScaleAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        boolean ret = true;
        ScaleAnimation data = getData();

        if (name.equalsIgnoreCase("X")) {
            // "1,1.5,1" is stored as three X values; the array goes in as splitFloat returns it,
            // with no length check.
            float[] xValues = StringUtils.splitFloat(value, ",");
            data.setXScaleValues(xValues);
        } else if (name.equalsIgnoreCase("Y")) {
            float[] yValues = StringUtils.splitFloat(value, ",");
            data.setYScaleValues(yValues);
        } else if (name.equalsIgnoreCase("X_Interpolator")) {
            // X and Y interpolators are set independently, so one axis can use a different curve
            // from the other.
            data.setXInterpolatorType(ConvertUtils.getInt(value));
        } else if (name.equalsIgnoreCase("X_Interpolator_Params")) {
            float[] xControlPoints = StringUtils.splitFloat(value, ",");
            data.setXControlPoints(xControlPoints);
        } else if (name.equalsIgnoreCase("Y_Interpolator")) {
            data.setYInterpolatorType(ConvertUtils.getInt(value));
        } else if (name.equalsIgnoreCase("Y_Interpolator_Params")) {
            float[] yControlPoints = StringUtils.splitFloat(value, ",");
            data.setYControlPoints(yControlPoints);
        } else if (name.equalsIgnoreCase("Pivot")) {
            float[] params = StringUtils.splitFloat(value, ",");
            if (params != null && params.length == 2) {
                // The pivot is set only when exactly two floats are given, such as "0.5,1".
                data.setPivot(params[0], params[1]);
            }
        } else {
            ret = super.parserProperty(name, value);
        }

        return ret;
    }
}
