/*
 * Answers plugin queries. Enablement comes from the summary of the plugin's holder in
 * PluginManager4 and falls back to false when the manager or holder is missing. Green plugin
 * install checks and app launches go straight to GreenPluginUtils.
 */
package app;

import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.main.services.IBinderPlugin;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class PluginBinder implements IBinderPlugin{

	final BundleActivatorImpl activator;

	public PluginBinder(BundleActivatorImpl aThis) {
		activator = aThis;
	}

	@Override
	public boolean isPluginEnable(String pluginId)
	{
		boolean bool = false;
		PluginManager4 localPluginManager = BundleActivatorImpl.getServiceManager(activator).getPluginRegistry();
		if (localPluginManager != null)
		{
			PluginHolder localPluginHolder = localPluginManager.getPluginData(pluginId);
			if (localPluginHolder != null)
			{
				bool = localPluginHolder.getSummary().isEnable();
			}
		}
		return bool;
	}

	@Override
	public boolean isGpPluginInstall(String packageName)
	{
		return GreenPluginUtils.isGreenInstallByPackageName(packageName);
	}

	@Override
	public boolean openPluginApp(String packageName)
	{
		GreenPluginUtils.openPluginApp(packageName);
		// Always reports true, because the outcome of opening the app is not checked.
		return true;
	}

}
