/*
 * Read-only view of a search suggestion: word text, link URL, and integer source, display and
 * action codes.
 */
package com.iflytek.inputmethod.depend.input.smartdecode.interfaces;

public interface ISearchSmartSugWord {
    String getWord();

    String getLinkUrl();

    /**
     * 返回当前的搜索来源
     */
    int getSource();

    /**
     * 返回显示样式类型
     */
    int getShowType();

    /**
     * 返回动作类型
     */
    int getAction();
}
