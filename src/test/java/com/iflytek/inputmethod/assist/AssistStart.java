package com.iflytek.inputmethod.assist;

import android.os.Looper;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The assist service as FlyApp gets it at its start: FlyApp binds it, which starts the assist
 * bundle (and the download bundle it binds); the service arrives on the main thread.
 */
public final class AssistStart {

    private AssistStart() {
    }

    public static AssistProcessService await() throws InterruptedException {
        FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600 && app.getAssistService() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (app.getAssistService() == null) {
            throw new AssertionError("FlyApp got no assist service");
        }
        return app.getAssistService();
    }
}
