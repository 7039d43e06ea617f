/*
 * Builds a SimpleDrawableItem: the Image property names an entry fetched from mParserSet under
 * type 6, and all other names go to BaseElementParser.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class ImageParser2 extends BaseElementParser
{
    private SimpleDrawableItem imageData;
    
    @Override
    protected Object obtainResult()
    {
        return getImageData();
    }
    
    public void newParserData()
    {
        imageData = new SimpleDrawableItem();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected SimpleDrawableItem getImageData()
    {
        return imageData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        boolean hasProperty = false;
        if (name.equalsIgnoreCase("Image"))
        {
            // The key uses the value after ConvertUtils.getInt, not the raw text, so it is "Image"
            // followed by whatever int that call returns.
            int mediaID = ConvertUtils.getInt(value);
            Object tagData = mParserSet.getParserData(6, "Image"+mediaID, null);
            if (tagData != null)
            {
                imageData.setEffect((DrawableSpec)tagData);
            }
            // Image reports handled even when no entry is found and the effect stays unset.
            hasProperty = true;
        }
        else
        {
            hasProperty = super.parserProperty(name, value);
        }
        return hasProperty;
    }
}
