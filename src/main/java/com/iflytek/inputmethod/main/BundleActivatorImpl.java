package com.iflytek.inputmethod.main;

import android.content.Context;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import app.ImeManager;

/**
 * The main bundle's start: creates the keyboard (ImeManager) and publishes it as ImeProxy for
 * FlyIME, together with the main process's values (IMainProcess) and the keyboard's life cycle
 * for other components (IRemoteIme).
 */
public class BundleActivatorImpl implements BundleActivator {
    private Context context;
    private ImeManager imeManager;
    private ImeLifeCycleManager lifeCycleManager;
    private MainProcessImpl mainProcess;

    @Override
    public void start(BundleContext bundleContext) {
        context = bundleContext.getBundleAppContext(this);
        mainProcess = new MainProcessImpl();
        bundleContext.publishService(IMainProcess.class.getName(), mainProcess);

        lifeCycleManager = new ImeLifeCycleManager();
        imeManager = new ImeManager(bundleContext);
        imeManager.setLifeCycle(lifeCycleManager);
        bundleContext.publishService(IRemoteIme.class.getName(), lifeCycleManager);
        bundleContext.publishService(ImeProxy.class.getName(), imeManager);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        bundleContext.removeService(ImeProxy.class.getName());
        bundleContext.removeService(IRemoteIme.class.getName());
        bundleContext.removeService(IMainProcess.class.getName());
        imeManager = null;
    }

    public static Context getContext(BundleActivatorImpl activator) {
        return activator.context;
    }
}
