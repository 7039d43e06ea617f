package com.iflytek.inputmethod.depend.main.services;

import java.util.List;

/**
 * The msc service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderMsc {

    boolean mscUploadContact(String[] contacts);

    void deleteCurrentImportContacts(boolean isLocal);

    void saveCurrentImportContacts(String[] contacts, boolean isLocal);

    List<String> getMScUploadUserword();

    void saveMscUploadUserword(String text);

    void updateAuthInfo();

    boolean uploadUserWord(String name, String[] data);

    boolean clearUserCorrection();
}
