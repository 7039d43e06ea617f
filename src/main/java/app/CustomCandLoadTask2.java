package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * Runnable that reloads custom candidate data. The current thread id is logged only when crash
 * collection is on.
 */
class CustomCandLoadTask2 implements Runnable {
    final SkinDataImpl skin;
    CustomCandLoadTask2(SkinDataImpl skin)
    {
        this.skin=skin;
    }
       
    @Override
    public void run() {
        if(CrashHelper.isCrashCollectOpen()){
            CrashHelper.log("SkinDataImpl", "load custom cand data in runnable, Current Thread ID is:"+Thread.currentThread().getId());
        }
        SkinDataImpl.updateCustomCand(skin, false);
    }
}
