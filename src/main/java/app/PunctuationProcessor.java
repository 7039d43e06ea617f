/*
 * Maps ASCII punctuation key codes to full-width forms through a static table and pairs opening
 * and closing quotation marks. It also holds the punctuation settings and a device-specific
 * KeyboardConfig. attachBusinessData stores the loader and, on models listed in DeviceModelList,
 * starts ConfigLoadTask in the background; the config comes back as code 0, which
 * handleBusinessMessage stores, and until then getConfig returns null.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.thread.AsyncExecutor;

public class PunctuationProcessor
        extends BaseBusiness
        implements PunctuationHandler {
    /**
     * Filled in the static block and keyed by character code, e.g. 44 gives "，".
     */
    private static final SparseArray<String> punctuationMap =
            new SparseArray<String>(20);

    /**
     * The quote state is static, so every instance and caller shares it until resetQuotes.
     */
    private static boolean singleQuoteOpened = false;
    private static boolean doubleQuoteOpened = false;

    private boolean punctuationEnabled;
    private boolean autoPunctuation;
    private int inputMode;
    private int outputMode;
    private KeyboardConfig config;

    Lifecycle<ConfigSource> dataLoader;

    @Override
    public Object getData() {
        return getSelf();
    }

    public PunctuationProcessor(Context context, ModuleProvider provider,
                                DataCache cache) {
        super(context, provider, cache);
        // Defaults: auto punctuation on, both modes 2, and punctuation disabled through the field
        // default of false.
        autoPunctuation = true;
        inputMode = 2;
        outputMode = 2;
    }

    private boolean isSpecialModel;

    /**
     * Mapped codes return their table entry, and quotes alternate between opening and closing
     * forms. Example: 39 returns "‘" and sets singleQuoteOpened, and the next 39 returns "’" and
     * clears it. An unmapped code returns itself as a single char, e.g. 65 gives "A".
     */
    public static String mapPunctuation(int entry) {
        String result = null;
        result = punctuationMap.get(entry);
        if (result != null) {
            if (result.equals("\u2018")) {
                if (singleQuoteOpened)
                    result = "\u2019";
                singleQuoteOpened = !singleQuoteOpened;
            } else if (result.equals("\u201c")) {
                if (doubleQuoteOpened)
                    result = "\u201d";
                doubleQuoteOpened = !doubleQuoteOpened;
            }
        } else {
            // The int is narrowed to a char, so values above 0xFFFF wrap around.
            char ch = (char) entry;
            result = String.valueOf(ch);
        }
        return result;
    }

    public static void resetQuotes() {
        singleQuoteOpened = false;
        doubleQuoteOpened = false;
    }

    @Override
    public KeyboardConfig getConfig() {
        return this.config;
    }

    private void loadConfig() {
        // The model check runs on each attach, and isSpecialModel keeps the latest result.
        this.isSpecialModel = DeviceModelList.isModelSupported(PhoneInfoUtils.getTelephoneModel());
        if (isSpecialModel) {
            AsyncExecutor.execute(new ConfigLoadTask(this));
        }
    }

    @Override
    protected void handleBusinessMessage(int what, Message message) {
        switch (what) {
            case 0:
                // Code 0 carries the KeyboardConfig from ConfigLoadTask; other codes are ignored.
                this.config = (KeyboardConfig) message.obj;
                break;
        }
    }

    @Override
    public int getOutputMode() {
        return outputMode;
    }

    @Override
    public void setOutputMode(int mode) {
        this.outputMode = mode;
    }

    @Override
    public int getInputMode() {
        return inputMode;
    }

    @Override
    public void setInputMode(int mode) {
        this.inputMode = mode;
    }

    @Override
    public boolean isPunctuationEnabled() {
        return punctuationEnabled;
    }

    @Override
    public void setPunctuationEnabled(boolean enabled) {
        this.punctuationEnabled = enabled;
    }

    @Override
    public boolean isAutoPunctuation() {
        return autoPunctuation;
    }

    @Override
    public void setAutoPunctuation(boolean enabled) {
        this.autoPunctuation = enabled;
    }

    @Override
    public void attachBusinessData(Lifecycle loader) {
        // The loader must be stored before loadConfig runs, because ConfigLoadTask reads
        // dataLoader when it runs.
        this.dataLoader = loader;
        loadConfig();
    }

    public PunctuationHandler getSelf() {
        return this;
    }

    static
    {
        // Both 47 and 92 map to "、", and 34 and 39 are the quote entries that mapPunctuation
        // toggles.
        punctuationMap.put(96, "·");
        punctuationMap.put(33, "！");
        punctuationMap.put(36, "￥");
        punctuationMap.put(94, "……");
        punctuationMap.put(40, "（");
        punctuationMap.put(41, "）");
        punctuationMap.put(95, "——");
        punctuationMap.put(58, "：");
        punctuationMap.put(60, "《");
        punctuationMap.put(62, "》");
        punctuationMap.put(63, "？");
        punctuationMap.put(91, "【");
        punctuationMap.put(93, "】");
        punctuationMap.put(59, "；");
        punctuationMap.put(34, "“");
        punctuationMap.put(39, "‘");
        punctuationMap.put(44, "，");
        punctuationMap.put(46, "。");
        punctuationMap.put(47, "、");
        punctuationMap.put(92, "、");
    }

}
