/*
 * Fills a TextDrawableItem with text, size, color, offset, alignment, layer and scale, and with a
 * list of animation steps looked up by id. Names not matched here go to
 * BaseElementParser.parserProperty, and its result is returned; matched names return true.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TextElementParser extends BaseElementParser 
{
    private TextDrawableItem textData;
    
    @Override
    protected Object obtainResult()
    {
        return getTextData();
    }
    
    public void newParserData()
    {
        textData = new TextDrawableItem();
    }
    
    protected void newPreParser()
    {
    	
    }
    
    protected TextDrawableItem getTextData()
    {
        return textData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        if (name.equalsIgnoreCase("Anim_Events"))
        {
            int ids[] = StringUtils.splitInt(value, ',');
            if (ids!=null && ids.length > 0)
            {
                List<AnimationStep> subList = new ArrayList<AnimationStep>();
                // Each id is looked up as "Anim_Event" plus the id under type 41, and ids with no
                // entry are skipped: "3,4" with only 4 present yields a one-step list. The list is
                // set even when every lookup fails, so the item then gets an empty list.
                for (int i : ids)
                {
                    Object tagData = mParserSet.getParserData(41, "Anim_Event"+i, null);
                    if (tagData != null)
                        subList.add((AnimationStep)tagData);
                }
                textData.setItems(subList);
            }
        }
        else if (name.equalsIgnoreCase("Text"))
        {
            textData.setText(value);
        }
        else if (name.equalsIgnoreCase("Text_Size"))
        {
            textData.setTextSize(ConvertUtils.getFloat(value));
        }
        else if (name.equalsIgnoreCase("Text_Color"))
        {
            textData.setTextColor(ConvertUtils.getColor(value));
        }
        else if (name.equalsIgnoreCase("Pos"))
        {
            float floats[] = StringUtils.splitFloat(value, ",");
            // Pos needs exactly two floats, x then y; "5" alone or three numbers leave the offset
            // unchanged.
            if (floats != null && floats.length == 2)
            {
                textData.setOffset(floats[0], floats[1]);
            }
        }
        else if (name.equalsIgnoreCase("Coordinate"))
        {
            // Coordinate, Size_Adapt_Type and Size_Ratio are stored as alignment, layer and scale
            // respectively.
            textData.setAlignment(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Size_Adapt_Type"))
        {
            textData.setLayer(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Size_Ratio"))
        {
            textData.setScale(ConvertUtils.getFloat(value));
        }
        else
        {
            return super.parserProperty(name, value);
        }
        return true;
    }
}
