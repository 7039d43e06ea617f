/*
 * Routes each call to the RPC or the provider strategy, depending on the state the RPC strategy
 * reports. After two failed attempts it makes a final RPC call.
 */
package app;

import android.content.Context;
import android.os.Bundle;

/**
 * 根据RPC策略的状态确定调用方式，最多尝试两次，之后直接使用RPC策略调用
 *
 */
public class CallRouter implements RpcChannel {
    private RpcStrategyDegradeService rpcStrategy;
    private ProviderCallStrategy providerStrategy;
    private DataProcessState processState;
    private Context context;

    public CallRouter(Context context, DataProcessState processState) {
        this.processState = processState;
        this.context = context;

        rpcStrategy = new RpcStrategyDegradeService(this.context, this.processState);
        providerStrategy = new ProviderCallStrategy(this.context, this.processState);
    }

    /**
     * 按当前状态选择策略进行调用
     */
    @Override
    public Object invoke(String method, Bundle extra) {
        // There are two attempts. State 1 uses the RPC strategy and state 0 the provider strategy;
        // any other state does nothing inside the loop. A Throwable from either strategy moves on
        // to the next attempt.
        for (int i = 0; i < 2; i++) {
            try {
                if (rpcStrategy.getState() == 1) {
                    return rpcStrategy.invoke(method, extra);
                } else if (rpcStrategy.getState() == 0) {
                    return providerStrategy.invoke(method, extra);
                }
            } catch (Throwable e) {
                continue;
            }
        }

        // Reached after two failed attempts or an unhandled state. This call is outside the try,
        // so its exceptions reach the caller.
        return rpcStrategy.invoke(method, extra);
    }

    @Override
    public void setCallback(DataChangeSyncManager listener) {
        // Only the RPC strategy receives the listener, because ProviderCallStrategy.setCallback is
        // empty.
        if (listener != null) {
            rpcStrategy.setCallback(listener);
        }
    }
}
