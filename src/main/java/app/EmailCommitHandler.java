/*
 * Implements the engine's email callback around a SmartDecodeCallback. When the '@' key is
 * pressed, handleMatchEmailFun pre-commits "@" plus the first domain the IEmailCandidate returns.
 * saveUserEmailSuffix parses the domain out of the text before the cursor and hands it back to be
 * counted. inputText keeps a copy of the field text, which is used when the cursor text comes back
 * empty. Both callbacks do nothing when the callback is null.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.smart.api.interfaces.IEmailCandidate;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

import java.util.List;

/**
 * Email completion: '@' typed after an address name puts the most used domain after it, and the
 * domain the user ends up with is saved for next time.
 */
final class EmailCommitHandler implements IEmailCommitCallback {

    /**
     * Number of characters before the cursor that both callbacks ask for.
     */
    private static final int PRETEXT_LENGTH = 64;

    private final Context context;
    private final SmartDecodeCallback callback;
    private String lastText;

    EmailCommitHandler(Context context, SmartDecodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The text the user typed into the address field. */
    void inputText(String text) {
        lastText = text;
    }

    @Override
    public boolean handleMatchEmailFun(int keyCode) {
        if (keyCode != '@' || callback == null) {
            return false;
        }
        String pretext = callback.getCursorPretext(PRETEXT_LENGTH);
        // With no text there is no name to complete, and an '@' already present means a domain is
        // being typed, so false leaves the key to normal handling.
        if (TextUtils.isEmpty(pretext) || pretext.indexOf('@') >= 0) {
            return false;
        }
        IEmailCandidate candidate = callback.getEmail();
        List<String> suffixes = candidate != null ? candidate.getEmailSuffixes() : null;
        if (suffixes == null || suffixes.isEmpty()) {
            return false;
        }
        // Example: with "bob" before the cursor and domains ["mail.com", ...], "@mail.com" is
        // pre-committed and true reports the key as consumed.
        callback.precommitText(0, "@" + suffixes.get(0));
        return true;
    }

    @Override
    public void saveUserEmailSuffix() {
        if (callback == null) {
            return;
        }
        String text = callback.getCursorPretext(PRETEXT_LENGTH);
        if (TextUtils.isEmpty(text)) {
            text = lastText;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // at < 1 rejects both a missing '@' (-1) and a leading '@' with no name before it; '@' as
        // the last character leaves no domain.
        int at = text.lastIndexOf('@');
        if (at < 1 || at == text.length() - 1) {
            return;
        }
        String suffix = text.substring(at + 1).trim();
        // The domain needs a dot after its first character and must not end in one: "mail.com"
        // passes, while ".com", "mail" and "mail." are dropped.
        if (suffix.indexOf('.') <= 0 || suffix.endsWith(".")) {
            return;
        }
        IEmailCandidate candidate = callback.getEmail();
        if (candidate != null) {
            // Lowercasing makes "Mail.COM" and "mail.com" count as one stored domain.
            candidate.addEmailSuffix(suffix.toLowerCase());
        }
    }
}
