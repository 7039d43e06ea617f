/*
 * Loads SmsItem entries for a tag, from an index for a given length, and delivers the list to a
 * FinishListener.
 */
package app;

import com.iflytek.inputmethod.blc.entity.SmsItem;

import java.util.List;

public interface SmsLoader {
    public void loadSms(String tag, int index, int length, final FinishListener<List<SmsItem>> callback);
}
