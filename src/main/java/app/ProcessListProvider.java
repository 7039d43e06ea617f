package app;

import java.util.List;

/**
 * 进程列表配置
 *
 */
public interface ProcessListProvider {

    /**
     * 获取进程列表
     * @return
     */
    List<ProcessInfo> getProcessList();
}
