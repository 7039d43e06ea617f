package app;

import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.smart.api.interfaces.CloudDecoder;

/**
 * Cloud decoder extended with reset, request flag, candidate callback and logger setters.
 */
public interface CloudEngine extends CloudDecoder {

    void resetCloud();

    void setRequestFlag(int flag);

    void setCloudCallback(CandidateEntry candidateEntry);

    void setInputLogger(InputLogger inputLogger);

    void setResultListener(HcrInputDecoder listener);

    /** Sets a recognition parameter (16 manner, 32 gestures, 48 writing area) with its value or object. */
    void setParm(int key, int value, Object object);
}
