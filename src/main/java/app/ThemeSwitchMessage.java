package app;

import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

/**
 * Holder of the arguments of a skin operation together with its
 * listener, passed between the SkinDataImpl methods.
 */
class ThemeSwitchMessage {
    public String themePath;

    public String themeId;

    public boolean fromCloud;

    public OnSkinOperationListener listener;

    public boolean keepLayout;

    /**
     * The owning skin. It is fixed at construction, while the other fields are public and mutable.
     */
    final SkinDataImpl skin;

    ThemeSwitchMessage(SkinDataImpl skin) {
        this.skin = skin;
    }
}
