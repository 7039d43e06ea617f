/*
 * Builds a ParsedData from key/value property pairs. newParserData starts a fresh object,
 * parserProperty fills it one key at a time, and obtainResult hands back the object being filled.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public class DataParser extends AbsSimpleDataParser {
    /**
     * Keys match without regard to case. True means the key was recognised, so SEQUENCE counts as
     * handled even though its value is dropped. Unknown keys return false.
     */
    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("CODE")) {
            data.setCode(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("MULTI_INPUT")) {
            data.setMultiInput(StringUtils.splitString(value, ','));
        } else if ( key.equalsIgnoreCase("SEQUENCE")) {
            // ignore
        } else if ( key.equalsIgnoreCase("INPUT")) {
            data.setInput(value);
        } else if ( key.equalsIgnoreCase("HANDLE_TYPE")) {
            data.setHandleType(ConvertUtils.getInt(value));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Null until newParserData runs, so parserProperty and obtainResult rely on that call coming
     * first.
     */
    private ParsedData data;

    @Override
    protected Object obtainResult() {
        return getParsedData();
    }

    @Override
    public void newParserData() {
        data = new ParsedData();
    }

    protected ParsedData getParsedData() {
        return data;
    }
}
