package com.iflytek.inputmethod;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.recovery.internal.RecoveryUtils;
import com.iflytek.inputmethod.remote.assist.AssistAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * FlyApp started in the process the system starts for the manifest's assist service knows it is
 * the assist process: it uploads the count the last clean left (assist only) and does not bind the
 * assist service to itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistProcessStartTest.InAssistProcess.class)
public class AssistProcessStartTest {

    /** The application as the system starts it for AssistAppService: in the process the manifest names. */
    public static class InAssistProcess extends FlyApp {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                String process = base.getPackageManager()
                        .getServiceInfo(new ComponentName(base, AssistAppService.class), 0).processName;
                reflector(ShadowActivityThread.AppBindDataReflector.class,
                        ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mBoundApplication"))
                        .setProcessName(process);
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
            // a clean in an earlier run left its count
            RecoveryUtils.writeCleanCount(base, 2);
            super.attachBaseContext(base);
        }
    }

    @Test
    public void assistProcessUploadsTheCleanCountAndDoesNotBindItself() throws Exception {
        FlyApp app = (FlyApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300 && (RecoveryUtils.getCleanFile(app).exists()
                || !FIGI.isBundleStarted("com.iflytek.inputmethod.assist")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(RecoveryUtils.getCleanFile(app).exists());
        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.assist"));
        assertNull(app.getAssistService());
    }
}
