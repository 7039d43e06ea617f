/*
 * Exposes MediaDescription.Builder through Object-typed static methods, so callers can hold the
 * builder without naming the platform class. Call create first, pass its result to any setters,
 * then call build2, which returns a MediaDescription typed as Object. Every method casts its
 * argument, so passing anything but an object from create throws ClassCastException.
 */
package app;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public class MediaDescriptionCompat3 {
    /**
     * Returns a fresh builder on each call.
     */
    public static Object create() {
        return new MediaDescription.Builder();
    }

    public static void setMediaId2(Object builderObj, String mediaId) {
        ((MediaDescription.Builder)builderObj).setMediaId(mediaId);
    }

    public static void setTitle2(Object builderObj, CharSequence title) {
        ((MediaDescription.Builder)builderObj).setTitle(title);
    }

    public static void setSubtitle2(Object builderObj, CharSequence subtitle) {
        ((MediaDescription.Builder)builderObj).setSubtitle(subtitle);
    }

    public static void setDescription2(Object builderObj, CharSequence description) {
        ((MediaDescription.Builder)builderObj).setDescription(description);
    }

    public static void setIconBitmap2(Object builderObj, Bitmap iconBitmap) {
        ((MediaDescription.Builder)builderObj).setIconBitmap(iconBitmap);
    }

    public static void setIconUri2(Object builderObj, Uri iconUri) {
        ((MediaDescription.Builder)builderObj).setIconUri(iconUri);
    }

    public static void setExtras2(Object builderObj, Bundle extras) {
        ((MediaDescription.Builder)builderObj).setExtras(extras);
    }

    public static Object build2(Object builderObj) {
        return ((MediaDescription.Builder)builderObj).build();
    }
}
