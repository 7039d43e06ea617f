package app;

/**
 * 候选窗口回调接口类
 */

public interface CandidateWindowCallback {
    /**
     * 关闭候选
     */
    void dismissCandidate();

    /**
     * 设置候选视图可见性
     * @param value true-可见
     */
    void setCandidateVisible(boolean value);

    /**
     * 刷新候选窗口布局参数
     * @param top 上方距离
     * @param left 左侧距离
     * @param right 右侧距离
     * @param bottom 底部距离
     */
    void updateLayout(int top, int left, int right, int bottom);

    /**
     * 获取候选视图高度
     * @return 候选视图高度
     */
    int getCandidateHeight();
}
