/*
 * Transport for config requests. invoke sends a method code and a Bundle and returns the result,
 * and setCallback attaches a sync manager.
 */
package app;

import android.os.Bundle;

public interface RpcChannel {
    Object invoke(String str, Bundle bundle);

    void setCallback(DataChangeSyncManager dataChangeSyncManager);
}
