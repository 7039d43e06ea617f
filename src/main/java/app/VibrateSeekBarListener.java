package app;

import android.widget.SeekBar;

/**
 * The key vibration bar of the key settings panel: each step is one of the vibration durations,
 * saved as the user moves the bar.
 */
class VibrateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KeySettingView owner;

    VibrateSeekBarListener(KeySettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress >= 0 && progress < owner.vibrateDurations.length) {
            owner.owner.setVibrateDuration(owner.vibrateDurations[progress]);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
