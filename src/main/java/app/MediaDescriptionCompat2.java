/*
 * Static helpers over android.media.MediaDescription that take the description as a plain Object.
 * Each getter casts its argument and forwards to the matching platform accessor, while
 * writeToParcel2 and readFromParcel convert the description to and from a Parcel.
 */
package app;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

public class MediaDescriptionCompat2 {
    /**
     * Every method here casts its argument, so anything other than a MediaDescription throws
     * ClassCastException, and null throws NullPointerException.
     */
    public static String getMediaId2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getMediaId();
    }
    
    public static CharSequence getTitle2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getTitle();
    }


    public static CharSequence getSubtitle2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getSubtitle();
    }


    public static CharSequence getDescription2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getDescription();
    }


    public static Bitmap getIconBitmap2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getIconBitmap();
    }


    public static Uri getIconUri2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getIconUri();
    }

    public static Bundle getExtras2(Object mediaDescription) {
        return ((MediaDescription)mediaDescription).getExtras();
    }

    public static void writeToParcel2(Object mediaDescription, Parcel dest, int flags) {
        ((MediaDescription)mediaDescription).writeToParcel(dest, flags);
    }
    
    /**
     * Reads the format produced by writeToParcel2 through the platform CREATOR; the returned
     * Object is a MediaDescription.
     */
    public static Object readFromParcel(Parcel in) {
        return MediaDescription.CREATOR.createFromParcel(in);
    }
}
