/*
 * Picks a candidate view implementation from the config data's version. Version 1 builds
 * RotateSensorController, 2 builds CarouselManager with the hub, and any other version or missing
 * data yields null, which callers must handle.
 */
package app;

import android.content.Context;

public class ViewFactory {
    public static ExtendedAnimationObserver createCandidateView(Context context, BusinessHub configData) {
        ExtendedAnimationObserver adapter = null;
        if ((configData != null) && (configData.getConfigData() != null)) {
            int dataSource = configData.getConfigData().getVersion();
            if (dataSource == 1) {
                adapter = new RotateSensorController(context);
            } else if (dataSource == 2) {
                adapter = new CarouselManager(context, configData);
            }
        }
        return adapter;
    }
}
