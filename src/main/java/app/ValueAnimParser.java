/*
 * Builds an AlphaAnimation from a float value list, an interpolator type and its control values;
 * timing, Type and Delay go to BaseTimedAnimParser.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public final class ValueAnimParser extends BaseTimedAnimParser {
    private AlphaAnimation data;

    protected AlphaAnimation getData() {
        return data;
    }

    @Override
    protected Object obtainResult() {
        return getData();
    }

    @Override
    public void newParserData() {
        data = new AlphaAnimation();
    }

    @Override
    protected void newPreParser() {
        // ignore
    }

    @Override
    protected boolean parserProperty(String name, String value) {
        AlphaAnimation data = getData();

        if (name.equalsIgnoreCase("Value")) {
            // "0,1" gives two values; the array goes in as split, with no length check.
            float[] values = StringUtils.splitFloat(value, ",");
            data.setValues(values);
        } else if (name.equalsIgnoreCase("Interpolator")) {
            data.setInterpolatorType(ConvertUtils.getInt(value));
        } else if (name.equalsIgnoreCase("Interpolator_Params")) {
            float[] values = StringUtils.splitFloat(value, ",");
            data.setInterpolatorValues(values);
        } else {
            return super.parserProperty(name, value);
        }

        return true;
    }
}
