package com.iflytek.crashcollect.bug;

/**
 * Bug回调：应用据此做崩溃修复
 */
public interface BugListener {

    /**
     * 连续的启动崩溃
     *
     * @param bug   bug对象
     * @param count 连续启动崩溃次数
     * @return 是否已处理
     */
    boolean onBug(BugEntity bug, int count);

    /**
     * ANR
     */
    void onAnr(BugEntity bug);
}
