package com.iflytek.inputmethod.depend.main.services;

import java.util.List;

/**
 * The msc service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderMsc {

    boolean mscUploadContact(String[] paramArrayOfString);

    void deleteCurrentImportContacts(boolean paramBoolean);

    void saveCurrentImportContacts(String[] paramArrayOfString, boolean paramBoolean);

    List<String> getMScUploadUserword();

    void saveMscUploadUserword(String paramString);

    void updateAuthInfo();

    boolean uploadUserWord(String name, String[] data);

    boolean clearUserCorrection();
}
