package app;

/**
 * What the floating speech ball asks of the keyboard: start or stop speech, snap the ball to the
 * screen edge, a long press, switching back to the keyboard, a comma, and a tap on the ball.
 */
public interface MagicFloatCallback {

    void startSpeechInput();

    void stopSpeechInput();

    void snapToEdge();

    void onLongPressClick();

    void onSwitchKeyboard();

    void commitComma();

    void onSpeechBallTap();
}
