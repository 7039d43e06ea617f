/*
 * Delivers NetExpressionLoader's network results on the main looper, turning each message code
 * back into a call on the loader. It holds the loader weakly, so queued messages do not keep it
 * alive; once the loader has been collected, messages are dropped unhandled.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainThreadHandler extends Handler {

    private WeakReference<NetExpressionLoader> ownerRef;

    MainThreadHandler(NetExpressionLoader loader) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(loader);
    }

    @Override
    public void handleMessage(Message msg) {
        NetExpressionLoader loader = ownerRef.get();
        if (loader != null) {
            // Every code is posted with a ResultMessage as obj; any other object would make this
            // cast throw.
            ResultMessage realMessage = (ResultMessage) msg.obj;
            switch (msg.what) {
                case NetExpressionLoader.MSG_EXPRESSION_SUCCESS:
                    loader.handleExpressionsResult(realMessage.requestId, realMessage.data);
                    break;
                case NetExpressionLoader.MSG_EXPRESSION_FAIL:
                    loader.notifyFailure(realMessage.requestId);
                    break;
                case NetExpressionLoader.MSG_TAGS_SUCCESS:
                    loader.handleTagResult(realMessage.requestId, realMessage.data);
                    break;
                case NetExpressionLoader.MSG_TAGS_FAIL:
                    loader.notifyTagFailure(realMessage.requestId);
                    break;
                case NetExpressionLoader.MSG_TAG_RES_SUCCESS:
                    loader.handleTagResResult(realMessage.requestId, realMessage.data);
                    break;
                case NetExpressionLoader.MSG_TAG_RES_FAIL:
                    loader.notifyTagResFailure(realMessage.requestId);
                    break;
                case NetExpressionLoader.MSG_SHOP_TAG_SUCCESS:
                    loader.handleShopResult(realMessage.requestId, realMessage.data);
                    break;
                // The shop fail code reuses handleShopResult. Here data is null, since
                // dispatchFailure never sets it, so the shop helper sees a null response.
                case NetExpressionLoader.MSG_SHOP_TAG_FAIL:
                    loader.handleShopResult(realMessage.requestId, realMessage.data);
                    break;
                default:
                    break;
            }
        }
    }


}
