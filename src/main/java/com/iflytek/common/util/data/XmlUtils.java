/*
 * Reads flat values out of XML text with a pull parser and writes a map as typed preference-style
 * XML. parseResult gathers the text of leaf elements by tag name. writeMapXml opens a map element
 * and lets writeValue choose the element for each entry from the runtime type of its value.
 * writeMapXml flushes the stream it is given but does not close it, so the caller still owns it.
 */
package com.iflytek.common.util.data;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** XML of server answers and of stored preference maps. */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * The text of every element that holds no other element, by tag name (a later element of
     * the same name wins); null when the text is not XML.
     */
    public static HashMap<String, String> parseResult(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            HashMap<String, String> map = new HashMap<String, String>();
            // The tag holds the name of the last start tag seen, and the text buffer restarts at
            // each start tag.
            String tag = null;
            StringBuilder text = new StringBuilder();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    // A value is recorded only if no other element started in between. In
                    // "<a><b>1</b></a>" the end of b records b=1 and clears the tag, so the end of
                    // a records nothing.
                    if (tag != null && tag.equals(parser.getName())) {
                        map.put(tag, text.toString().trim());
                    }
                    tag = null;
                }
                event = parser.next();
            }
            return map;
        } catch (Exception e) {
            // Malformed text, or any other parser failure, gives null rather than a partial map.
            return null;
        }
    }

    /**
     * Writes the map in the shared-preferences XML form: a &lt;map&gt; with one typed element
     * (string, int, long, float, boolean, set) per entry.
     */
    public static void writeMapXml(Map<String, Object> map, OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, StandardCharsets.UTF_8.name());
        // The document is declared UTF-8 and standalone.
        serializer.startDocument(null, Boolean.TRUE);
        serializer.startTag(null, "map");
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                writeValue(serializer, entry.getKey(), entry.getValue());
            }
        }
        serializer.endTag(null, "map");
        serializer.endDocument();
        out.flush();
    }

    private static void writeValue(XmlSerializer s, String name, Object value) throws IOException {
        if (value == null) {
            // A null value becomes an empty element named "null" that carries only the key.
            s.startTag(null, "null");
            s.attribute(null, "name", name);
            s.endTag(null, "null");
        } else if (value instanceof String) {
            s.startTag(null, "string");
            s.attribute(null, "name", name);
            s.text((String) value);
            s.endTag(null, "string");
        } else if (value instanceof Set) {
            s.startTag(null, "set");
            s.attribute(null, "name", name);
            // Set items are written as unnamed string children through String.valueOf, so an
            // Integer 3 in a set is stored as the text "3".
            for (Object item : (Set<?>) value) {
                s.startTag(null, "string");
                s.text(String.valueOf(item));
                s.endTag(null, "string");
            }
            s.endTag(null, "set");
        } else {
            // Any type not listed here, such as Double, falls back to a string element that holds
            // its text, so 1.5 becomes a string "1.5" and does not come back as a number.
            String type = value instanceof Integer ? "int" : value instanceof Long ? "long"
                    : value instanceof Float ? "float" : value instanceof Boolean ? "boolean" : "string";
            s.startTag(null, type);
            s.attribute(null, "name", name);
            if ("string".equals(type)) {
                s.text(String.valueOf(value));
            } else {
                // Numbers and booleans go into a value attribute, which gives, for example, an int
                // element with name "k" and value "3".
                s.attribute(null, "value", String.valueOf(value));
            }
            s.endTag(null, type);
        }
    }
}
