/*
 * Loads and draws a keyboard layout on a background thread. It reads the current layout set from
 * the skin data, then asks the data source for the layout matching the type, the set, the id, the
 * reload flag and the screen's resolution. When a layout with bounds comes back, it draws the
 * layout with the skin resources and reports it through onLayoutLoaded.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;

class LayoutParseTask implements Runnable {
    final int layoutType;
    final boolean forceReload;
    final int layoutId;
    final SkinDataImpl skinData;

    LayoutParseTask(SkinDataImpl skinData, int spliteId, int layoutNum, boolean isCustomLayout) {
        this.skinData = skinData;
        this.layoutType = spliteId;
        this.layoutId = layoutNum;
        this.forceReload = isCustomLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        PairedLayout currentSet;
        LayoutInfo layoutInfo = this.skinData.getCurrentLayoutInfo();
        // Missing layout info is fatal for this task: it throws instead of skipping.
        if (layoutInfo == null) {
            throw new NullPointerException("layout info is null...");
        }
        if (CrashHelper.isCrashCollectOpen()) {
            ThemeInfo themeInfo = this.skinData.skinResourceManager != null ? this.skinData.skinResourceManager.getThemeInfo() : null;
            String str = "Parse and load data in runnable, Current thread id is:" + Thread.currentThread().getId() + ", Current Theme ID is " + (themeInfo != null ? themeInfo.getThemeID() : "error");
            CrashHelper.log("SkinDataImpl", str);
        }
        int layoutCurrentSet = layoutInfo.getCurrentLayoutSetID();
        CandidateStyle scaleResult = SkinDataImpl.getScreenMetricsForLayout(this.skinData, false, null, false);
        // Without screen metrics no layout is fetched and nothing is reported.
        if (scaleResult == null) {
            currentSet = null;
        } else {
            SkinDataSource source = this.skinData.dataSource.get();
            currentSet = source.getLayout(this.layoutType, layoutCurrentSet, this.layoutId, this.forceReload, scaleResult.resolution);
        }
        // Layouts without bounds are neither drawn nor reported.
        if (currentSet != null && !currentSet.hasNoBounds()) {
            currentSet.drawLayout(this.skinData.context, this.skinData, this.forceReload, this.skinData.skinResourceManager, SkinDataImpl.isLayoutAvailable(this.skinData, this.skinData.skinResourceManager, this.layoutId), this.skinData.skinResourceManager.getScale());
            SkinDataImpl.onLayoutLoaded(this.skinData, this.layoutType, this.layoutId, this.forceReload, currentSet);
        }
    }
}
