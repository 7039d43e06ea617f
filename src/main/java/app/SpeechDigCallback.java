/*
 * Callback through which the dig HTTP processor reports debug tips and parsed dig-word lists.
 */
package app;

import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;

import java.util.ArrayList;

public interface SpeechDigCallback {

    public void showTip(String msg);

    public void onDigResult(ArrayList<SpeechDigData> digDatas);
}
