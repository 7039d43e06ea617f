/*
 * Turns a loaded ButtonGridItem into a SourcedGrid scaled for the orientation. It stores the grid
 * in the owner as leftIcon in landscape or rightIcon in portrait, then answers the owner's
 * primaryIcons callback.
 */
package app;

/**
 * 皮肤图标回调
 */
class SkinDrawableCallback implements DataCallback2<ButtonGridItem> {
    final InputDataManager owner;

    SkinDrawableCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int id, boolean isLandscape, ButtonGridItem item) {
        // With no primaryIcons callback waiting, the result is dropped and the stored icons stay
        // unchanged.
        if (owner.primaryIcons == null) {
            return;
        }
        if (item == null) {
            owner.primaryIcons.onResult(id, isLandscape, null);
        } else {
            int inputType = owner.modeManager.getInputType();
            ConfigData config = owner.inputEngine.getConfigData();
            CandidateStyle style = config.getScreenMetricsFor(isLandscape, owner.modeManager.getLayoutType(),
                    inputType);
            SourcedGrid icon;
            // Missing metrics fall back to scales of 1.0 rather than failing.
            if (style == null) {
                icon = item.buildGrid(owner.context, 1.0f, 1.0f, 1.0f, 1, 1, isLandscape, owner.inputEngine.getConfigData());
            } else {
                icon = item.buildGrid(owner.context, style.widthScale, style.heightScale, style.marginScale, 1, 1, isLandscape, owner.inputEngine.getConfigData());
            }
            if (isLandscape) {
                owner.leftIcon = icon;
            } else {
                owner.rightIcon = icon;
            }
            // primaryIcons stays set, so later results are delivered to it too.
            owner.primaryIcons.onResult(id, isLandscape, icon);
        }
    }
}
