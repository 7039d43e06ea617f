/*
 * Background load for DoutuDataManager. It reads all records and imports from the SD card
 * directory when the table is empty, or recomputes and saves the MD5s when the first record lacks
 * one. It then rebuilds md5Map and posts message 1 with a copy of the records.
 */
package app;

import com.iflytek.common.util.security.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadPicturesTask implements Runnable {
    final DoutuDataManager owner;

    LoadPicturesTask(DoutuDataManager owner) {
        this.owner = owner;
    }

    public void run() {
        // Does nothing once loaded is set, so a task queued again after the first delivery has no
        // effect.
        if (!owner.loaded) {
            List records = owner.repository.queryAll();
            if ((records != null) && !records.isEmpty()) {
                if (owner.needsMd5Rebuild(records)) {
                    for (Object obj : records) {
                        ExpPictureRecord record = (ExpPictureRecord) obj;
                        record.setMd5(Md5Utils.md5EncodeFile(new File(record.getResDir(), record.getSrcName())));
                    }
                    // The hashes are saved and the table is re-read, so the posted records carry
                    // them.
                    owner.repository.saveAll(records);
                    records = owner.repository.queryAll();
                }
            } else {
                owner.importSdcardPictures();
                records = owner.repository.queryAll();
            }

            owner.md5Map.clear();
            for (Object obj : records) {
                ExpPictureRecord record = (ExpPictureRecord) obj;
                owner.md5Map.put(record.getMd5(), record);
            }
            owner.handler.sendMessage(owner.handler.obtainMessage(1, new ArrayList(records)));
        }
    }
}
