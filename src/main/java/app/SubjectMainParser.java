/*
 * Fills a fresh StyleSheet from one section, key by key. Plain values are converted in place,
 * while LAYOUT, TOUCH and the four name lists are looked up as sections of other parsers through
 * mParserSet, so the sheet holds built objects rather than names. Any key it does not know is
 * ignored and parsing goes on.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * The [SUBJECT] section of an old theme's subject.ini (parser 16), read into a StyleSheet: the
 * theme's colours (BASE_COLOR, TEXT_COLOR, STROKE_COLOR), its alpha (ALPHA, 0 to 1) and whether
 * it keeps upper-case letters (ENABLED), the keyboard layout (LAYOUT, parser 19) and touch
 * selector (TOUCH, parser 36), and comma lists of the sections it uses, each stored under its
 * own name: BITMAPS (parser 21), STATE_LISTS (18), AREAS (31) and KEYS (20).
 */
public class SubjectMainParser extends AbsComplexDataParser {

    private StyleSheet sheet;

    @Override
    public void newParserData() {
        sheet = new StyleSheet();
    }

    @Override
    protected void newPreParser() {
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("BASE_COLOR")) {
            sheet.setBaseColor(ConvertUtils.getColor(value));
        } else if (key.equalsIgnoreCase("TEXT_COLOR")) {
            sheet.setTextColor(ConvertUtils.getColor(value));
        } else if (key.equalsIgnoreCase("STROKE_COLOR")) {
            sheet.setStrokeColor(ConvertUtils.getColor(value));
        } else if (key.equalsIgnoreCase("ALPHA")) {
            sheet.setAlpha(ConvertUtils.getFloat(value));
        } else if (key.equalsIgnoreCase("ENABLED")) {
            sheet.setEnabled(ConvertUtils.getBool(value));
        } else if (mParserSet == null) {
            return true;
        } else if (key.equalsIgnoreCase("LAYOUT")) {
            // The name is trimmed so spaces around the value do not break the lookup.
            sheet.setLayout((SolidColorBuilder) mParserSet.getParserData(19, value.trim(), null));
        } else if (key.equalsIgnoreCase("TOUCH")) {
            sheet.setSelector((ShadowStyleBuilder) mParserSet.getParserData(36, value.trim(), null));
        } else if (key.equalsIgnoreCase("BITMAPS")) {
            // Each listed name is looked up and stored under that name; a name whose lookup gives
            // null is left out.
            for (String name : names(value)) {
                RegionGridItem item = (RegionGridItem) mParserSet.getParserData(21, name, null);
                if (item != null) {
                    sheet.putBitmap(name, item);
                }
            }
        } else if (key.equalsIgnoreCase("STATE_LISTS")) {
            for (String name : names(value)) {
                StyleBuilder item = (StyleBuilder) mParserSet.getParserData(18, name, null);
                if (item != null) {
                    sheet.putStateList(name, item);
                }
            }
        } else if (key.equalsIgnoreCase("AREAS")) {
            for (String name : names(value)) {
                StateStyleBuilder item = (StateStyleBuilder) mParserSet.getParserData(31, name, null);
                if (item != null) {
                    // Areas are stored in the sheet's gradient map.
                    sheet.putGradient(name, item);
                }
            }
        } else if (key.equalsIgnoreCase("KEYS")) {
            // E.g. "key_a, key_b" looks up the parser 20 sections key_a and key_b and stores each
            // one found under its own name.
            for (String name : names(value)) {
                BackgroundBuilder item = (BackgroundBuilder) mParserSet.getParserData(20, name, null);
                if (item != null) {
                    sheet.putBackground(name, item);
                }
            }
        }
        return true;
    }

    /**
     * Splits a comma list and trims each name; a null split result gives an empty array, so the
     * loops above run zero times.
     */
    private static String[] names(String value) {
        String[] names = StringUtils.splitString(value, ',');
        if (names == null) {
            return new String[0];
        }
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        return names;
    }

    @Override
    protected Object obtainResult() {
        return sheet;
    }
}
