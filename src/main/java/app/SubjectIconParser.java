package app;

import android.graphics.Rect;
import android.graphics.RectF;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;


/**
 * A bitmap region of an old theme (parser 21): the style naming the image (STYLE), the mode
 * (MODE, 2 crops REGION "left,top,right,bottom" out of that image) and its index (INDEX).
 */
public class SubjectIconParser extends AbsComplexDataParser {

    private RegionGridItem item;

    @Override
    public void newParserData() {
        item = new RegionGridItem();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("STYLE")) {
            item.setValue(SubjectStyleParser.findStyle(mParserSet, value));
        } else if (key.equalsIgnoreCase("MODE")) {
            item.setMode(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("REGION")) {
            Rect r = StringUtils.splitRect(value);
            if (r != null) {
                item.setRegion(new RectF(r));
            }
        } else if (key.equalsIgnoreCase("INDEX")) {
            item.setIndex(ConvertUtils.getInt(value));
        }
        return true;
    }

    @Override
    protected Object obtainResult() {
        return item;
    }
}
