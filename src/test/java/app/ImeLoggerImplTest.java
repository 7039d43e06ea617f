/*
 * Tests the logger against an app config built as a dynamic proxy, and the JSON round trip of a
 * speech log. The first test sends a data-control array naming type 16 and waits until the logger
 * reports that type collected. It then checks that a collected error log is stamped with the
 * proxy's channel and version, and releases the logger. The second test fills a fresh speech log
 * from another's JSON.
 */
package app;

import android.app.Application;
import android.content.Context;

import com.iflytek.figi.osgi.BundleFramework;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The assist process's logger as the assist bundle builds it: its log thread starts (channel and
 * version for entity logs) and applies the server's data-control config, which decides the log
 * types it collects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImeLoggerImplTest {

    @Test
    public void logThreadAppliesTheDataControlConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The proxy answers three methods with fixed values. Any other method gets false for a
        // boolean return, 0 for an int return and null for every other return type.
        IAppConfig appConfig = (IAppConfig) Proxy.newProxyInstance(IAppConfig.class.getClassLoader(),
                new Class<?>[] {IAppConfig.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isBlcBackground":
                            return true;
                        case "getChannelId":
                            return "test_df";
                        case "getVersion":
                            return "9.1";
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : null;
                    }
                });
        // A framework with an empty bundle list gives the host context the logger is built with.
        BundleFramework framework = new BundleFramework(context, Collections.<BundleInfo>emptyList());
        ImeLoggerImpl logger = new ImeLoggerImpl(framework.getHostContext(), appConfig,
                new RequestFactory(appConfig), new DataProvider() { });

        logger.handleDataControl("[{\"type\":\"16\"}]");
        // The config is applied on the log thread, so the test polls every 20 ms for up to 60
        // seconds. The assertion after the loop fails if type 16 never becomes collected in that
        // time.
        long end = System.currentTimeMillis() + 60000;
        while (!logger.isCollect(16) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(logger.isCollect(16));

        ErrorLog errorLog = new ErrorLog();
        // Collecting fills the log's channel and version with the proxy's answers "test_df" and
        // "9.1".
        logger.collectLog(0, errorLog);
        assertEquals("test_df", errorLog.getDf());
        assertEquals("9.1", errorLog.getVersion());
        logger.release();
    }

    @Test
    public void aSpeechLogRestoredFromItsJsonKeepsItsSessionFields() {
        SpeechLog log = new SpeechLog();
        log.setErrorCode(20006);
        log.addResultCount(4);

        // Only the error code and the result count are compared after the copy is filled from the
        // original's JSON.
        SpeechLog restored = new SpeechLog();
        restored.fillJson(log.toJson());
        assertEquals(20006, restored.getErrorCode());
        assertEquals(4, restored.getResultCount());
    }
}
