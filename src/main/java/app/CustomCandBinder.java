/*
 * Serves custom candidate data to remote callers through the IME state provider taken from the
 * activator's service manager. Loading and updating are asynchronous. The provider reports back
 * through CustomCandLoadListener or CustomCandUpdateListener, which call
 * BundleActivatorImpl.refreshCustomCand with the converted data. That flag is true for loads and
 * false for updates. When no provider exists, both paths call refreshCustomCand at once with null
 * data and the same flag.
 */
package app;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;
import com.iflytek.inputmethod.depend.main.services.IBinderCustomCand;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

public class CustomCandBinder implements IBinderCustomCand {

    final BundleActivatorImpl activator;

    public CustomCandBinder(BundleActivatorImpl bundleactivatorimpl) {
        activator = bundleactivatorimpl;
    }

    @Override
    public void regesterCustomCandFinishCallback(ICustomCandFinishListener icustomcandfinishlistener) {
        // Registration is skipped entirely when the activator has no callback list.
        if (BundleActivatorImpl.getCustomCandCallbacks(activator) != null) {
            BundleActivatorImpl.getCustomCandCallbacks(activator).register(icustomcandfinishlistener);
        }
    }

    @Override
    public void unregesterCustomCandFinishCallback(ICustomCandFinishListener icustomcandfinishlistener) {
        if (BundleActivatorImpl.getCustomCandCallbacks(activator) != null) {
            BundleActivatorImpl.getCustomCandCallbacks(activator).unregister(icustomcandfinishlistener);
        }
    }

    @Override
    public boolean isSupportCustom() {
        boolean flag;
        CustomCandListener customcandlistener;
        flag = false;
        customcandlistener = BundleActivatorImpl.getServiceManager(activator).getImeStateProvider();
        // A missing provider counts as unsupported. Otherwise the answer is whatever the provider
        // reports about being loaded.
        if (customcandlistener == null) {
            flag = false;
        } else {
            flag = customcandlistener.isLoaded();
        }
        return flag;
    }

    @Override
    public void loadCustomCand() {
        CustomCandListener customcandlistener = BundleActivatorImpl.getServiceManager(activator).getImeStateProvider();
        if (customcandlistener != null) {
            // The listener is given this binder so it can reach the activator once the
            // asynchronous load finishes.
            customcandlistener.loadAsync(new CustomCandLoadListener(this));
        } else {
            BundleActivatorImpl.refreshCustomCand(activator, null, true);
        }
    }

    @Override
    public boolean updateCustomCand(CustomCandData customcanddata) {
        boolean flag;
        CustomCandListener customcandlistener;
        flag = false;
        customcandlistener = BundleActivatorImpl.getServiceManager(activator).getImeStateProvider();
        if (customcandlistener != null) {
            // The public CustomCandData is converted to LocalCustomCandData before posting. The
            // returned flag is the provider's answer, and it stays false when there is no
            // provider, even though the refresh below still runs.
            flag = customcandlistener.postUpdate(LocalCustomCandData.fromCustomCandData(customcanddata), new CustomCandUpdateListener(this));
        } else {
            BundleActivatorImpl.refreshCustomCand(activator, null, false);
        }
        return flag;
    }

    @Override
    public float getCustomCandScale() {
        CustomCandListener customcandlistener;
        float scale;
        // 1.0 is the fallback scale, used when there is no provider or the provider returns no
        // style.
        scale = 1.0F;
        customcandlistener = BundleActivatorImpl.getServiceManager(activator).getImeStateProvider();
        if (customcandlistener != null) {
            CandidateStyle candidatestyle = customcandlistener.getStyle(false);
            if (candidatestyle != null) {
                scale = candidatestyle.scale;
            }
        }
        return scale;
    }
}
