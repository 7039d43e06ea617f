/*
 * Fills a TextRainbowAnimation from property pairs: colors, color positions, tile mode and a
 * length value, plus X and Y translation values with their interpolator types and control points.
 * Names not matched here are passed to BaseTimedAnimParser.parserProperty, and its answer becomes
 * the return value, while every matched name returns true.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

public class GradientParser extends BaseTimedAnimParser 
{
    private TextRainbowAnimation gradientData;
    
    @Override
    protected Object obtainResult()
    {
        return getGradientData();
    }
    
    public void newParserData()
    {
        gradientData = new TextRainbowAnimation();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected TextRainbowAnimation getGradientData()
    {
        return gradientData;
    }
    
    protected boolean parserProperty(String name, String value)
    {
        if (name.equalsIgnoreCase("Direction"))
        {
            // Direction is read as one int and stored with setRainbowLength.
            gradientData.setRainbowLength(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Colors"))
        {
            // Each comma-separated piece is converted on its own by ConvertUtils.getColor, so
            // three pieces give a three-entry color array in the same order; the array is only set
            // when at least one piece exists.
            String[] strColors = StringUtils.splitString(value, ',');
            if (strColors != null && strColors.length > 0)
            {
                int[] colors = new int[strColors.length];
                for (int i = 0; i < strColors.length; i++)
                {
                    colors[i] = ConvertUtils.getColor(strColors[i]);
                }
                gradientData.setRainbowColors(colors);
            }
        }
        else if (name.equalsIgnoreCase("Positions"))
        {
            gradientData.setRainbowPositions(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Tile_Mode"))
        {
            gradientData.setTileMode(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("X"))
        {
            // X and Y take comma-separated floats as the translation values along each axis, the
            // same way RelativeMoveParser reads them.
            gradientData.setXTranslationValues(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Y"))
        {
            gradientData.setYTranslationValues(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("X_Interpolator"))
        {
            gradientData.setXInterpolatorType(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("X_Interpolator_Params"))
        {
            gradientData.setXControlPoints(StringUtils.splitFloat(value, ","));
        }
        else if (name.equalsIgnoreCase("Y_Interpolator"))
        {
            gradientData.setYInterpolatorType(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Y_Interpolator_Params"))
        {
            gradientData.setYControlPoints(StringUtils.splitFloat(value, ","));
        }
        else
        {
            return super.parserProperty(name, value);
        }
        return true;
    }
}
