package com.iflytek.figi.services;

/**
 * Reports a component whose bundle could not be installed, so the start fails with a clear
 * message instead of a missing class.
 */
public final class ActivityOrServiceHook {

    private ActivityOrServiceHook() {
    }

    public static void throwNewActivityException(String className) {
        throw new IllegalStateException("bundle of activity not installed, falling back to " + className);
    }

    public static void throwNewServiceException(String className) {
        throw new IllegalStateException("bundle of service not installed: " + className);
    }
}
