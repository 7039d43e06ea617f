/*
 * Resolves parsed data for a parser id and file path, using the PropFileParseFrame's search tags,
 * parsers and data pool. Tags are looked up in list order. With cover type none, the first tag
 * that has properties wins, and its result can be cached per tag and path. Otherwise, the
 * properties of every found tag are merged. The parser then builds the result from the chosen
 * properties.
 */
package app;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.parse.entity.PropAttributeCoverType;
import com.iflytek.inputmethod.common.parse.interfaces.IBaseDataParser;
import com.iflytek.inputmethod.common.parse.interfaces.IParserSet;

import java.util.ArrayList;
import java.util.HashMap;

public class PropParserSet implements IParserSet {

    final PropFileParseFrame frame;

    private PropParserSet(PropFileParseFrame frame) {
        this.frame = frame;
    }

    public PropParserSet(PropFileParseFrame frame, PlaceholderC placeholder) {
        this(frame);
    }

    @Override
    public Object getParserData(int parserId, String path, HashMap<String, String> params) {
        Object parserData = null;
        ArrayList<String> tagList = frame.mSearchPaths.get(parserId);
        IBaseDataParser parser = frame.mParsers.get(parserId);
        // An id missing from either the search paths or the parsers yields null.
        if (tagList == null || parser == null) {
            return null;
        }
        HashMap<String, String> propMap = null;
        String selectedTag = null;
        PropAttributeCoverType type = frame.getCorverType();
        boolean isCacheParserData = frame.isCacheParsedData();
        // For example, with tags [a, b, c] where only b and c have properties, this branch picks
        // b's properties, while the other branch merges b and c.
        if (type == PropAttributeCoverType.none) {
            for (String tag : tagList) {
                propMap = frame.getPropsOfTag(tag, path);
                if (propMap != null) {
                    selectedTag = tag;
                    break;
                }
            }
        } else {
            ArrayList<HashMap<String, String>> propList = new ArrayList<HashMap<String, String>>();
            for (String tag : tagList) {
                HashMap<String, String> tmpProp = frame.getPropsOfTag(tag, path);
                if (tmpProp != null) {
                    propList.add(tmpProp);
                }
            }
            if (propList.size() > 0) {
                propMap = frame.mergeProp(params, propList);
            }
        }
        // selectedTag is set only in the none branch, so merged results are never read from or
        // written to the pool.
        if (selectedTag != null && isCacheParserData) {
            Object obj = frame.mParserDataPool.getData(selectedTag, path);
            if (obj != null) {
                return obj;
            }
        }
        if (propMap != null) {
            parser.setParserSet(frame.mIParserSetImpl);
            if (selectedTag != null) {
                parserData = parser.getParserResult(propMap, params);
                if (parserData != null && isCacheParserData) {
                    frame.mParserDataPool.addData(selectedTag, path, parserData);
                }
            } else {
                // For merged properties, params go only to mergeProp and the parser receives null.
                parserData = parser.getParserResult(propMap, null);
            }
        }
        // Null when no tag had properties or the parser returned null.
        return parserData;
    }
}
