/*
 * Lower-cases the letters only when the field draws its text; the text itself keeps the case it
 * was typed in. ReplacementTransformationMethod swaps each character from getOriginal for the one
 * at the same index in getReplacement.
 */
package app;

import android.text.method.ReplacementTransformationMethod;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * Shows the input code in lower case, as it is typed on the keyboard.
 */
public class CustomPhraseInputTransformationMethod extends ReplacementTransformationMethod {

    /**
     * The arrays must stay aligned and equal in length: 'C' at index 2 shows as 'c' at index 2.
     * Characters outside A to Z are not listed and show unchanged.
     */
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    final CustomPhraseAddActivity activity;

    public CustomPhraseInputTransformationMethod(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getOriginal() {
        return UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return LOWER;
    }
}
