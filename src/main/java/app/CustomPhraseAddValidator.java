package app;

import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseAddActivity;

/**
 * The input code of a custom phrase: what is typed on the keyboard to get the phrase, so letters
 * a-z only (upper case counts as lower case).
 */
public class CustomPhraseAddValidator implements PhraseValidator {

    final CustomPhraseAddActivity activity;
    private String input;

    public CustomPhraseAddValidator(CustomPhraseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public boolean isValid() {
        if (input == null || input.length() == 0) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = Character.toLowerCase(input.charAt(i));
            if (c < 'a' || c > 'z') {
                return false;
            }
        }
        return true;
    }
}
