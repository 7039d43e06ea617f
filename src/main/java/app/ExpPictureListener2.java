/*
 * Callback interface that hands back picture data for an action or a selection.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public interface ExpPictureListener2 {
    void onPictureAction(ExpPictureData expPictureData);

    void onPictureSelected(ExpPictureData expPictureData);
}
