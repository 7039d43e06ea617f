package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * The server's list of what the account has backed up.
 */
public class BackupInfo extends BasicInfo {

    private List<BackupItem> mBackupItems;

    public BackupInfo() {
    }

    public List<BackupItem> getBackupItems() {
        return mBackupItems;
    }

    public void setBackupItems(List<BackupItem> backupItems) {
        mBackupItems = backupItems;
    }
}
