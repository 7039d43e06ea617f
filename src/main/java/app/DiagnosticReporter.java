/*
 * Holds one static DiagnosticListener and forwards messages and errors to it. Reports made while
 * no listener is set are dropped, as are null messages and null throwables.
 */
package app;

/**
 *  诊断报告
 */
public final class DiagnosticReporter {
    /**
     *  消息报告监听
     */
    private static DiagnosticListener listener;

    /**
     * 设置消息报告监听
     * @param listener    消息报告监听
     */
    public static void setListener(DiagnosticListener listener){
        // Passing null removes the current listener.
        DiagnosticReporter.listener = listener;
    }

    /**
     * 当前是否有消息报告监听
     * @return    判断是否有消息报告监听
     */
    public static boolean hasListener(){
        // Callers check this before building a report, so no work is done when there is no
        // listener.
        return listener != null;
    }

    /**
     * 如果有消息报告的监听，则报告消息
     * @param message    消息
     */
    public static void reportMessage(String message) {
        if(message == null){
            return;
        }

        if(hasListener()){
            listener.onMessage(message);
        }
    }

    /**
     * 如果有消息报告的监听，则报告异常
     * @param throwable    异常消息
     */
    public static void reportError(Throwable throwable) {
        if(throwable == null){
            return;
        }
        if(hasListener()){
            listener.onError(throwable);
        }
    }
}
