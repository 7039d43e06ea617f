/*
 * Task that throws ConfigInitException while FlyConfigs.initState is 0, and otherwise runs
 * FlyConfigs.doInit and returns null.
 */
package app;

import java.util.concurrent.Callable;

/**
 * 配置初始化的时候，会执行该任务
 *
 */
final class ConfigInitCallable implements Callable<Object> {

    @Override
    public Object call() throws Exception {
        if (FlyConfigs.initState == 0) {
            throw new ConfigInitException("config not inited, please call init method first!!!");
        }
        FlyConfigs.doInit();
        return null;
    }
}
