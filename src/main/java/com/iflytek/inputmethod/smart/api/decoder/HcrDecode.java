package com.iflytek.inputmethod.smart.api.decoder;

/**
 * The handwriting decoder: it makes sure its engine is ready before strokes come.
 */
public interface HcrDecode {

    boolean ensureEngineReady();
}
