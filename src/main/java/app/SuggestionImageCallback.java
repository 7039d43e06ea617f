/*
 * Scales a loaded emoticon candidate drawer into a DrawableGrid. It does so only when the result's
 * id matches the owner's candidateHolder, so results of superseded requests are dropped.
 */
package app;

/**
 * 只处理与当前 id 匹配的回调
 */
class SuggestionImageCallback implements DataCallback2<EmoticonCandidateDrawer> {
    final InputDataManager owner;

    SuggestionImageCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int id, boolean isLandscape, EmoticonCandidateDrawer drawer) {
        // A missing holder or a different id means a newer request replaced this one.
        if (owner.candidateHolder != null && owner.candidateHolder.id == id) {
            DataCallback2 callback = owner.candidateHolder.callback;
            if (callback != null) {
                if (drawer == null) {
                    callback.onResult(id, isLandscape, null);
                } else {
                    int inputType = owner.modeManager.getInputType();
                    ConfigData configData = owner.inputEngine.getConfigData();
                    // Layout params are looked up for the current orientation.
                    // setPanelView also gets the real orientation.
                    CandidateStyle style = configData.getScreenMetricsFor(isLandscape, owner.modeManager.getLayoutType(), inputType);

                    DrawableGrid panelDrawer = null;
                    // Without metrics, the panel view is built with scales of 1.0.
                    if (style == null) {
                        panelDrawer = owner.createPanelView(drawer, 1.0f, 1.0f, 1.0f);
                    } else {
                        panelDrawer = owner.createPanelView(drawer, style.widthScale,
                                style.heightScale, style.marginScale);
                    }
                    // The grid is stored in the owner before the callback gets it.
                    owner.setPanelView(panelDrawer, isLandscape);
                    callback.onResult(id, isLandscape, panelDrawer);
                }
            }
        }
    }
}
