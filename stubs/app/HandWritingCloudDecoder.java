// Stand-in for the handwriting cloud decoder, which sends the written strokes to the cloud
// recognition server and adds the server's characters to the local ones. No such server is
// reachable here, so nothing is sent and only the local recognition's results are shown.
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

public class HandWritingCloudDecoder extends AbsCloudDecoder implements CloudEngine {

    private final Context context;
    private final SmartDecodeCallback decodeCallback;
    private HcrInputDecoder resultListener;
    private InputLogger inputLogger;
    private int requestFlag;

    public HandWritingCloudDecoder(Context context, SmartDecodeCallback callback) {
        this.context = context;
        this.decodeCallback = callback;
    }

    @Override
    public void resetCloud() {
    }

    @Override
    public void setRequestFlag(int flag) {
        this.requestFlag = flag;
    }

    @Override
    public void setCloudCallback(CandidateEntry candidateEntry) {
    }

    @Override
    public void setInputLogger(InputLogger inputLogger) {
        this.inputLogger = inputLogger;
    }

    @Override
    public void setResultListener(HcrInputDecoder listener) {
        this.resultListener = listener;
    }

    @Override
    public void setParm(int key, int value, Object object) {
    }

    @Override
    public void cancel() {
    }
}
