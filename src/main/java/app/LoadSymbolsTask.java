/*
 * Reads symbol.ud as UTF-8 JSON into a new CustomSymbolList on the skin queue and posts the list
 * as message 0.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;

import java.io.UnsupportedEncodingException;

class LoadSymbolsTask implements Runnable {
    final CustomSymbolManager owner;

    LoadSymbolsTask(CustomSymbolManager owner) {
        this.owner = owner;
    }

    public void run() {
        CustomSymbolList data = new CustomSymbolList();
        String path = owner.getCustomDir(owner.context).concat("symbol.ud");
        // A missing file, a failed read, empty content or an encoding error all leave the list
        // empty, but message 0 is still posted, so symbolData becomes non-null.
        if (FileUtils.isExist(path)) {
            byte[] buffer = FileUtils.readByteArrayFromFile(path);
            if (buffer != null) {
                try {
                    String content = new String(buffer, "utf-8");
                    if (!TextUtils.isEmpty(content)) {
                        data.loadFromJson(content);
                    }
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        owner.handler.obtainMessage(0, data).sendToTarget();
    }
}
