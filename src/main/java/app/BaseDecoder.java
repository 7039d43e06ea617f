package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * Base of the decoders (keystroke and handwriting): each writes its results into the shared
 * DecodeState and reports them through the DecodeListener.
 */
public abstract class BaseDecoder {

    protected Context context;
    /** The state this decoder fills; the engine hands it to the result handler. */
    protected DecodeState decodeState;
    protected DecodeListener decodeListener;

    public BaseDecoder(Context context, DecodeState decodeState) {
        this.context = context;
        this.decodeState = decodeState;
    }

    public void setDecodeListener(DecodeListener listener) {
        this.decodeListener = listener;
    }

    public DecodeState getDecodeState() {
        return decodeState;
    }

    public abstract void setDecodeCallback(SmartDecodeCallback callback);

    public abstract void reset();

    public abstract void cancelCloudRequest();

    public abstract void inputPoint(int x, int y, int action);

    /** The decode type of this decoder's input (pinyin, stroke, English...). */
    protected int getInputModeType() {
        return 0;
    }

    /** The flag bits this decoder puts on its results. */
    protected int getFlagBits() {
        return getInputModeType();
    }
}
