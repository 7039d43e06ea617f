/*
 * Declares a callback that receives an int code with an untyped payload.
 */
package app;

/**
 * 回调、事件
 */
public interface ValueCallback2 {
    void onValue(int what, Object data);
}
