/*
 * Defines the phrase view variants and creates them: create maps TYPE_GROUP to
 * UserPhraseGroupView, which alone receives tagRes, and TYPE_PANEL to InnerPhrasePanel, returning
 * null for any other type. Subclasses report their type, build their own view, and can be handed
 * an existing view through attachView.
 */
package app;

import android.content.Context;
import android.view.View;

public abstract class PhraseView {
    public static PhraseView create(int type, Context context, UserPhraseMenuCallback selectListener, int tagRes) {
        PhraseView result = null;
        switch (type) {
            case PhraseView.TYPE_GROUP:
                result = new UserPhraseGroupView(context, selectListener, tagRes);
                break;
            case PhraseView.TYPE_PANEL:
                result = new InnerPhrasePanel(context, selectListener);
                break;
            default:
                break;

        }
        return result;
    }

    public abstract int getType();

    public abstract View createView();

    public abstract void attachView(View view);

    protected PhraseView() {

    }

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_PANEL = 2;

}
