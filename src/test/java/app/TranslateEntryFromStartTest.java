package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Translation from the start, by touch: once the translate plugin is turned on (its screen sets
 * it), the logo menu offers the translate entry (menu/logo.ini, 1063 / -9988), and tapping it
 * turns translation on and shows its bar over the candidates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TranslateEntryFromStartTest extends BoundImeCase {

    @Test
    public void theMenuEntryTurnsTranslationOn() {
        RunConfig.setSwitchPannelGuideShown(true); // the user has seen the Mode key's guide
        // the user lets the keyboard use the microphone (the logo key also ends speech input)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Settings.setTextTranslateEnabled(true);
        openLogoMenu();
        tap(1063);
        assertTrue(Settings.isTextTranslateOn());
        ImeManager ime = (ImeManager) FIGI.getBundleContext().getServiceSync(ImeProxy.class.getName());
        assertTrue(ime.getTranslateModeManager().isViewShown(2));
    }
}
