package app;

import com.iflytek.common.util.data.StringUtils;

import java.util.HashMap;

/**
 * Reads one section of offset.ini / offset-land.ini: OFFSET is the comma-separated shift in
 * pixels of the default resolution (first the shift along the axis of the key, then the extra
 * size), e.g. OFFSET=0,12.
 */
public class OffsetParser {

    /**
     * The OFFSET values of the section, or null when it has fewer than two that can be read
     * (rescaling needs both).
     */
    public int[] getParserResult(HashMap<String, String> props, String params) {
        if (props == null) {
            return null;
        }
        String value = null;
        for (String key : props.keySet()) {
            if ("OFFSET".equalsIgnoreCase(key)) {
                value = props.get(key);
                break;
            }
        }
        if (value == null) {
            return null;
        }
        int[] offsets = StringUtils.splitInt(value.replace(" ", ""), ',');
        return offsets != null && offsets.length >= 2 ? offsets : null;
    }
}
