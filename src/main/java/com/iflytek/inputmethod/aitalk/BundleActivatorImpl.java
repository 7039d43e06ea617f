/*
 * Starts and stops the speech recognizer bundle. On start it keeps the bundle's app context and
 * publishes a Binder stub over an AitalkRecognizerImpl, registered under the OnAitalkRecognizer
 * class name. On stop it removes that service by the same name. Static accessors let code that
 * holds the activator read the context and read or set the engine and listener.
 */
package com.iflytek.inputmethod.aitalk;

import android.content.Context;

import app.AitalkEngine;
import app.AitalkRecognizerImpl;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;
import com.iflytek.inputmethod.depend.input.aitalk.services.OnAitalkRecognizer;

/**
 * Aitalk的入口代码
 */
public class BundleActivatorImpl implements BundleActivator
{
    private Context context;

    //for inter process to aitalkSdk
    private OnAitalkRecognizer recognizer = new AitalkRecognizerImpl(this);

    /**
     * Stays null until set through setEngine; getEngine returns whatever was last stored.
     */
    private AitalkEngine engine;

    private IAitalkListener aitalkListener;

    @Override
    public void start(BundleContext bundleContext)
    {
        context = bundleContext.getApplicationContext();

        // The bundle's own app context is the value kept, replacing the application context read
        // just before.
        context = bundleContext.getBundleAppContext(this);

        bundleContext.publishService(OnAitalkRecognizer.class.getName(), new OnAitalkRecognizer.Wrapper(
                new IAitalkRecognizerStub(recognizer),
                OnAitalkRecognizer.class.getName()));

    }

    @Override
    public void stop(BundleContext bundleContext)
    {
        bundleContext.removeService(OnAitalkRecognizer.class.getName());
    }

    public static Context getContext(BundleActivatorImpl activator)
    {
        return activator.context;
    }

    /**
     * Stores the engine and returns the same instance, so the call can be used inside an
     * expression.
     */
    public static AitalkEngine setEngine(BundleActivatorImpl activator, AitalkEngine engine)
    {
        activator.engine = engine;
        return engine;
    }

    public static IAitalkListener setListener(BundleActivatorImpl activator, IAitalkListener listener)
    {
        activator.aitalkListener = listener;
        return listener;
    }

    public static AitalkEngine getEngine(BundleActivatorImpl activator)
    {
        return activator.engine;
    }
}
