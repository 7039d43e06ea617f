package com.iflytek.figi;

/**
 * Names the framework shares with the app.
 */
public final class FigiConstants {
    /**
     * The activity started in place of one whose bundle could not be installed.
     */
    public static final String FALLBACK_ACTIVITY = "com.iflytek.inputmethod.wizard.SpaceLowActivity";

    private FigiConstants() {
    }
}
