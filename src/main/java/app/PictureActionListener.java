/*
 * Starts collecting or removing a picture; the result goes to the given callback.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

interface PictureActionListener {
    void collectPicture(DoutuItem item, CollectCallback2 callback);
    void removePicture(ExpPictureData picture, ExpPictureListener2 callback);

}
