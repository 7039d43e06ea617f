package com.iflytek.figi.services;

import android.content.Context;

import java.io.File;

/**
 * Where native libraries of bundles are unpacked for loading.
 */
public final class ReLinker {

    private ReLinker() {
    }

    public static String getRelinkerSoPath(Context context) {
        File dir = context.getDir("lib", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }
}
