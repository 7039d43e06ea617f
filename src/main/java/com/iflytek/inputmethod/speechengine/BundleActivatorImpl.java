/*
 * Bundle lifecycle hook: start creates the speech decode wrapper and publishes it under the
 * SpeechDecode interface name, and stop removes the service under that same name and drops the
 * reference.
 */
package com.iflytek.inputmethod.speechengine;

import app.SpeechDecodeWrapper;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

/**
 * Activator for the speech bundle.
 *
 */
public class BundleActivatorImpl implements BundleActivator {

    /** speech interface management. */
    private SpeechDecode speechDecode;

    @Override
    public void start(final BundleContext context) {
        speechDecode = new SpeechDecodeWrapper(context);
        context.publishService(SpeechDecode.class.getName(), speechDecode);
    }

    @Override
    public void stop(final BundleContext context) {
        context.removeService(SpeechDecode.class.getName());
        speechDecode = null;
    }
}
