/*
 * Holder for a process name, its authority and a priority, all set once in the constructor; only
 * the name and the authority have getters.
 */
package app;

/**
 * 进程相关信息
 */

public class ProcessInfo {
    // 进程名称
    private String processName;
    // 进程权限
    private String auth;
    // 进程优先级
    private int priority;

    public String getProcessName() {
        return processName;
    }

    public String getAuth() {
        return auth;
    }

    public ProcessInfo(String processName, String auth, int priority){
        this.processName = processName;
        this.auth = auth;
        this.priority = priority;
    }
}
