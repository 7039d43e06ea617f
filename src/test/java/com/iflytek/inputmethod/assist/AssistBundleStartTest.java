package com.iflytek.inputmethod.assist;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.servicebus.IServiceCall;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.remote.assist.AssistAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * FlyApp's start binds the assist service, which starts the assist bundle: its settings and app
 * config are served to the app, and another process reaches the same settings through the assist
 * binder that AssistAppService hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistBundleStartTest {

    @Test
    public void startServesSettingsConfigAndBinders() throws Exception {
        AssistProcessService service = AssistStart.await();
        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.assist"));
        assertTrue(FIGI.isBundleStarted("com.iflytek.inputmethod.download"));

        IAssistSettings settings = service.getSettings();
        settings.setString("i2_test_key", "from the IME");
        assertEquals("from the IME", settings.getString("i2_test_key"));
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        assertEquals(info.versionCode, service.getAppConfig().getVersionCode());

        // another process (a plugin process) asks AssistAppService for the assist binder
        IServiceCall call = IServiceCall.Stub.asInterface(Robolectric.buildService(AssistAppService.class)
                .create().get().onBind(new Intent()));
        IAppAssitBinder assist = IAppAssitBinder.Stub.asInterface(
                call.call("getService", AssistProcessService.class.getName()));
        assertEquals("from the IME", assist.getSettings().getString("i2_test_key"));
        assertEquals(info.versionCode, assist.getAppConfig().getVersionCode());
    }
}
