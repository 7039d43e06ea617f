/*
 * Runs as a Runnable on the holder. It marks local loading as 1 and reads the record under one
 * fixed id separately, before dropQQRecord edits the queried list. Surviving records are filtered
 * and stamped with this package name and a falling update time. They are then either applied, with
 * a refresh and state messages, or replaced by rebuildFromDownloads. For a non-empty record set,
 * state 2 with 3 is sent after either path.
 */
package app;

import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the expression list from database records. Invalid records are deleted, and rebuildFromDownloads
 * is the fallback when nothing usable remains.
 */
class LoadLocalExpRunnable implements Runnable {
    final CandidateSettingsHolder owner;
    final String packageName;
    final int loadMode;

    LoadLocalExpRunnable(CandidateSettingsHolder holder, String name, int mode) {
        this.owner = holder;
        this.packageName = name;
        this.loadMode = mode;
    }

    @Override
    public void run() {
        // Written before any database work starts.
        this.owner.localLoadState = 1;
        EmojiConfigItem qqExpressionItem = this.owner.expressionDao.queryById("175e11a0-948c-11e3-baa8-0800200c9a66");
        List<EmojiConfigItem> records = this.owner.queryExpressionRecords();
        CandidateSettingsHolder.dropQQRecord(this.owner, records, qqExpressionItem);
        // No records at all is treated as a lost database. It is logged only when rebuildFromDownloads
        // returns true.
        if (records == null || records.isEmpty()) {
            CandidateSettingsHolder.setQQExpression(this.owner, qqExpressionItem, true);
            if (CandidateSettingsHolder.rebuildFromDownloads(this.owner, this.packageName, this.loadMode) && this.owner.errorLogger != null) {
                this.owner.errorLogger.log("lose of database");
            }
        } else {
            int addedCount = 0;
            int validCount = 0;
            boolean hasBuiltInEmoji = false;
            List<EmojiConfigItem> list = new ArrayList<>();
            for (EmojiConfigItem emoji : records) {
                // The record under the fixed id is skipped even if it remains in the list. It
                // reaches the holder only through setQQExpression.
                if (!"175e11a0-948c-11e3-baa8-0800200c9a66".equals(emoji.getId())) {
                    if (emoji.getId() != null && emoji.getId().contains("ae298850-5704-11e3-949a-0800200c9a66")) {
                        // Records containing this id are kept only with a version in (2.0, 3.0]
                        // that also pass isPackagePresent. For example, 2.0 or 3.5 is deleted.
                        if (emoji.getVersion() <= 2.0f || emoji.getVersion() > 3.0f || !CandidateSettingsHolder.isPackagePresent(this.owner, emoji)) {
                            this.owner.deleteExpressionRecord(emoji.getId());
                            continue;
                        }
                        hasBuiltInEmoji = true;
                    } else if (CandidateSettingsHolder.isPackagePresent(this.owner, emoji)) {
                        validCount++;
                    } else {
                        this.owner.deleteExpressionRecord(emoji.getId());
                        continue;
                    }
                    // Kept records get update times 0, -1, -2 and so on in scan order. A kept
                    // record matching the first check also takes a slot but does not raise
                    // validCount. For example, records [A, special, B] all kept give A 0, special
                    // -1, B -2, with validCount 2 and addedCount 3.
                    emoji.setFirst(false);
                    emoji.setInputPackageName(this.packageName);
                    emoji.setAsserts(false);
                    emoji.setUpdateTime(-addedCount);
                    list.add(emoji);
                    addedCount++;
                }
            }
            // Logs only when fewer records were kept than queried, the SD card check fails, and a
            // logger exists. A skipped fixed-id record also counts as not kept.
            if (!(addedCount == records.size() || SdCardUtils.checkSDCardStatus() || this.owner.errorLogger == null)) {
                this.owner.errorLogger.log("sdcard not mount when load expression!!");
            }
            CandidateSettingsHolder.setQQExpression(this.owner, qqExpressionItem, true);
            // Expressions are loaded for the package name only when no special-id record survived
            // and the holder reports none loaded yet.
            if (!hasBuiltInEmoji && !this.owner.hasLoadedExpressions()) {
                this.owner.loadExpressions(this.packageName);
            }
            // No kept records, or coversDownloads rejecting validCount, takes the fallback instead of
            // applying the list.
            if (addedCount == 0 || !CandidateSettingsHolder.coversDownloads(this.owner, validCount)) {
                // The return value of rebuildFromDownloads is not read here, unlike the
                // empty-records path.
                CandidateSettingsHolder.rebuildFromDownloads(this.owner, this.packageName, this.loadMode);
            } else {
                CandidateSettingsHolder.applyExpressions(this.owner, list, this.loadMode);
                this.owner.refreshExpressions(false);
                CandidateSettingsHolder.sendState(this.owner, 1, 2);
            }
            // The empty-records path above sends no state message from this class.
            CandidateSettingsHolder.sendState(this.owner, 2, 3);
        }
    }
}
