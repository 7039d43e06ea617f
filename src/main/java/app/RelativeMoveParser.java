/*
 * Fills a TranslateAnimation2 with per-axis translation values, interpolator types and control
 * points, plus a flag for moving relative to the parent. Names it does not know go to
 * BaseTimedAnimParser.parserProperty, whose result is returned.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public final class RelativeMoveParser extends BaseTimedAnimParser
{
    private TranslateAnimation2 moveData;
    
    @Override
    protected Object obtainResult()
    {
        return getMoveData();
    }
    
    public void newParserData()
    {
        moveData = new TranslateAnimation2();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected TranslateAnimation2 getMoveData()
    {
        return moveData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        // Starts true so each matched branch needs no assignment; only the fallback branch can
        // change it.
        boolean hasProperty = true;
        
        // Values are comma-separated floats, for example "0,50,100" gives three X values for
        // setXTranslationValues.
        if (name.equalsIgnoreCase("X"))
        {
            moveData.setXTranslationValues(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Y"))
        {
            moveData.setYTranslationValues(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("X_Interpolator"))
        {
            moveData.setXInterpolatorType(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("X_Interpolator_Params"))
        {
            moveData.setXControlPoints(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Y_Interpolator"))
        {
            moveData.setYInterpolatorType(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Y_Interpolator_Params"))
        {
            moveData.setYControlPoints(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Relative_Type"))
        {
            // Only 0 selects relative to the parent; any other int, such as 1, sets false.
            moveData.setRelativeToParent(ConvertUtils.getInt(value) == 0);
        }
        else
        {
            hasProperty = super.parserProperty(name, value);
        }
        return hasProperty;
    }
}
