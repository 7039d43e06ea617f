/*
 * Turns a loaded ButtonGridItem into a SourcedGrid scaled for the orientation. It stores the grid
 * in the owner as upperIcon in landscape or lowerIcon in portrait, then answers the owner's
 * secondaryIcons callback.
 */
package app;

/**
 * 皮肤图标回调
 */
class SkinDrawableBackCallback implements DataCallback2<ButtonGridItem> {

    final InputDataManager owner;

    SkinDrawableBackCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int id, boolean isLandscape, ButtonGridItem item) {
        // With no secondaryIcons callback waiting, the result is dropped and the stored icons are
        // left as they were.
        if (owner.secondaryIcons == null) {
            return;
        }
        if (item == null) {
            owner.secondaryIcons.onResult(id, isLandscape, null);
        } else {
            int inputType = owner.modeManager.getInputType();
            ConfigData config = owner.inputEngine.getConfigData();
            CandidateStyle style = config.getScreenMetricsFor(isLandscape, owner.modeManager.getLayoutType(),
                    inputType);
            SourcedGrid buttonGrid = null;
            // Missing metrics for this orientation, layout type and input type fall back to scales
            // of 1.0.
            if (style == null) {
                buttonGrid = item.buildGrid(owner.context, 1.0f, 1.0f, 1.0f, 1, 1, isLandscape, owner.inputEngine.getConfigData());
            } else {
                buttonGrid = item.buildGrid(owner.context, style.widthScale, style.heightScale, style.marginScale, 1, 1, isLandscape, owner.inputEngine.getConfigData());
            }
            if (isLandscape) {
                owner.upperIcon = buttonGrid;
            } else {
                owner.lowerIcon = buttonGrid;
            }
            // The callback is not cleared afterwards, so a later result also reaches it.
            owner.secondaryIcons.onResult(id, isLandscape, buttonGrid);
        }
    }
}
