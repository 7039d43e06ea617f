/*
 * Builds the permission module with an assist service that does nothing, waits for its init
 * callback, then feeds it one security app and one permission setting through the helper's
 * forwardResult, as if both had come from the server. getPermissions is checked before and after
 * the app's package and guide activity are registered with the shadow package manager. Finally
 * PermissionListActivity is built, its single row is clicked, and the two activities that get
 * started are read back: the tip activity with the setting's text, and the security app's own
 * screen.
 */
package com.iflytek.common.lib.permission;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import app.PermissionBizHelper;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.impl.PermissionImpl;
import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionAppData;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;
import com.iflytek.inputmethod.blc.entity.PermissionConfigData;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission guide: server entries stored, the list of installed security apps, the way to their screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iflytek.inputmethod.FlyApp.class)
public class PermissionGuideTest {

    private static final String PKG = "com.example.security";

    @Test
    public void serverEntriesLeadFromTheListToTheSecurityAppsScreenAndTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A dynamic proxy that answers every call with null stands in for the assist process
        // service.
        AssistProcessService noAssist = (AssistProcessService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistProcessService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        // release clears any instance left by an earlier test, so getInstance returns the one
        // created here with the proxy.
        PermissionFactory.release();
        PermissionFactory.createInstance(app, noAssist);
        PermissionImpl impl = (PermissionImpl) PermissionFactory.getInstance();
        final AtomicBoolean inited = new AtomicBoolean();
        impl.init(new OnInitCallback() {
            @Override
            public void onInit() {
                inited.set(true);
            }
        });
        // Up to 600 rounds of 10 ms, about 6 seconds, idling the main looper each time so an init
        // callback posted there is delivered.
        for (int i = 0; i < 600 && !inited.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(inited.get());

        PermissionApp securityApp = new PermissionApp();
        securityApp.setAppId("a1");
        securityApp.setAppName("Guard");
        securityApp.setPackageName(PKG);
        PermissionAppData apps = new PermissionAppData();
        apps.setSuccessful(true);
        apps.setItems(Arrays.asList(securityApp));
        PermissionConfig config = new PermissionConfig();
        config.setAppId("a1");
        config.setPermissionName("record");
        config.setType(PermissionConfig.PermissionType.ASK);
        // Guide components take the form package/class; this one must match the activity
        // registered with the package manager further down.
        config.setGuideComponent(PKG + "/" + PKG + ".PermissionScreen");
        config.setGuideTip("Allow recording for the keyboard");
        PermissionConfigData configs = new PermissionConfigData();
        configs.setSuccessful(true);
        configs.setPermissionConfigs(Arrays.asList(config));
        // The helper is taken straight from the implementation's field, so results can be injected
        // without any server.
        PermissionBizHelper helper = impl.mBizHelper;
        // Apps and settings arrive as two separate successful results, linked to each other only
        // through app id a1.
        helper.forwardResult(impl, 0, apps, 1, 87);
        helper.forwardResult(impl, 0, configs, 2, 88);

        // only installed security apps are listed
        assertEquals(0, impl.getPermissions("record").size());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        // Registering both the package and its guide activity is what lets the same query find one
        // entry afterwards.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(PKG, PKG + ".PermissionScreen"));
        List<Permission> found = impl.getPermissions("record");
        assertEquals(1, found.size());

        // setup() takes the activity through create, start and resume, so its list is filled
        // before it is read.
        PermissionListActivity list = Robolectric.buildActivity(PermissionListActivity.class).setup().get();
        ListView view = (ListView) list.findViewById(com.iflytek.inputmethod.main.R.id.permission_software_list);
        assertEquals(1, view.getAdapter().getCount());
        // The click goes to row 0, using the row's own view, position 0 and id 0.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        // the most recent start first: the tip over the security app's screen
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("Allow recording for the keyboard", tip.getStringExtra(PermissionTipActivity.TIPS_INTENT_EXTRA));
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The second start targets the class named in the guide component.
        assertEquals(PKG + ".PermissionScreen", screen.getComponent().getClassName());
    }
}
