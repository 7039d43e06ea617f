/*
 * Starts the owning task view's logo animation, then records in Settings that the logo animation
 * has been shown.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class LogoAnimationStarter implements Runnable {
    final LogoAnimationTask owner;

    LogoAnimationStarter(LogoAnimationTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.view.startLogoAnimation();
        Settings.setLogoIconAnimationShown(true);
    }
}
