/*
 * Declares font operations for other bundles: loading through an IFontLoadCallback, a register and
 * unregister pair for IFontDataObserver, and install, uninstall, enable and disable calls. Fonts
 * are named by string, uninstall takes a list of them, install reports to an
 * IImeInstallResultListener, and getCurrentEnableFont answers with a LocalFontItem.
 */
package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import java.util.List;

/**
 * The font service that the main bundle publishes to other bundles by this interface name.
 */
public interface IRemoteFont {

    void loadFonts(IFontLoadCallback ifontloadcallback);

    void registerObserver(IFontDataObserver ifontdataobserver);

    void unregisterObserver(IFontDataObserver ifontdataobserver);

    boolean isFontInstalled(String s);

    void installFont(String s, IImeInstallResultListener iimeinstallresultlistener);

    void uninstallFont(List<String> list);

    void enableFont(String s);

    void disableCurrentFont();

    void enableSystemFont();

    LocalFontItem getCurrentEnableFont();
}
