package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

/** Runnable that loads the layout info on a background thread, applies
 the configured layout set ID and hands the info to the skin data. */
class LayoutInfoLoadTask implements Runnable {
    final SkinDataImpl skin;

    LayoutInfoLoadTask(SkinDataImpl skin) {
        this.skin = skin;
    }

    @Override
    public void run() {
        // The result is logged with a null guard before any other use.
        LayoutInfo info = skin.dataSource.get().getLayoutInfo();
        if(CrashHelper.isCrashCollectOpen()){
            CrashHelper.log("SkinDataImpl", "loadLayoutInfo in runnable, Current Thread ID is:"+Thread.currentThread().getId()+", info.getLayoutId()=" + (info!=null?info.getLayoutId():"error") + ", info.getName()=" + (info!=null?info.getName():"error"));
        }

        // Kept ahead of reading RunConfig.getLayoutID(), so that read sees any migration done
        // here.
        skin.migrateOldLayoutId();
        if (info != null) {
            info.setCurrentLayoutSetID(RunConfig.getLayoutID());
        }
        SkinDataImpl.setLayoutInfo(skin, info);
        // Runs after setLayoutInfo and before onLayoutInfoLoaded. Its result is not kept.
        SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
        SkinDataImpl.onLayoutInfoLoaded(skin, info);
    }
}
