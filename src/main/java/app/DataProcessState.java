package app;

/**
 * 数据进程状态
 *
 */
public interface DataProcessState {

    /**
     * 进行一次判断
     */
    void judge();

    /**
     * 当前是否为主进程
     * @return
     */
    boolean isMainProcess();

    /**
     * 获取当前进程的mainauth
     * @return
     */
    String getMainAuth();

    /**
     * In StableDataProcess, the main auth passed through the secondary mapping.
     */
    String getResolvedAuth();

    /**
     * 是否已经判断进程
     * @return
     */
    boolean isJudged();

}
