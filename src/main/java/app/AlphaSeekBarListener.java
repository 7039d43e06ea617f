package app;

import android.widget.SeekBar;

/**
 * The floating keyboard's alpha slider, inverted (progress 0 is alpha 255): a change is shown on
 * the keyboard at once and saved for the current theme.
 */
class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FloatManager owner;

    AlphaSeekBarListener(FloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        int alpha = 255 - progress;
        owner.keyboardSettings.setFloatKeyboardAlpha(owner.keyboardSettings.getThemeId(), alpha);
        owner.imeContext.setBackgroundAlpha2(alpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
