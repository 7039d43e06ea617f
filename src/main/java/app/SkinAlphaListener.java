/*
 * Drives the keyboard transparency seek bar. Each change stores and applies alpha 255 - progress
 * for the current theme. Touching the bar cancels the pending UI message 0, and releasing it
 * schedules that message 2000 ms later.
 */
package app;

import android.widget.SeekBar;

import com.iflytek.common.util.log.Logging;

class SkinAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final FunctionKeyHandler handler;

    SkinAlphaListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.initUiHandler();
        this.handler.uiHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.initUiHandler();
        this.handler.uiHandler.removeMessages(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is inverted. For example, progress 55 gives alpha 200, and progress 0 gives the
        // full 255.
        this.handler.keyboardSettings.setKeyboardAlpha(this.handler.keyboardSettings.getThemeId(), 255 - progress);
        if (Logging.isDebugLogging()) {
            Logging.i("FunctionKeyHandler", "alpha: " + (255 - progress));
        }
        this.handler.decodeManager.setBackgroundAlpha2(255 - progress);
    }
}
