package com.iflytek.common.util.data.pullxml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One element of a parsed XML document: name, attributes, text and child elements. */
public class XmlElement {

    private final String mName;
    private final Map<String, String> mAttributes = new HashMap<String, String>();
    private final List<XmlElement> mChildren = new ArrayList<XmlElement>();
    private String mValue;

    public XmlElement(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    void setValue(String value) {
        mValue = value;
    }

    void addAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    void addChild(XmlElement child) {
        mChildren.add(child);
    }

    public List<XmlElement> getSubElements() {
        return mChildren;
    }

    /** The direct children of the name, in document order (an empty list when none). */
    public List<XmlElement> getSubElement(String name) {
        List<XmlElement> list = new ArrayList<XmlElement>();
        for (XmlElement child : mChildren) {
            if (child.mName.equals(name)) {
                list.add(child);
            }
        }
        return list;
    }
}
