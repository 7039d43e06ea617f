/*
 * Background step of mergeCandidates that persists the merged candidate JSON and refreshes the
 * manager. It creates the custom directory if needed, replaces cand.ud with the given content,
 * reloads the data's portrait resources and posts the refresh message. Last, it calls the
 * callback, if any, on the executor thread.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

import java.io.File;

class CustomCandSaveTask implements Runnable {
    final LocalCustomCandData data;
    final CustomCandManager manager;
    final String content;
    final ResultCallback8 callback;

    CustomCandSaveTask(CustomCandManager manager, String str, LocalCustomCandData localCandData, ResultCallback8 localCallback) {
        this.manager = manager;
        this.content = str;
        this.data = localCandData;
        this.callback = localCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        String mCustomPath = CustomCandManager.getCustomDirOf(this.manager, this.manager.context);
        if (!FileUtils.isExist(mCustomPath)) {
            File file = new File(mCustomPath);
            file.mkdirs();
        }
        String dataPath = mCustomPath + "cand.ud";
        boolean isExist = FileUtils.isExist(dataPath);
        if (isExist) {
            FileUtils.deleteFile(dataPath);
        }
        FileUtils.writeStringToFile(this.content, dataPath, true);
        // Resources are reloaded after the write, so the callback receives data ready to draw.
        this.data.loadResources(this.manager.context, this.manager, false, this.manager.layoutManager);
        this.manager.sendRefreshMessage();
        if (this.callback != null) {
            this.callback.onFinish(this.data);
        }
    }
}
