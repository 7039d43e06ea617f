package com.iflytek.inputmethod.depend.input.aitalk.constants;

/**
 * Constants of the offline speech engine.
 */
public final class AitalkConstants {

    private AitalkConstants() {
    }

    /** Language of an offline resource. */
    public enum AitalkLangType {
        CHINESE, ENGLISH
    }
}
