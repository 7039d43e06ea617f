/*
 * Takes a loaded SimpleStateConfig, lays it out for the orientation and hands it to the owner's
 * panelCache. The incoming tag is ignored, and panelCache always sees -1.
 */
package app;

class ColorDrawableCallback implements DataCallback2<SimpleStateConfig> {
    final InputDataManager owner;

    ColorDrawableCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int tag, boolean isLandscape, SimpleStateConfig config) {
        // With no panelCache waiting, the result is dropped and cachedPanel is left unchanged.
        if (owner.panelCache == null) {
            return;
        }
        if (config == null) {
            owner.panelCache.onResult(-1, isLandscape, config);
        } else {
            CandidateStyle style = owner.inputEngine.getConfigData().getScreenMetrics(isLandscape);
            // Without screen metrics for the orientation, every scale falls back to 1.0.
            if (style != null) {
                config.applyLayout(style.widthScale, style.heightScale, style.marginScale, 1.0f,
                        1.0f, isLandscape, owner.inputEngine.getPredictionData());
            } else {
                config.applyLayout(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, isLandscape,
                        owner.inputEngine.getPredictionData());
            }
            // The laid-out config is kept in the owner before it is forwarded, so later readers
            // find the same object.
            owner.cachedPanel = config;
            owner.panelCache.onResult(-1, isLandscape, owner.cachedPanel);
        }
    }
}
