// Stand-in for the native engine's static helpers that the handwriting decoder calls: reset the
// engine's state and ask it for the words that follow a character (its associations).
package app;

public final class SmartNativeUtils {

    private static volatile NativeSmartEngine engine;

    private SmartNativeUtils() {
    }

    static void attach(NativeSmartEngine nativeEngine) {
        engine = nativeEngine;
    }

    /** Drops the engine's current input. */
    public static void resetState(int flag) {
        NativeSmartEngine e = engine;
        if (e != null) {
            e.clearInput();
        }
    }

    /** Predicts what follows the text; returns how many words the engine can give. */
    public static int associate(char[] text, int length, boolean append, int flag) {
        NativeSmartEngine e = engine;
        if (e == null || text == null) {
            return 0;
        }
        char[] prefix = length < text.length ? java.util.Arrays.copyOf(text, length) : text;
        return e.predict(prefix, append, flag);
    }
}
