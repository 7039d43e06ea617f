package app;

import com.iflytek.inputmethod.smart.api.entity.HcrResult;

import java.util.ArrayList;

/**
 * Receives the handwriting cloud's replies for the strokes sent with a request flag.
 */
public interface HcrInputDecoder {

    void onCloudResult(ArrayList<HcrResult> results, int requestFlag);

    void onCloudError(int code);
}
