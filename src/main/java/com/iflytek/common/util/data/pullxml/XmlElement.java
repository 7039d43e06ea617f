package com.iflytek.common.util.data.pullxml;

public final class XmlElement {
}
