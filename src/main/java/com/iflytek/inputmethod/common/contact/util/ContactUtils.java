package com.iflytek.inputmethod.common.contact.util;

/**
 * Turns an address book name into a word the decoder can learn.
 */
public class ContactUtils {

    /**
     * Keeps the letters of the name (Chinese characters included), drops spaces, digits and
     * symbols; null when fewer than minWordLen letters remain. sb is reused as the buffer.
     */
    public static String resolveContactName(StringBuilder sb, String name, int minWordLen) {
        if (name == null) {
            return null;
        }
        sb.setLength(0);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetter(c)) {
                sb.append(c);
            }
        }
        if (sb.length() < minWordLen) {
            return null;
        }
        return sb.toString();
    }
}
