package app;

/**
 * 诊断报告监听
 */

public interface DiagnosticListener {

    /**
     * 当存在消息报告的时候
     * @param message    报告消息
     */
    void onMessage(String message);

    /**
     * 当存在异常的时候调动
     * @param throwable    异常报告消息
     */
    void onError(Throwable throwable);
}
