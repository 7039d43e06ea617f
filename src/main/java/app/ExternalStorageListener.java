package app;

import com.iflytek.inputmethod.common.dynamicpermission.permission.OnPermissionGranted;

/**
 * The storage permission the stroke package needs was granted: the handwriting layout that
 * waited for it is applied.
 */
class ExternalStorageListener implements OnPermissionGranted {
    final FunctionKeyHandler owner;
    final int value;

    ExternalStorageListener(FunctionKeyHandler owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void doWork() {
        if (owner.inputStatus != null) {
            owner.inputStatus.setInputCode(value);
        }
    }
}
