/*
 * Bridges remote font requests to the FontManager returned by the service manager's
 * getResourceData. When no manager exists, most operations do nothing or return false or null.
 * Loads and installs wrap the remote callback in adapter classes so the manager's local callback
 * types reach the remote side. Observer registration attaches one local FontObserver, created on
 * first registration, to the manager, while remote observers go into the activator's callback
 * list.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;
import com.iflytek.inputmethod.depend.main.services.IRemoteFont;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class FontBinder implements IRemoteFont {

    final BundleActivatorImpl activator;

    public FontBinder(BundleActivatorImpl bundleactivatorimpl) {
        activator = bundleactivatorimpl;
    }

    @Override
    public void loadFonts(IFontLoadCallback ifontloadcallback) {
        // A null callback returns early, since there would be nobody to report success or failure
        // to.
        if (ifontloadcallback == null) {
            return;
        }
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager == null) {
            // Without a manager the failure is reported right away, and a RemoteException from the
            // remote side is swallowed.
            try {
                ifontloadcallback.onLoadFail();
            } catch (RemoteException remoteexception) {
            }
        } else {
            fontmanager.loadFonts(new FontLoadCallbackAdapter(this, ifontloadcallback));
        }
    }

    @Override
    public void registerObserver(IFontDataObserver ifontdataobserver) {
        if (BundleActivatorImpl.getFontObservers(activator) == null || ifontdataobserver == null) {
            return;
        }
        // The local observer is created and attached only once. If no manager exists at that
        // moment, it is stored but not attached, and later calls skip this block because the
        // observer is no longer null.
        if (BundleActivatorImpl.getFontObserver(activator) == null) {
            BundleActivatorImpl.setFontObserver(activator, new FontObserver(activator));
            FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
            if (fontmanager != null)
                fontmanager.addFontObserver(BundleActivatorImpl.getFontObserver(activator));
        }
        // Remote observers go into the activator's list whether or not the local observer could be
        // attached.
        BundleActivatorImpl.getFontObservers(activator).register(ifontdataobserver);
    }

    @Override
    public void unregisterObserver(IFontDataObserver ifontdataobserver) {
        if (BundleActivatorImpl.getFontObservers(activator) == null || ifontdataobserver == null) {
            return;
        } else {
            BundleActivatorImpl.getFontObservers(activator).unregister(ifontdataobserver);
            return;
        }
    }

    @Override
    public boolean isFontInstalled(String s) {
        boolean flag = false;
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager != null)
            flag = fontmanager.isInstalled(s);
        return flag;
    }

    @Override
    public void installFont(String s, IImeInstallResultListener iimeinstallresultlistener) {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        // The first argument to install is null. Results reach the remote listener through
        // FontInstallCallbackAdapter, and nothing is reported when there is no manager.
        if (fontmanager != null)
            fontmanager.install(null, s, new FontInstallCallbackAdapter(this, iimeinstallresultlistener));
    }

    @Override
    public void uninstallFont(List<String> list) {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager != null)
            fontmanager.uninstall(list);
    }

    @Override
    public void enableFont(String s) {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager != null)
            fontmanager.enable(s);
    }

    @Override
    public void disableCurrentFont() {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager != null)
            fontmanager.disableCurrent();
    }

    @Override
    public void enableSystemFont() {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        if (fontmanager != null)
            fontmanager.enableSystem();
    }

    @Override
    public LocalFontItem getCurrentEnableFont() {
        FontManager fontmanager = BundleActivatorImpl.getServiceManager(activator).getResourceData();
        return fontmanager != null?fontmanager.getCurrent():null;
    }

}
