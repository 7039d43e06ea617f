package com.iflytek.inputmethod.main;

import android.content.Context;

import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import app.ImeManager;
import app.SmartDecodeWrapper;
import app.SmartResProvider;

/**
 * The main bundle's start: creates the keyboard (ImeManager) and publishes it as ImeProxy for
 * FlyIME, together with the main process's values (IMainProcess), the input engine the keyboard
 * takes at its start (SmartDecode), the keyboard's life cycle for other components
 * (IRemoteIme), the keyboard's control for other processes (IAppImeBinder) and the phone's
 * contacts (IRemoteContactManager, IContactManager).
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

        ContactManagerImpl contactManager = new ContactManagerImpl(context);
        bundleContext.publishService(IRemoteContactManager.class.getName(), contactManager);
        bundleContext.publishService(IContactManager.class.getName(), contactManager);

        bundleContext.publishService(SmartDecode.class.getName(),
                new SmartDecodeWrapper(bundleContext, new SmartResProvider(context)));

        lifeCycleManager = new ImeLifeCycleManager();
        imeManager = new ImeManager(bundleContext);
        imeManager.setLifeCycle(lifeCycleManager);
        bundleContext.publishService(IRemoteIme.class.getName(), lifeCycleManager);
        bundleContext.publishService(IAppImeBinder.class.getName(), new ImeBinderStub(imeManager, lifeCycleManager));
        bundleContext.publishService(ImeProxy.class.getName(), imeManager);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        bundleContext.removeService(ImeProxy.class.getName());
        bundleContext.removeService(IAppImeBinder.class.getName());
        bundleContext.removeService(IRemoteIme.class.getName());
        bundleContext.removeService(SmartDecode.class.getName());
        bundleContext.removeService(IContactManager.class.getName());
        bundleContext.removeService(IRemoteContactManager.class.getName());
        bundleContext.removeService(IMainProcess.class.getName());
        imeManager = null;
    }

    public static Context getContext(BundleActivatorImpl activator) {
        return activator.context;
    }
}
