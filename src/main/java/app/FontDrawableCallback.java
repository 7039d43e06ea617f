package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public interface FontDrawableCallback {
    /**
     * Receives drawables, candidate data and identity changes from the owner.
     */
    void setDrawable(AbsDrawable drawable);

    void setCandidateData(CandidateData candidateData);

    void onIdentityChanged(SkinIdentity oldIdentity, SkinIdentity newIdentity);

    void reset();
}
