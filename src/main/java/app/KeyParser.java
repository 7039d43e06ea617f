/*
 * Turns the property pairs of one key into a CompositeItem: bounds and touch bounds, an outer
 * style, a list of cell slots with their own styles, and per-cell key codes, input text and styles
 * for click, long press and the four directions. Per-direction names call the same setters with
 * the cell index from the class comment, so a new direction needs its own code, input and style
 * branches with a new index. Styles are looked up through mParserSet under type 5 as "Style" plus
 * a number, which is copied into the style with setWidth. newParserData must run first, because
 * every branch writes into keyData.
 */
package app;

import android.graphics.Rect;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.depend.input.KeyCode;

import java.util.ArrayList;

/**
 * Builds a key's CompositeItem. Cell indices used here: Click 0, LongPress 1, Left 2, Up 3, Right 4,
 * Down 5, LongPressUp 6, Long_Press_Left 7, Long_Press_Up 8, Long_Press_Right 9, Long_Press_Down
 * 10.
 */
public class KeyParser extends AbsComplexDataParser
{
    /**
     * Holds the result for the current parse; obtainResult returns this same object, so a later
     * newParserData replaces it rather than clearing it.
     */
    private CompositeItem keyData;
    
    @Override
    protected Object obtainResult()
    {
        return getKeyData();
    }
    
    public void newParserData()
    {
        keyData = new CompositeItem();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected CompositeItem getKeyData()
    {
        return keyData;
    }
    
    protected boolean parserProperty(String name, String value) 
    {
        // Rect sets the drawn bounds and Touch_Rect a separate hit area; both are parsed by
        // StringUtils.splitRect.
        if (name.equalsIgnoreCase("Rect"))
        {
            keyData.setBounds(StringUtils.splitRect(value));
        }
        else if (name.equalsIgnoreCase("Touch_Rect"))
        {
            keyData.setTouchBounds(StringUtils.splitRect(value));
        }
        else if (name.equalsIgnoreCase("Back_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    // Integer.valueOf needs the value to be a decimal integer and throws
                    // NumberFormatException on anything else; "8" looks up "Style8" and then gets
                    // setWidth(8).
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setStyle(simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Fore_Style"))
        {
            // parseStateList returns null when the number of ints is not a multiple of seven, and
            // then no cells are set at all.
            ArrayList<CellSlot> states = parseStateList(value);
            if (states!=null && states.size()>0)
            {
                for (int i = 0; i < states.size(); i++)
                {
                    Object tagData = mParserSet.getParserData(5, "Style"+states.get(i).getKey(), null);
                    if (tagData != null)
                    {
                        DrawableConfig simpleData = (DrawableConfig)tagData;
                        // A slot whose style lookup fails still stays in the list handed to
                        // setCells, just without a style set on it here.
                        simpleData.setWidth(states.get(i).getKey());
                        states.get(i).setStyle(simpleData);
                    }
                }
                keyData.setCells(states);
            }
            
        }
        else if (name.equalsIgnoreCase("Mode"))
        {
            // Mode and Extra_Mode store the whole comma-separated int array; when splitInt returns
            // null the previous array stays.
            int[] ints = StringUtils.splitInt(value, ',');
            if (ints != null)
            {
                keyData.setModes(ints);
            }
        }
        else if (name.equalsIgnoreCase("Click_Code"))
        {
            // Code properties pass through KeyCode.parseCode, while Input properties store the raw
            // text for the same cell.
            keyData.setCellMode(0, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Click_Input"))
        {
            keyData.setCellText(0, value);
        }
        else if (name.equalsIgnoreCase("Click_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(0, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Click_Target"))
        {
            // Click_Target is an int stored with setCellLabelValue on cell 0; no other cell gets a
            // target property in this parser.
            keyData.setCellLabelValue(0, ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Left_Code"))
        {
            keyData.setCellMode(2, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Left_Input"))
        {
            keyData.setCellText(2, value);
        }
        else if (name.equalsIgnoreCase("Left_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(2, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("LongPress_Code"))
        {
            keyData.setCellMode(1, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("LongPressUp_Code"))
        {
            // LongPressUp_Code writes cell 6, unlike Long_Press_Up_Code further down, which writes
            // cell 8.
            keyData.setCellMode(6, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("LongPress_Input"))
        {
            if (value != null)
            {
                // A single character becomes the long-press cell's text; longer values become a
                // label instead, and this branch writes no cell 1 text for them.
                if (value.length() == 1)
                {
                    keyData.setCellText(1, value);
                }
                else
                {
                    // An optional "\index" suffix gives the label index; otherwise the middle is used
                    int align = value.lastIndexOf('\\');
                    // The default index is the middle: "abcde" gives 5/2 = 2. With "abcde\4" the
                    // backslash sits at 5, so the index becomes 4 and the label text is "abcde". A
                    // backslash at position 0, as in "\5", is not taken as a separator because
                    // align must be above zero, so that value keeps its text and gets index 1.
                    int labelIndex = value.length()/2;
                    if (align > 0)
                    {
                        labelIndex = ConvertUtils.getInt(value.substring(align+1));
                        value = value.substring(0, align);
                    }
                    // Only an empty input reaches this check empty, since a stripped value keeps
                    // at least one character before the backslash; an empty input sets no label.
                    if (!TextUtils.isEmpty(value))
                    {
                        keyData.setLabel(value, labelIndex);
                    }
                }
                
            }
        }
        else if (name.equalsIgnoreCase("LongPress_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(1, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Up_Code"))
        {
            keyData.setCellMode(3, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Up_Input"))
        {
            keyData.setCellText(3, value);
        }
        else if (name.equalsIgnoreCase("Up_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(3, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Right_Code"))
        {
            keyData.setCellMode(4, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Right_Input"))
        {
            keyData.setCellText(4, value);
        }
        else if (name.equalsIgnoreCase("Right_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(4, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Down_Code"))
        {
            keyData.setCellMode(5, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Down_Input"))
        {
            keyData.setCellText(5, value);
        }
        else if (name.equalsIgnoreCase("Down_Style"))
        {
            if (mParserSet != null)
            {
                Object tagData = mParserSet.getParserData(5, "Style"+value, null);
                if (tagData != null)
                {
                    DrawableConfig simpleData = (DrawableConfig)tagData;
                    simpleData.setWidth(Integer.valueOf(value));
                    keyData.setCellStyle(5, simpleData);
                }
            }
        }
        else if (name.equalsIgnoreCase("Key_Type"))
        {
            // Key_Type, Key_State and ID are plain ints stored as layout type, layout flag and
            // item id.
            keyData.setLayoutType(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Key_State"))
        {
            keyData.setLayoutFlag(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("ID"))
        {
            keyData.setItemId(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("X_Offset"))
        {
            keyData.setHorizontalOffsetKey(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Y_Offset"))
        {
            keyData.setVerticalOffsetKey(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("Extra_Mode"))
        {
            int[] ints = StringUtils.splitInt(value, ',');
            if (ints != null)
            {
                keyData.setExtraModes(ints);
            }
        }
        else if (name.equalsIgnoreCase("Long_Press_Up_Code"))
        {
            // The four Long_Press_* codes fill cells 7 to 10 in left, up, right, down order, not
            // in the order the branches are written.
            keyData.setCellMode(8, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Long_Press_Left_Code"))
        {
            keyData.setCellMode(7, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Long_Press_Down_Code"))
        {
            keyData.setCellMode(10, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Long_Press_Right_Code"))
        {
            keyData.setCellMode(9, KeyCode.parseCode(value));
        }
        else if (name.equalsIgnoreCase("Key_Anim_Style"))
        {
            // Key_Anim_Style and All_Fore_Anim_Style are stored as the first and second offset
            // keys, separate from the X and Y offset keys above.
            keyData.setFirstOffsetKey(ConvertUtils.getInt(value));
        }
        else if (name.equalsIgnoreCase("All_Fore_Anim_Style"))
        {
            keyData.setSecondOffsetKey(ConvertUtils.getInt(value));
        }
        
        
        // Every name, known or not, reports true, so unknown properties are dropped without any
        // signal to the caller.
        return true;
    }
    
    // Each entry is 7 ints: key, left, top, right, bottom, horizontal key, vertical key
    private ArrayList<CellSlot> parseStateList(String value)
    {
        // Stays null when splitInt gives null or no ints, so callers must check for null as well
        // as size.
        ArrayList<CellSlot> states = null;
        
        int[] ints = StringUtils.splitInt(value, ',');
        if (ints!=null && ints.length > 0)
        {
            // Worked case: "1,0,0,10,10,2,3,4,0,10,20,30,5,6" has 14 ints, giving two slots; the
            // first has key 1, bounds (0,0,10,10), horizontal key 2 and vertical key 3. Fifteen
            // ints fail the modulo check and return null.
            int length = ints.length/7;
            if (ints.length%7 == 0)
            {
                states = new ArrayList<CellSlot>(length);
                for (int i = 0; i < length; i++)
                {
                    Rect rect = new Rect(ints[i*7+1], ints[i*7+2], ints[i*7+3], ints[i*7+4]);
                    CellSlot state = new CellSlot();
                    state.setBounds(rect);
                    state.setKey(ints[i*7]);
                    state.setHorizontalKey(ints[i*7+5]);
                    state.setVerticalKey(ints[i*7+6]);
                    states.add(state);
                }
            }
        }
        
        return states;
    }
}
