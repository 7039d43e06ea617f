/*
 * Reacts to outside settings changes by pushing the current Settings values into the input engine
 * kept on the activator. On each config change it may reload the keyboard. It then copies the
 * fuzzy rule, gesture, traditional, shuangpin, correction and mixed-input settings into the engine
 * and updates two dictionary statuses. Finally it broadcasts action_recover_all and sets the space
 * speech flag. Config errors and removals are ignored.
 */
package app;

import android.content.Intent;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

class SettingsChangeListener
        implements Settings.OnOutSettingsListener
{

    final SettingsHolder holder;

    @Override
    public void onConfigChange(String s, List<String> list)
    {
        boolean flag = true;
        // The keyboard is reloaded only when a theme manager exists and the current dict id is not
        // found, meaning indexOfDict returns -1.
        if (BundleActivatorImpl.getServiceManager(holder.activator).getThemeManager() != null && BundleActivatorImpl.getDictManager(holder.activator).indexOfDict(BundleActivatorImpl.getDictManager(holder.activator).getCurrentDictId()) == -1)
        {
            BundleActivatorImpl.getServiceManager(holder.activator).getThemeManager().reloadKeyboard();
        }
        BundleActivatorImpl.getEngine(holder.activator).setFuzzyRules(Settings.getFuzzyRule());
        BundleActivatorImpl.getEngine(holder.activator).setGestureEnable(Settings.isHcrGestureEnable());
        BundleActivatorImpl.getEngine(holder.activator).setTraditional(Settings.isTraditionalChinese());
        BundleActivatorImpl.getEngine(holder.activator).setShuangPinType(Settings.getShuangpinSetting());
        BundleActivatorImpl.getEngine(holder.activator).setKeyCorrectionEnable(Settings.isQwertyCorrectionEnable());
        BundleActivatorImpl.getEngine(holder.activator).setMixEnglishInputEnable(Settings.isMixInputEnable());
        BundleActivatorImpl.getEngine(holder.activator).updateDictStatus(1, Settings.getEngineEmojiInput() == 1);
        BundleActivatorImpl.getEngine(holder.activator).updateDictStatus(2, Settings.getEngineEmojiAssociate() == 1);
        BundleActivatorImpl.getContext(holder.activator).sendBroadcast(new Intent("action_recover_all"));
        BundleActivatorImpl borundleactivatorimpl = holder.activator;
        // Space speech is enabled for every mode except 0. For example, mode 1 gives true and mode
        // 0 gives false.
        if (Settings.getSpaceSpeechMode() == 0)
            flag = false;
        BundleActivatorImpl.setSpaceSpeechEnable(borundleactivatorimpl, flag);
    }

    @Override
    public void onConfigError(String key, String error)
    {
    }

    @Override
    public void onConfigRemove(String s, List<String> list)
    {
    }

    SettingsChangeListener(SettingsHolder settingsholder)
    {
        holder = settingsholder;
    }
}
