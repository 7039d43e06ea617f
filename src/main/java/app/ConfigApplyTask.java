/*
 * A Runnable that, when run, makes the activator's config manager apply its configuration, passing
 * along the flag given at construction.
 */
package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class ConfigApplyTask implements Runnable 
{
    final BundleActivatorImpl activator;
    final boolean applycopy;

    public ConfigApplyTask(BundleActivatorImpl bundleactivatorimpl, boolean flag)
    {
        activator = bundleactivatorimpl;
        applycopy = flag;
    }

    @Override
    public void run()
    {
        BundleActivatorImpl.getConfigManager(activator).applyConfig(applycopy);
    }
}
