/*
 * Maps a service number to a new instance; only 19 is known, and any other number yields null.
 */
package app;

import android.content.Context;

final class ServiceFactory {
    public static RefCountedService createService(Context appContext, int serviceName) {
        switch (serviceName) {
            case 19:
                return new BusinessHub();
            default:
                return null;
        }
    }
}
