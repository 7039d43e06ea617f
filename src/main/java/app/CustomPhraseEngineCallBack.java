/*
 * Connects the custom-phrase feature to the input decoder and the plugin manager. Phrase additions
 * and deletions pass straight to the decoder. getPluginState reports the state of one plugin
 * looked up by a fixed id.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * 词条词库相关引擎回调类
 */
public class CustomPhraseEngineCallBack implements ICustomPhraseCallBack {
    private PluginManager4 pluginManager;
    private SmartDecode decoder;

    public CustomPhraseEngineCallBack(SmartDecode decoder, PluginManager4 pluginManager) {
        this.decoder = decoder;
        this.pluginManager = pluginManager;
    }

    @Override
    public boolean addToEngine(char[] phrase, char[] mapPhrase, int frequency) {
        return decoder.addCustomPhrase(phrase, mapPhrase, frequency);
    }

    @Override
    public boolean delFromEngine(char[] phrase, char[] mapPhrase) {
        return decoder.deleteCustomPhrase(phrase, mapPhrase);
    }

    @Override
    public int getPluginState() {
        if (pluginManager != null) {
            PluginSummary pluginById = pluginManager.getPluginSummary("7409B1E8-E141-D99B-F6E9-B155506E2D20");
            if (pluginById != null) {
                return pluginById.getPluginState();
            }
        }
        return 0;
    }

}
