package app;

import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;

/** Listener invoked with a loaded media item or with an error string. */
public abstract class MediaItemListener {
    /**
     * Both methods are no-ops, so subclasses override only what they need.
     */
    public void onItemError(@NonNull String itemId) {
    }

    public void onItemLoaded(MediaBrowserCompat.MediaItem item) {
    }
}
