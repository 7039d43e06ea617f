/*
 * Switches the keyboard to another layout set on a background thread. It adjusts the split id when
 * entering or leaving set 2, clears the panel layouts, then fetches and draws the target layout.
 * After that it either persists the new set id and reports success, or reports failure with the
 * current id.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;

class LayoutSwitchTask implements Runnable {
    final int targetLayoutId;
    final OnSkinOperationListener listener;
    final SkinDataImpl skinData;

    LayoutSwitchTask(SkinDataImpl skinData, int id, OnSkinOperationListener listener) {
        this.skinData = skinData;
        this.targetLayoutId = id;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        int currentLayoutId = RunConfig.getLayoutID();
        int layoutSpliteID = this.skinData.provider.getConfigManager().getLayoutType();
        // switching to or from layout 2 maps the split id between its two variants
        if (currentLayoutId != this.targetLayoutId) {
            // Example: going from set 1 to set 2 with split 16 uses 18, and returning maps 18 back
            // to 16. Splits 0 and 2 pair the same way; other ids are kept.
            if (this.targetLayoutId == 2) {
                if (layoutSpliteID == 16) {
                    layoutSpliteID = 18;
                } else if (layoutSpliteID == 0) {
                    layoutSpliteID = 2;
                }
            } else if (currentLayoutId == 2) {
                if (layoutSpliteID == 18) {
                    layoutSpliteID = 16;
                } else if (layoutSpliteID == 2) {
                    layoutSpliteID = 0;
                }
            }
        }
        // Panel layouts are cleared before fetching, so they stay cleared even if the switch
        // fails.
        this.skinData.clearPanelLayouts();
        CandidateStyle scaleResult = SkinDataImpl.getScreenMetricsForLayout(this.skinData, false, null, false);
        SkinDataSource source = this.skinData.dataSource.get();
        PairedLayout layoutData = source.getLayout(0, this.targetLayoutId, layoutSpliteID, false, scaleResult.resolution);
        if (layoutData != null && !layoutData.hasNoBounds()) {
            layoutData.drawLayout(this.skinData.context, this.skinData, false, this.skinData.skinResourceManager, SkinDataImpl.isLayoutAvailable(this.skinData, this.skinData.skinResourceManager, layoutSpliteID), this.skinData.skinResourceManager.getScale());
            SkinDataImpl.onLayoutLoaded(this.skinData, 0, layoutSpliteID, false, layoutData);
        }
        // Success needs only a non-null layout, even one without bounds that was not drawn. It
        // stores the set id in the run config and the layout info, turns the English dictionary
        // setting off and reports the target id.
        if (layoutData != null) {
            RunConfig.setLayoutID(this.targetLayoutId);
            Settings.setEnglishDictOn(false);
            this.skinData.getCurrentLayoutInfo().setCurrentLayoutSetID(this.targetLayoutId);
            SkinDataImpl.saveLayoutInfo(this.skinData, this.skinData.getCurrentLayoutInfo());
            this.listener.onLayoutEnabled(true, this.targetLayoutId);
            return;
        }
        this.listener.onLayoutEnabled(false, currentLayoutId);
    }
}
