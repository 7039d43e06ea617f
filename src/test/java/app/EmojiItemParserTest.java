/*
 * Parses one emoji property map with EmojiItemParser and checks the title, file name, code
 * sequence and softbank value it builds.
 */
package app;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmojiItemParserTest {

    @Test
    public void codeListBecomesOneSequenceAndSoftbankKeepsLow16Bits() {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("TITLE", "smile");
        props.put("SRC", "e1.png");
        // Three comma-separated hex code points become one string: two supplementary ones of two
        // chars each, plus one joiner, make 5 chars.
        props.put("code", "1F468,200D,1F469");
        // 65601 is 65536 plus 65, so keeping the low 16 bits leaves 65, the letter A.
        props.put("softbank", "65601");
        EmojiSupportInfo item = (EmojiSupportInfo) new EmojiItemParser().getParserResult(props, null);
        assertEquals("smile", item.getTitle());
        assertEquals("e1.png", item.getFileName());
        assertEquals(new String(Character.toChars(0x1F468)) + "\u200D" + new String(Character.toChars(0x1F469)),
                item.getCode());
        assertEquals(5, item.getCode().length());
        assertEquals("A", item.getSoftbank());
    }
}
