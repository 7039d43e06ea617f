/*
 * Forwards the outcome of each protobuf request to the requester's operation listener. Only a
 * successful (result id 0), non-null response of request type 38 is cast to PluginResponse and
 * converted by the requester. Every other outcome is forwarded with null info.
 */
package app;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos.PluginResponse;

class PbResultAdapter implements OnPbResultListener {

    final PluginRequester requester;

    PbResultAdapter(PluginRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(int resultId, Object responseObject, long requestId, int requestType) {
        BasicInfo info = null;
        if ((0 == resultId) && null != responseObject) {
            switch (requestType) {
            case 38:
                PluginResponse response = (PluginResponse)responseObject;
                info = requester.convertResponse(response);
                break;
            default:
                break;
            }
        }

        // The listener is read from the requester on every callback, so failures still reach it,
        // with info left null.
        if (null != requester.operationListener) {
            requester.operationListener.onResult(resultId, info, requestId, requestType);
        }
    }
}
