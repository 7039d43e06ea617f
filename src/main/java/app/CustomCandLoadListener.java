/*
 * Receives the result of an asynchronous custom candidate load, casts it to LocalCustomCandData,
 * converts it back to CustomCandData and refreshes the activator with the load flag set to true.
 */
package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

class CustomCandLoadListener
        implements ResultCallback8
{

    final CustomCandBinder binder;

    CustomCandLoadListener(CustomCandBinder customcandbinder)
    {
        binder = customcandbinder;
    }

    @Override
    public void onFinish(Object obj)
    {
        applyLoadedData((LocalCustomCandData)obj);
    }

    public void applyLoadedData(LocalCustomCandData localcustomcanddata)
    {
        BundleActivatorImpl.refreshCustomCand(binder.activator, localcustomcanddata.toCustomCandData(), true);
    }
}
