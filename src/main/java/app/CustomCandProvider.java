/*
 * Answers custom-candidate questions from the mode manager and the engine's IME state provider.
 */
package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

class CustomCandProvider implements CustomCandAccessor {
    final InputDataManager owner;

    CustomCandProvider(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCustomType(int type) {
        // True only when mode slot 8 equals the given type.
        return owner.modeManager.getModeValue(8) == type;
    }

    @Override
    public float getScale() {
        boolean isLandscape = owner.modeManager.isLandscape();
        // The style scale for the current orientation times the view's density scale. For example,
        // a style scale of 1.2 and a density scale of 2.0 give 2.4.
        return owner.inputEngine.getImeStateProvider().getStyle(isLandscape).scale
                * owner.inputView.getDensityScale();
    }

    @Override
    public boolean hasCustomCand() {
        return owner.inputEngine.getImeStateProvider().isLoaded();
    }

    @Override
    public void loadCustomCand(ResultCallback8<LocalCustomCandData> listener) {
        owner.inputEngine.getImeStateProvider().loadAsync(listener);
    }
}
