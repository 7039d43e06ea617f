/*
 * Builds a tree of XmlElement from XML text with a pull parser, using a stack of open elements to
 * attach each new element to its parent. Only elements with no children keep their trimmed text.
 * Null input or any parse failure leaves the root null, so callers must check getRoot.
 */
package com.iflytek.common.util.data.pullxml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/** Parses XML text into a tree of XmlElement with a pull parser. */
public final class XmlParser {

    private final XmlElement mRoot;

    private XmlParser(XmlElement root) {
        mRoot = root;
    }

    /** The root element, or null when the text held none or could not be read. */
    public XmlElement getRoot() {
        return mRoot;
    }

    public static XmlParser parse(String xml) {
        if (xml == null) {
            return new XmlParser(null);
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Deque<XmlElement> stack = new ArrayDeque<XmlElement>();
            XmlElement root = null;
            StringBuilder text = new StringBuilder();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    XmlElement element = new XmlElement(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root, and every later one is added as a
                    // child of the element on top of the stack.
                    if (stack.isEmpty()) {
                        root = element;
                    } else {
                        stack.peek().addChild(element);
                    }
                    stack.push(element);
                    // The buffer restarts at each start tag, so any text a parent holds before a
                    // child is lost.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    XmlElement element = stack.pop();
                    // Parents keep a null value: in "<a>x<b>1</b></a>", b gets "1" and a gets
                    // nothing.
                    if (element.getSubElements().isEmpty()) {
                        element.setValue(text.toString().trim());
                    }
                    // Clearing after each end tag stops a closed child's text from flowing into
                    // the next sibling or into the parent.
                    text.setLength(0);
                }
                event = parser.next();
            }
            return new XmlParser(root);
        } catch (Exception e) {
            // A partly built tree is discarded, so a document that fails halfway gives no root at
            // all.
            return new XmlParser(null);
        }
    }
}
