/*
 * Receives the result of a posted custom candidate update, casts it to LocalCustomCandData,
 * converts it to CustomCandData and refreshes the activator. The flag is false, which is how
 * updates differ from loads.
 */
package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

class CustomCandUpdateListener
        implements ResultCallback8
{

    final CustomCandBinder binder;

    CustomCandUpdateListener(CustomCandBinder customcandbinder)
    {
        binder = customcandbinder;
    }

    @Override
    public void onFinish(Object obj)
    {
        applyUpdatedData((LocalCustomCandData)obj);
    }

    public void applyUpdatedData(LocalCustomCandData localcustomcanddata)
    {
        BundleActivatorImpl.refreshCustomCand(binder.activator, localcustomcanddata.toCustomCandData(), false);
    }
}
