/*
 * Decides whether text ends a sentence. Null or empty text counts as an end, and so does a final
 * newline. Trailing spaces also count when nothing but spaces comes before them, or when the first
 * non-space before them is a newline or one of the listed marks.
 */
package app;

import android.text.TextUtils;

public class SentenceEndUtils {
    public static boolean isSentenceEnd(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            if (text.charAt(length - 1) == '\n') {
                return true;
            }
            if (text.charAt(length - 1) == ' ') {
                if (length == 1) {
                    return true;
                }
                // Walks back over spaces. For example, "Hi.  " gives true and "Hi " gives false.
                for (int i = length - 2; i >= 0; i--) {
                    switch (text.charAt(i)) {
                        case ' ':
                            break;
                        case '\n':
                        case '!':
                        case '.':
                        case '?':
                        case 12290:
                        case 65281:
                        case 65311:
                            return true;
                        default:
                            return false;
                    }
                }
                // The text is nothing but spaces.
                return true;
            }
            return false;
        }
        return true;
    }
}
