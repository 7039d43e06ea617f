package app;

import java.util.ArrayList;

/**
 * The composing text of a decode: the spelling, the cursor in it, the fixed part (already
 * chosen or confirmed), the chosen part, and per-character flags (corrected keys...).
 */
public class ComposingText {

    /** A character flag: the key was corrected by the engine. */
    public static final char FLAG_CORRECTED = 0x1;

    private String text;
    private int cursor;
    private int fixedLength;
    private int chosenLength;
    private char[] charFlags;

    public ComposingText() {
    }

    public ComposingText(String text, int cursor, int fixedLength, int chosenLength, char[] charFlags) {
        this.text = text;
        this.cursor = cursor;
        this.fixedLength = fixedLength;
        this.chosenLength = chosenLength;
        this.charFlags = charFlags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getFixedLength() {
        return fixedLength;
    }

    public void setFixedLength(int fixedLength) {
        this.fixedLength = fixedLength;
    }

    public int getChosenLength() {
        return chosenLength;
    }

    public void setChosenLength(int chosenLength) {
        this.chosenLength = chosenLength;
    }

    public char[] getCharFlags() {
        return charFlags;
    }

    public void setCharFlags(char[] charFlags) {
        this.charFlags = charFlags;
    }

    /** The text shown for this composing, or "" when there is none. */
    public String getDisplayText() {
        return text == null ? "" : text;
    }

    /** The length of the text that still counts as input (the whole text without separators at its end). */
    public int getValidLength() {
        if (text == null) {
            return 0;
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\'') {
            end--;
        }
        return end;
    }

    /** One flag per character: 1 where the engine corrected the key, else 0. */
    public ArrayList<Byte> getCorrectFlags() {
        ArrayList<Byte> flags = new ArrayList<Byte>();
        int length = text == null ? 0 : text.length();
        for (int i = 0; i < length; i++) {
            boolean corrected = charFlags != null && i < charFlags.length && (charFlags[i] & FLAG_CORRECTED) != 0;
            flags.add((byte) (corrected ? 1 : 0));
        }
        return flags;
    }

    /** Drops the content so the object can be filled again. */
    public void doRecycle() {
        text = null;
        cursor = 0;
        fixedLength = 0;
        chosenLength = 0;
        charFlags = null;
    }
}
