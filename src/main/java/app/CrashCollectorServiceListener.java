/*
 * Stores the connected assist service on the app. When that service is set, it applies the crash
 * collector's gray config value and reports any crash init code that is not the success code. Any
 * throwable is caught and logged only in debug builds, so nothing thrown here leaves the callback.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.channel.ChannelUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * 崩溃搜集Bundle服务连接监听器
 * 
 * @see BundleServiceListener
 * @see FlyApp
 */
public class CrashCollectorServiceListener implements BundleServiceListener {

	final FlyApp app;

	public CrashCollectorServiceListener(FlyApp app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(String name, Object service, int flags) {
		try {
			// The cast throws if the service is not an AssistProcessService; the catch below
			// absorbs that.
			FlyApp.setAssistService(app, (AssistProcessService) service);
			if (FlyApp.getAssistService(app) != null) {
				int grayValue = BlcConfig.getConfigValue("110098");
				if (Logging.isDebugLogging()) {
					Logging.d("FLYApp", "initCrashCollector | grayValue = " + grayValue);
				}
				CrashHelper.grayContrl(grayValue);
				// A stored init code other than the success code is sent as an error log together
				// with the app version.
				if (FlyApp.getCrashInitCode(app) != ChannelUtils.SUCCUESS_CODE) {
					ChannelUtils.collectErrorLog(FlyApp.getCrashInitCode(app),
							PackageUtils.getAppVersion(app.getPackageName(), app));
				}
			}
		} catch (Throwable e) {
			if (Logging.isDebugLogging()) {
				Logging.e("FLYApp", "initCrashCollector.onServiceConnected error", e);
			}
		}
	}

	@Override
	public void onServiceDisconnected(String name, int flags) {
	}
}
