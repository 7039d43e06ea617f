package app;

/**
 * Cleans a copied text before it joins the clipboard history: surrounding white space goes, and
 * a text with nothing left is not kept (null).
 */
public final class ClipBoardTextUtil {

    private ClipBoardTextUtil() {
    }

    public static String filter(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }
}
