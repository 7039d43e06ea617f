/*
 * Receives font display updates: the drawable to show, the candidate data, a change from one
 * LocalFontItem to another, and a reset.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

public interface FontDrawableCallback {
    void setDrawable(AbsDrawable drawable);

    void setCandidateData(CandidateData candidateData);

    void onIdentityChanged(LocalFontItem oldIdentity, LocalFontItem newIdentity);

    void reset();
}
