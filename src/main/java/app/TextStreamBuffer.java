/*
 * Reveals recognized text into the composing region one character per tick. appendText places the
 * newest partial result as pendingText after committedBuffer, previews it up to cursorPos with
 * showNextChar, and schedules a CommitTickHandler that keeps advancing the cursor while
 * hasMoreChars holds. flushPending moves the pending piece into committedBuffer. finishComposing
 * shows everything at once and clears the buffers, and commitAll commits committedBuffer.
 */
package app;

import android.text.TextUtils;

public class TextStreamBuffer {
    private String pendingText;
    private StringBuilder displayBuffer = new StringBuilder();
    private StringBuilder committedBuffer = new StringBuilder();
    private ImeConfig connection;
    private int cursorPos;
    private CommitTickHandler tickHandler;
    long tickDelay;

    public TextStreamBuffer(ImeConfig connection) {
        this.connection = connection;
    }

    public void flushPending() {
        if (!TextUtils.isEmpty(pendingText)) {
            committedBuffer.append(pendingText);
            pendingText = null;
        }
    }

    public void cancelTick() {
        if (tickHandler != null) {
            tickHandler.removeMessages(1);
        }
    }

    /**
     * pendingText is replaced, not appended to, so each call supersedes the previous partial
     * result. A queued tick is removed before the delay is recomputed from the new length.
     */
    public void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            pendingText = text;
            showNextChar();
            if (tickHandler != null) {
                tickHandler.removeMessages(1);
            } else {
                tickHandler = new CommitTickHandler(this, this);
            }
            updateTickDelay();
            if (tickDelay > 0) {
                tickHandler.sendEmptyMessageDelayed(1, tickDelay);
            }
        }
    }

    /**
     * Spreads 400 ms over the characters still to show plus one, capped at 150 ms. For example, 0
     * or 1 remaining gives 150 ms, 2 gives 133 ms and 10 gives 36 ms; only with the cursor past the
     * end is the delay 0 and no tick sent.
     */
    private void updateTickDelay() {
        int pending = committedBuffer.length() + (!TextUtils.isEmpty(pendingText) ? pendingText.length() : 0);
        int remaining = pending - cursorPos + 1;
        if (remaining > 0) {
            tickDelay = 400L / (long) remaining;
            tickDelay = tickDelay > 150L ? 150L : tickDelay;
        } else {
            tickDelay = 0L;
        }
    }

    public void clearBuffers() {
        cursorPos = 0;
        committedBuffer.delete(0, committedBuffer.length());
        pendingText = null;
    }

    public String getPendingText() {
        return pendingText;
    }

    public void commitAll() {
        if (committedBuffer.length() > 0 && connection != null) {
            connection.commitText(100663296, committedBuffer.toString(), 0);
        }
    }

    public void finishComposing() {
        if (tickHandler != null) {
            tickHandler.removeMessages(1);
        }
        // Putting the cursor at the total length makes showNextChar preview the whole text before
        // the buffers are cleared.
        cursorPos = committedBuffer.length();
        if (!TextUtils.isEmpty(pendingText)) {
            cursorPos += pendingText.length();
        }
        showNextChar();
        clearBuffers();
    }

    /**
     * Previews the first cursorPos characters of committed then pending text, then advances the
     * cursor. For example, committed "ab", pending "cd" and cursorPos 3 previews "abc" and leaves
     * cursorPos at 4.
     */
    final void showNextChar() {
        displayBuffer.delete(0, displayBuffer.length());
        if (cursorPos > committedBuffer.length()) {
            displayBuffer.append(committedBuffer);
            if (!TextUtils.isEmpty(pendingText)) {
                if (cursorPos > committedBuffer.length() + pendingText.length()) {
                    displayBuffer.append(pendingText);
                } else {
                    displayBuffer.append(pendingText.substring(0, cursorPos - committedBuffer.length()));
                }
            }
        } else {
            displayBuffer.append(committedBuffer.substring(0, cursorPos));
        }
        // An empty preview is not sent, so the first call with cursorPos 0 only moves the cursor.
        if (displayBuffer.length() > 0 && connection != null) {
            connection.precommitText(100663296, displayBuffer.toString());
        }
        ++cursorPos;
    }

    /**
     * True while cursorPos is at most the total length, that is, while the next showNextChar would
     * still show every character or fewer.
     */
    final boolean hasMoreChars() {
        int total = committedBuffer.length() + (!TextUtils.isEmpty(pendingText) ? pendingText.length() : 0);
        return total - cursorPos >= 0;
    }
}
