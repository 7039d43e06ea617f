/*
 * Click handler that finishes the given VipSpeechActivity, closing that screen whichever view was
 * tapped.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.speech.VipSpeechActivity;

/**
 * 语音付费界面关闭按钮事件监听。
 */
public class VipSpeechCloseListener implements View.OnClickListener {
    final VipSpeechActivity activity;

    public VipSpeechCloseListener(VipSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
