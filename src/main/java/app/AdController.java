package app;

import android.content.Context;

/**
 * Turns the assist process's ad operations on or off as the server's ad switch says.
 */
public interface AdController {

    void start(Context context);

    void stop(Context context);
}
