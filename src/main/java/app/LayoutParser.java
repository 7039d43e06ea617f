/*
 * Fills a GradientConfig from three properties: SIZE is parsed as floats that may be percentages
 * and set as positions, POS as ints set as colors, and MARGIN as four floats that become a RectF.
 * Every name returns true, handled or not.
 */
package app;

import android.graphics.RectF;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public class LayoutParser extends AbsSimpleDataParser
{
    GradientConfig layoutData;
    
    @Override
    protected Object obtainResult()
    { 
        return getLayoutData();
    }
    
    protected void newParserData()
    {
        layoutData = new GradientConfig();
    }
    
    protected GradientConfig getLayoutData()
    {
        return layoutData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        if (name.equalsIgnoreCase("SIZE"))
        {
            layoutData.setPositions(StringUtils.splitFloatWithPercentage(value, ","));
        }
        else if (name.equalsIgnoreCase("POS"))
        {
            layoutData.setColors(StringUtils.splitInt(value, ','));
        }
        else if (name.equalsIgnoreCase("MARGIN"))
        {
            float[] floats = StringUtils.splitFloatWithPercentage(value, ",");
            // MARGIN needs exactly four numbers in left, top, right, bottom order; any other count
            // leaves the bounds unset.
            if (floats != null && floats.length == 4)
            {
                RectF rect = new RectF(floats[0], floats[1], floats[2], floats[3]);
                layoutData.setBounds(rect);
            }
        }
        return true;
    }
}
