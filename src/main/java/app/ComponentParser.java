/*
 * Fills one ButtonGridItem from property pairs: newParserData creates it, parserProperty sets the
 * outer and inner styles and the two offset keys, and obtainResult returns it. Styles are fetched
 * from mParserSet under type 5 as "Style" plus the value. Each is tagged with that number through
 * setWidth and attached only when the lookup finds something.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Builds ButtonGridItem from back and fore styles and offsets. Other names are ignored but still return
 * true.
 */
public class ComponentParser extends AbsComplexDataParser
{
    /**
     * Must be created by newParserData before parserProperty is called, since each handled name
     * writes into it.
     */
    private ButtonGridItem componentData;
    
    @Override
    protected Object obtainResult()
    {
        return getComponentData();
    }
    
    public void newParserData()
    {
        componentData = new ButtonGridItem();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected ButtonGridItem getComponentData()
    {
        return componentData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        if (name.equalsIgnoreCase("Back_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    // Back_Style becomes the item's style and Fore_Style its inner style; both
                    // cast the lookup result to DrawableConfig.
                    componentData.setStyle(simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Fore_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    componentData.setInnerStyle(simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("X_Offset"))
        {
            // Both offsets are single ints read through ConvertUtils.getInt and stored as the
            // horizontal and vertical offset keys.
            componentData.setHorizontalOffsetKey(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Y_Offset"))
        {
            componentData.setVerticalOffsetKey(ConvertUtils.getInt(value));
        }
        
        return true;
    }
}
