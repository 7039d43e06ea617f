/*
 * Builds a PropFileParseFrame with two parser ids: 1 parses key sections and 2 parses style
 * sections. The key parser resolves its STYLE property by asking the frame's shared parser set for
 * a style section. Search paths are registered per id, with one key file and two style files in
 * order. Results are cached per section until the parsed data is cleared, and nothing is found
 * once the paths are unregistered. The test writes the ini files to a temporary folder, then
 * checks the leading BOM, comment lines, spaces, values containing '=', caching and lookups across
 * files.
 */
package com.iflytek.inputmethod.common.parse;

import android.util.Pair;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Sections of ini files become data through the registered parsers, looking up each other. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PropFileParseFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static class Style {
        String color;
    }

    static class Key {
        String text;
        Style style;
    }

    /**
     * For each section, newParserData starts a fresh Style, parserProperty fills it and
     * obtainResult hands it back; parserProperty returns true only for the COLOR key.
     */
    static class StyleParser extends AbsSimpleDataParser {
        Style style;

        @Override
        protected void newParserData() {
            style = new Style();
        }

        @Override
        protected boolean parserProperty(String key, String value) {
            if (key.equalsIgnoreCase("COLOR")) {
                style.color = value;
                return true;
            }
            return false;
        }

        @Override
        protected Object obtainResult() {
            return style;
        }
    }

    static class KeyParser extends AbsComplexDataParser<Key> {
        Key key;

        @Override
        protected void newParserData() {
            key = new Key();
        }

        @Override
        protected void newPreParser() {
        }

        @Override
        protected boolean parserProperty(String name, String value) {
            if (name.equalsIgnoreCase("TEXT")) {
                key.text = value;
            } else if (name.equalsIgnoreCase("STYLE")) {
                // Asks the parser set for a section under parser id 2, named "Style" plus the
                // value; for example, STYLE=1 looks up Style1 through the style search paths.
                key.style = (Style) mParserSet.getParserData(2, "Style" + value, null);
            }
            // Unlike StyleParser, this returns true for every property name, including unknown
            // ones.
            return true;
        }

        @Override
        protected Object obtainResult() {
            return key;
        }
    }

    class Frame extends PropFileParseFrame {
        @Override
        protected void registerAllDataParser() {
            // These ids are the ones the test later passes to registeParserSearchPath,
            // getParserResult and getParserResultOfAllTag.
            registeDataParser(1, new KeyParser());
            registeDataParser(2, new StyleParser());
        }
    }

    private String write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f.getAbsolutePath();
    }

    @Test
    public void keysResolveTheirStylesFromAnotherFile() throws Exception {
        // Starts with a BOM and a ';' comment line, has spaces around one '=' and a value that
        // itself contains '='; the assertions expect "q" and "w=W", so only the first '='
        // separates name from value.
        String keys = write("key.ini", "\uFEFF; keys\n[KEY_Q]\nTEXT = q\nSTYLE=1\n\n[KEY_W]\nTEXT=w=W\nSTYLE=2\n");
        // Both local.ini and style.ini define Style1, with different colours, while only style.ini
        // defines Style2, so KEY_W's style comes from the second path.
        String local = write("local.ini", "[Style1]\nCOLOR=#ff0000\n");
        String global = write("style.ini", "[Style1]\nCOLOR=#00ff00\n[Style2]\nCOLOR=#0000ff\n");
        Frame frame = new Frame();
        frame.registeParserSearchPath(1, keys);
        ArrayList<String> styles = new ArrayList<String>();
        styles.add(local);
        styles.add(global);
        frame.registeParserSearchPath(2, styles);

        Key q = (Key) frame.getParserResult(1, "KEY_Q");
        assertEquals("q", q.text);
        // the first search path holding the section wins
        assertEquals("#ff0000", q.style.color);
        // A second request for the same section returns the cached object, not a new parse.
        assertSame(q, frame.getParserResult(1, "KEY_Q"));

        // Each pair holds a section name and its parsed result, in file order, so KEY_W is second.
        ArrayList<Pair<String, Object>> all = frame.getParserResultOfAllTag(1);
        assertEquals(2, all.size());
        assertEquals("KEY_W", all.get(1).first);
        Key w = (Key) all.get(1).second;
        assertEquals("w=W", w.text);
        assertEquals("#0000ff", w.style.color);

        assertNull(frame.getParserResult(1, "KEY_X"));
        // After clearing, the next request parses again and builds a new Key, while the search
        // paths stay registered.
        frame.clearAllPasedData();
        assertNotSame(q, frame.getParserResult(1, "KEY_Q"));
        // Without search paths the section can no longer be found, so the result is null.
        frame.unRegisteParserSearchPath();
        assertNull(frame.getParserResult(1, "KEY_Q"));
    }
}
