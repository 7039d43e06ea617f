package com.iflytek.figi.services;

import android.inputmethodservice.InputMethodService;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;

/**
 * The host's input method service: reaches the bundle that draws the keyboard through its
 * BundleContext.
 */
public class FlytekInputMethodService extends InputMethodService {

    public BundleContext getBundleContext() {
        return FIGI.getBundleContext();
    }
}
