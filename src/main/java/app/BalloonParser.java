/*
 * Turns name/value property pairs into one EmoticonCandidateDrawer: newParserData creates the
 * object, parserProperty is fed each pair and fills it, and obtainResult hands it back. Style
 * properties are looked up by number through mParserSet under type 5 with the key "Style" plus the
 * value. The object found gets that number written through setWidth before it is attached. Size
 * pairs, rects and offsets are parsed straight from the value text.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Builds EmoticonCandidateDrawer from style references and int pairs. Unknown names are ignored but still return
 * true.
 */
public class BalloonParser extends AbsComplexDataParser 
{
    /**
     * Created fresh by newParserData; every branch of parserProperty writes into it, so
     * newParserData has to run before the first property arrives.
     */
    private EmoticonCandidateDrawer balloonData;
    
    @Override
    protected Object obtainResult()
    {
        return getBalloonData();
    }
    
    public void newParserData()
    {
        balloonData = new EmoticonCandidateDrawer();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected EmoticonCandidateDrawer getBalloonData()
    {
        return balloonData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        if (name.equalsIgnoreCase("Back_Style"))
        {
            if (mParserSet != null)
            {
                // A missing style leaves the background unset. The value must be a decimal
                // integer, since Integer.valueOf throws NumberFormatException on other text; for
                // example "12" is looked up as "Style12" and then gets setWidth(12).
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    ImageNameData simpleData = (ImageNameData)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    balloonData.setBackgroundStyle(simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Fore_Style"))
        {
            // Fore_Style, Key_Fore_Style and Key_Back_Style cast the same kind of lookup to
            // TextPropertiesData, ColorPropertiesData and DrawableConfig, so the entry stored
            // under that number must be of the type the name expects or the cast throws
            // ClassCastException.
            Object tagData = mParserSet.getParserData(5, "Style"+value, null);
            if (tagData != null)
            {
                TextPropertiesData simpleData = (TextPropertiesData)tagData;
                simpleData.setWidth(Integer.valueOf(value));
                balloonData.setFrame(simpleData);
            }
        }
        else if (name.equalsIgnoreCase("Padding"))
        {
            // splitRect turns the comma list into a rect that goes to setBounds2;
            // LongPress_Padding below uses the same parsing but calls setPadding.
            balloonData.setBounds2(StringUtils.splitRect(value));
        }
        else if (name.equalsIgnoreCase("Pos"))
        {
            int[] ints = StringUtils.splitInt(value, ',');
            // Exactly two ints are required: "40,30" gives width 40 and height 30, while "40" or
            // "40,30,5" leaves both unchanged.
            if (ints!=null && ints.length == 2)
            {
                balloonData.setWidth(ints[0]);
                balloonData.setHeight(ints[1]);
            }
        }
        else if (name.equalsIgnoreCase("Min_Size"))
        {
            int[] ints = StringUtils.splitInt(value, ',');
            if (ints!=null && ints.length == 2)
            {
                // Min_Size writes through setX and setY, not to the width and height that Pos
                // sets.
                balloonData.setX(ints[0]);
                balloonData.setY(ints[1]);
            }
        }
        else if (name.equalsIgnoreCase("Key_Fore_Style"))
        {
            Object tagData = mParserSet.getParserData(5, "Style"+value, null);
            if (tagData != null)
            {
                ColorPropertiesData simpleData = (ColorPropertiesData)tagData;
                simpleData.setWidth(Integer.valueOf(value));
                balloonData.setTextSpec(simpleData);
            }
        }
        else if (name.equalsIgnoreCase("Key_Back_Style"))
        {
            Object tagData = mParserSet.getParserData(5, "Style"+value, null);
            if (tagData != null)
            {
                DrawableConfig simpleData = (DrawableConfig)tagData;
                simpleData.setWidth(Integer.valueOf(value));
                balloonData.setBackground(simpleData);
            }
        }
        else if (name.equalsIgnoreCase("LongPressItem_Size"))
        {
            int[] ints = StringUtils.splitInt(value, ',');
            if (ints!=null && ints.length == 2)
            {
                balloonData.setOffsetX(ints[0]);
                balloonData.setOffsetY(ints[1]);
            }
        }
        else if (name.equalsIgnoreCase("LongPress_Padding"))
        {
            balloonData.setPadding(StringUtils.splitRect(value));
        }
        else if (name.equalsIgnoreCase("LongPress_Back_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    ImageNameData simpleData = (ImageNameData)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    balloonData.setLongPressBackground(simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("X_Offset"))
        {
            // X_Offset and Y_Offset are single ints read through ConvertUtils.getInt.
            balloonData.setXOffset(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Y_Offset"))
        {
            balloonData.setYOffset(ConvertUtils.getInt(value));
        }
        
        return true;
    }
}
