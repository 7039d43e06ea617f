package com.iflytek.inputmethod.common.contact.interfaces;

import java.util.List;

/**
 * Receives the result of an address book query (contact names or contacts).
 */
public interface ContactQueryListener<T> {

    void onContactQueryFinish(List<T> result);
}
