/*
 * Fills a GridStyleBuilder from one ini section. The framework calls newParserData to create a
 * fresh builder, then feeds each key/value pair to parserProperty, and obtainResult hands the
 * builder back. Style values are resolved through the shared parser set: Back_Style through parser
 * type 4 under "Style"+value, and the indicator and content styles through type 3.
 */
package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

class BackStyleParser extends AbsComplexDataParser
{
    private GridStyleBuilder builder;

    @Override
    protected Object obtainResult()
    {
        return getBuilder();
    }

    @Override
    public void newParserData()
    {
        builder = new GridStyleBuilder();
    }

    @Override
    protected void newPreParser()
    {

    }

    protected GridStyleBuilder getBuilder()
    {
        return builder;
    }
    
    @Override
    protected boolean parserProperty(String key, String value)
    {
        boolean result = false;
        // Key matching ignores case. For Back_Style=2 the drawable is looked up as "Style2" and
        // its width is set to 2, the same number as in the key. A non-numeric value makes
        // Integer.valueOf throw.
        if(key.equalsIgnoreCase("Back_Style")){
            if (mParserSet != null) {
                DrawableConfig data = (DrawableConfig) mParserSet.getParserData(4, "Style"+value, null);
                if(data != null){
                    data.setWidth(Integer.valueOf(value).intValue());
                    builder.setStyle(data);
                }
            }
            // The key counts as handled even when there is no parser set or no matching drawable.
            result = true;
        }else if(key.equalsIgnoreCase("STYLE_INDICATOR")){
            StyleLayout loadStyle = loadStyle(value);
            builder.setMainStyle(loadStyle);
            result = true;
        }else if(key.equalsIgnoreCase("STYLE_CONTENT")){
            StyleLayout loadStyle = loadStyle(value);
            builder.setSubStyle(loadStyle);
            result = true;
        }

        return result;
    }

    /**
     * Returns null when no parser set is attached, so setMainStyle and setSubStyle can receive
     * null.
     */
    private StyleLayout loadStyle(String key){
        StyleLayout result = null;
        if (mParserSet != null) {
            result = (StyleLayout) mParserSet.getParserData(3, key, null);
        }
        return result;
    }

}
