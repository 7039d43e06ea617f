package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/**
 * Holder of the arguments of a skin operation together with its
 * listener, passed between the SkinDataImpl methods.
 */
class SkinConfigHolder {
    public String path;

    public String name;

    public boolean silent;

    public OnSkinOperationListener listener;

    public boolean force;

    /**
     * The owning skin. It is fixed at construction, while the other fields are public and mutable.
     */
    final SkinDataImpl skin;

    SkinConfigHolder(SkinDataImpl skin) {
        this.skin = skin;
    }
}
