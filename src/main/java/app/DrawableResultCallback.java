/*
 * Finishes a per-id drawable request. It turns the loaded SingleStateConfig into a state drawable,
 * caches it in the owner, then notifies the waiting callback in drawableGroups.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 按 id 分发 drawable 结果，分发后移除回调
 */
class DrawableResultCallback implements DataCallback2<SingleStateConfig> {

    final InputDataManager owner;

    DrawableResultCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int id, boolean isLandscape, SingleStateConfig data) {
        // Ids with no waiting entry are ignored. This also drops a second result for an id that
        // was already answered.
        if (owner.drawableGroups == null || owner.drawableGroups.get(id) == null) {
            return;
        }
        if (data == null) {
            ((DataCallback2) owner.drawableGroups.get(id)).onResult(id, isLandscape, null);
            // The entry is removed after notifying, so each request is answered exactly once.
            owner.drawableGroups.remove(id);
        } else {
            int inputType = owner.modeManager.getInputType();
            ConfigData configData = owner.inputEngine.getConfigData();
            CandidateStyle style = configData.getScreenMetricsFor(
                    isLandscape, owner.modeManager.getLayoutType(), inputType);
            // When no metrics exist for this orientation, the portrait metrics of the same layout
            // and input type are used instead.
            if (style == null) {
                style = owner.inputEngine.getConfigData().getScreenMetricsFor(
                        false, owner.modeManager.getLayoutType(), inputType);
            }
            AbsDrawable stateDrawable = data.getStateDrawable(
                    style.marginScale, 1.0f, 1.0f, isLandscape);
            // The drawable is cached before the callback runs, so the callback can already find it
            // in the owner.
            owner.putDrawable(stateDrawable, isLandscape, id);
            ((DataCallback2) owner.drawableGroups.get(id)).onResult(id, isLandscape, stateDrawable);
            owner.drawableGroups.remove(id);
        }
    }
}
