/*
 * RpcChannel that makes each call through ContentResolver.call on the provider named by the
 * current main authority, then unwraps the rv entry of the reply. CallRouter uses it when the RPC
 * strategy's state is 0.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;

/**
 * 用来处理Provider方式的策略
 *
 */
public class ProviderCallStrategy implements RpcChannel {
    private Context context;
    private DataProcessState processState;

    public ProviderCallStrategy(Context context, DataProcessState processState) {
        this.processState = processState;
        this.context = context;
    }

    @Override
    public Object invoke(String method, Bundle extra) {
        return callRpc(method, extra);
    }

    private Object callRpc(String method, Bundle extra) {
        // 构建Provider调用Uri
        Object ret = null;
        String processName = processState.getMainAuth();
        Uri uri = Uri.parse("content://" + processName);

        Bundle result = null;
        try {
            result = context.getContentResolver().call(uri, method, null, extra);

            if (Logging.isDebugLogging()) {
                Logging.d(" RpcStrategyProvider", "resolve call with rpc, "
                        + "connect to:" + processName + " ," + "uri:" + uri + " ," + "method:"
                        + method + " ," + "extra:" + extra + ",ret:" + result);
            }
            // A null reply bundle, or a reply without rv, gives null.
            if (result != null) {
                ret = result.get("rv");
            }
        } catch (Throwable e) {
            if (Logging.isDebugLogging()) {
                Logging.d(" RpcStrategyProvider", "config rpc call exception" + e.toString());
            }
            // Rethrown after logging so CallRouter counts the attempt as failed and tries again.
            throw e;
        }

        return ret;

    }

    /**
     * Empty, because this strategy takes no change callbacks.
     */
    @Override
    public void setCallback(DataChangeSyncManager listener) {
    }
}
