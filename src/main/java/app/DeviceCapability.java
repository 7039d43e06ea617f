package app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.main.R;

/**
 * The device side of the keyboard: keys of a hardware keyboard (letters go to the decoder while
 * a Chinese method composes; delete, space and enter act on the composing text; punctuation of a
 * Chinese method is committed full-width; everything else is left to the editor), its latched
 * meta keys, its state for the decoder, and the status icon shown while typing on it.
 */
public class DeviceCapability {

    /** Hardware keyboard state bits, as KeyboardController reads them. */
    static final int HARD_KEYBOARD_PRESENT = 1;
    static final int HARD_KEYBOARD_OPEN = 2;

    private final InputMethodService service;
    private MenuStateController actionDispatcher;
    private DefaultInputModeManager inputModeManager;
    private SoftWindowController imeCore;
    /** Latched shift/alt of the hardware keyboard (MetaKeyKeyListener state). */
    private long metaState;
    /** The key code whose down we consumed, so its up is consumed too. */
    private int consumedKeyCode = -1;

    public DeviceCapability(InputMethodService service) {
        this.service = service;
    }

    /**
     * A device without a touch screen (a key pad phone) types through the simplified input, which
     * knows only the pinyin and stroke methods.
     */
    public static boolean isSimplifiedInput() {
        return Resources.getSystem().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH;
    }

    public void setMenuStateController(MenuStateController controller) {
        this.actionDispatcher = controller;
    }

    public void setInputModeManager(DefaultInputModeManager manager) {
        this.inputModeManager = manager;
    }

    public void setImeCore(SoftWindowController imeCore) {
        this.imeCore = imeCore;
    }

    /** A key of a hardware keyboard; true when the keyboard consumed it. */
    public boolean handleKeyEvent(KeyEvent event) {
        if (event == null || inputModeManager == null || actionDispatcher == null
                || !inputModeManager.isHardKeyboardMode()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (KeyEvent.isModifierKey(keyCode)) {
                metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
                return false;
            }
            boolean consumed = consumedKeyCode == keyCode;
            consumedKeyCode = -1;
            return consumed;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (KeyEvent.isModifierKey(keyCode)) {
            metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
            return false;
        }
        boolean composing = !inputModeManager.isEmptyInput();
        CellLabel key = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                if (composing) {
                    key = CellLabel.obtain(3, -1007);
                }
                break;
            case KeyEvent.KEYCODE_SPACE:
                if (composing) {
                    key = CellLabel.obtain(3, -1071);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                if (composing) {
                    key = CellLabel.obtain(3, -1001);
                }
                break;
            default:
                int meta = MetaKeyKeyListener.getMetaState(metaState) | event.getMetaState();
                int c = event.getUnicodeChar(meta);
                metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                boolean chinese = SubMode.isChineseMethod(inputModeManager.getMode(4));
                if (c != 0 && Character.isLetter(c) && c < 128 && chinese) {
                    key = CellLabel.obtain(2, Character.toLowerCase(c));
                    key.setXY(-1, -1);
                } else if (chinese && !composing && imeCore != null && isAsciiPunctuation(c)) {
                    // Chinese is written with full-width punctuation: the key's mark is committed
                    // in its full-width form (quotes alternate opening and closing).
                    imeCore.commitText(0, PunctuationProcessor.mapPunctuation(c), 0);
                    consumedKeyCode = keyCode;
                    return true;
                }
                break;
        }
        if (key == null) {
            return false;
        }
        boolean handled = actionDispatcher.dispatchKeyEvent(key, -1);
        key.recycle();
        if (handled) {
            consumedKeyCode = keyCode;
        }
        return handled;
    }

    private static boolean isAsciiPunctuation(int c) {
        return c > 32 && c < 127 && !Character.isLetterOrDigit(c);
    }

    /** Forgets latched meta keys (after a keyboard switch or when the window hides). */
    public void resetMetaState() {
        metaState = 0;
    }

    /** The window hid: no key is half pressed and no meta key stays latched. */
    public void onWindowHidden() {
        consumedKeyCode = -1;
        resetMetaState();
    }

    /** The hardware keyboard of the current configuration as state bits (present, open). */
    public int getHardKeyboardState() {
        Configuration config = service.getResources().getConfiguration();
        int state = 0;
        if (config.keyboard != Configuration.KEYBOARD_NOKEYS) {
            state |= HARD_KEYBOARD_PRESENT;
            if (config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES) {
                state |= HARD_KEYBOARD_OPEN;
            }
        }
        return state;
    }

    /**
     * Shows the keyboard's icon in the status bar while a hardware keyboard is typed on (there is
     * no keyboard on screen to show the mode), hides it otherwise. Returns whether it is shown.
     */
    public boolean updateStatusIcon(InputModeManager modes, InputMethodService ims, boolean shown) {
        if (modes.isHardKeyboardMode()) {
            ims.showStatusIcon(R.drawable.app_icon);
            return true;
        }
        if (shown) {
            ims.hideStatusIcon();
        }
        return false;
    }

    // Gestures on the keyboard view are the views' own (swipes on keys, scrolling the candidates);
    // the device layer consumes none of them.

    public boolean onDown(MotionEvent event) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
