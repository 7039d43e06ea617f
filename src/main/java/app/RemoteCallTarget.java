package app;

import android.os.Bundle;

/**
 * Takes a method code and an argument Bundle, and returns a reply Bundle or null.
 */
public interface RemoteCallTarget {
    Bundle call(String str, Bundle bundle);

    Bundle callChannel(String str, String str2, Bundle bundle);
}
