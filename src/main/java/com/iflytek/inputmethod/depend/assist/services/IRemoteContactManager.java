package com.iflytek.inputmethod.depend.assist.services;

import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;

import java.util.List;

/**
 * The contacts of the phone as the contact bundle serves them to the keyboard: all names, and
 * the contacts whose name matches a word.
 */
public interface IRemoteContactManager {

    /**
     * The names of all contacts; with refresh the contacts are read again first.
     */
    List<String> queryAllContactsName(boolean refresh);

    /**
     * The contacts whose name is the word (or starts with it when not exact).
     */
    List<ContactEngineItem> queryContactSetByName(boolean withNumbers, String name, boolean exact);
}
