/*
 * Callback that plays feedback for a key code with optional extras.
 */
package app;

import android.os.Bundle;

public interface KeyFeedback 
{
    boolean playFeedback(int code, Bundle extras);
}
