/*
 * Runnable that calls RecordPermissionUtil.triggerRecordPermission with the stored context when
 * executed.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.audio.RecordPermissionUtil;

public final class RecordPermissionTask implements Runnable {

    final Context context;

    public RecordPermissionTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        RecordPermissionUtil.triggerRecordPermission(this.context);
    }
}
