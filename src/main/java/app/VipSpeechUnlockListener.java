/*
 * Click handler that swaps the activity's declaration layout for its pay layout. It marks the
 * speech config as paid only when both a pay service and a config exist, then reports the
 * selection.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.input.view.display.speech.VipSpeechActivity;

public class VipSpeechUnlockListener implements View.OnClickListener {

    final VipSpeechActivity activity;

    public VipSpeechUnlockListener(VipSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (VipSpeechActivity.getDeclareLayout(activity) != null) {
            VipSpeechActivity.getDeclareLayout(activity).setVisibility(View.GONE);
        }
        if (VipSpeechActivity.getPayLayout(activity) != null) {
            VipSpeechActivity.getPayLayout(activity).setVisibility(View.VISIBLE);
        }
        if (VipSpeechActivity.getVipPayService(activity) != null
                && VipSpeechActivity.getSpeechConfig(activity) != null) {
            VipSpeechActivity.getSpeechConfig(activity).setPay(true);
        }
        // Reporting runs even when the config was not marked as paid.
        VipSpeechActivity.reportPaySelection(activity);
    }
}
