package app;

/**
 * 进程权限回调
 */
public interface ProcessAuthCallback {

    /**
     * 当权限解析完成时回调
     * @param auth
     */
    void onAuthResolved(String auth);
}
