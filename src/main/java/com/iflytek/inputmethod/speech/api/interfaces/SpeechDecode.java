package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.figi.osgi.BundleContext;

/**
 * The speech service the speechengine bundle publishes: speech input (AsrInput) plus what the
 * keyboard tells it about its own life cycle.
 */
public interface SpeechDecode extends AsrInput {

    /**
     * Binds the service to the keyboard: the host callback supplies contacts, the speech language
     * and the edited text.
     */
    void init(BundleContext bundleContext, SpeechEngineCallback callback);

    /** The keyboard is shown in a field of this input type, IME options and package. */
    void startInputView(int inputType, int imeOptions, String packageName);

    /** The keyboard was hidden; background work (contacts upload) may run now. */
    void hideInputView();

    /** The keyboard goes away: listeners and the bundle context are dropped. */
    void releaseContextReference();
}
