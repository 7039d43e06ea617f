package com.iflytek.common.lib.http.interfaces;

import android.content.Context;

/** Gives requests the app's context. */
public interface HttpContext {

    Context getContext();
}
