package app;

import android.os.Bundle;

/**
 * Takes a method code and an argument Bundle, and returns a reply Bundle or null.
 */
public interface RemoteCallTarget {
    Bundle call(String method, Bundle bundle);

    Bundle callChannel(String method, String arg, Bundle bundle);
}
