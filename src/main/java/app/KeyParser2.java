package app;

import com.iflytek.common.util.data.ConvertUtils;

import java.util.HashMap;

/**
 * Reads one section of key.ini: SPACING is the gap in pixels between the keys of the row or
 * grid the section names. A section without SPACING gives null.
 */
public class KeyParser2 {

    public Object getParserResult(HashMap<String, String> props, String params) {
        if (props == null) {
            return null;
        }
        for (String key : props.keySet()) {
            if ("SPACING".equalsIgnoreCase(key)) {
                SkinInfo info = new SkinInfo();
                info.setSpacing(ConvertUtils.getInt(props.get(key)));
                return info;
            }
        }
        return null;
    }
}
