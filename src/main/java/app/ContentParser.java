/*
 * Turns a CONTENT entry of comma-separated ids into a list of ExtraItem objects, each resolved
 * through parser type 5 in the shared parser set. newParserData starts an empty list for each
 * section, parserProperty appends to it, and obtainResult returns it.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.ArrayList;

public final class ContentParser extends AbsComplexDataParser
{
    private ArrayList<ExtraItem> items;

    @Override
    protected Object obtainResult()
    {
        return getItems();
    }

    protected ContentParser()
    {

    }

    @Override
    public void newParserData()
    {
        items = new ArrayList<ExtraItem>();
    }

    @Override
    protected void newPreParser()
    {

    }

    protected ArrayList<ExtraItem> getItems()
    {
        return items;
    }

    @Override
    protected boolean parserProperty(String key, String value)
    {
        boolean result = false;
        // Ids that resolve to null are skipped without notice, so "a,b,c" with only b defined
        // gives a one-item list. An empty or unsplittable value reports the key as unhandled.
        if(key.equalsIgnoreCase("CONTENT")){
            String[] splitString = StringUtils.splitString(value, ',');
            if(splitString == null || splitString.length == 0){
                return false;
            }
            for (String idAndType : splitString) {
                ExtraItem item = (ExtraItem) mParserSet.getParserData(5, idAndType, null);
                if(item != null){
                    items.add(item);
                }

            }
            result = true;
        }
        return result;
    }

}
