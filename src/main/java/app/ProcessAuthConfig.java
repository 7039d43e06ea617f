/*
 * Process-wide static settings: a map from process names to authorities, a second such map, a
 * default authority and a process list. StableDataProcess reads the default authority in judge and
 * maps its main authority through the second map in getResolvedAuth.
 */
package app;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于配置DefaultAuth以及进程配置等信息
 */
public final class ProcessAuthConfig {
    private static Map<String, String> authMap;    // 进程名到Authority的映射
    private static String defaultAuth;            // 默认的Authority

    /**
     * 设置进程名与Authority的映射
     * @param authMap    AUTHORITY映射
     */
    public static void setAuthMap(Map<String, String> authMap) {
        // A null map is ignored, so a map once set cannot be cleared here. Otherwise a copy is
        // kept, so later changes to the caller's map are not seen.
        if (authMap == null) {
            return;
        }
        ProcessAuthConfig.authMap = new HashMap<>(authMap);
    }

    /**
     * 根据进程名获取映射的认证信息，没有映射时返回进程名本身
     * @param processName    进程名
     * @return                认证信息
     */
    public static String resolveAuth(String processName) {
        if (processName == null) {
            return null;
        }
        // Example: with {p1: a1}, resolveAuth(p1) gives a1 and resolveAuth(p2) gives p2. With no
        // map set, every name maps to itself.
        String auth = processName;
        if (authMap != null) {
            String authResult = authMap.get(processName);
            if (authResult != null)
                auth = authResult;
        }
        return auth;
    }

    /**
     * 获取默认认证信息
     * @return    默认认证信息
     */
    public static String getDefaultAuth() {
        return defaultAuth;
    }

    /**
     * 设置默认认证信息
     */
    public static void setDefaultAuth(String auth) {
        defaultAuth = auth;
    }

    private static Map<String, String> secondaryAuthMap;
    /**
     * 设置第二组认证映射
     * @param authMap    AUTHORITY映射
     */
    public static void setSecondaryAuthMap(Map<String, String> authMap) {
        if (authMap == null) {
            return;
        }
        ProcessAuthConfig.secondaryAuthMap = new HashMap<String, String>(authMap);
    }

    /**
     * 根据第二组映射获取认证信息，没有映射时返回传入的名称本身
     * @param processName    进程名
     * @return                认证信息
     */
    public static String resolveSecondaryAuth(String processName) {
        if (processName == null) {
            return null;
        }
        // Same rule as resolveAuth, applied to the second map.
        String auth = null;
        if (secondaryAuthMap != null) {
            auth = secondaryAuthMap.get(processName);
            if (auth == null) {
                auth = processName;
            }
        } else {
            auth = processName;
        }
        return auth;
    }

    private static List<ProcessInfo> processes;

    public static List<ProcessInfo> getProcesses() {
        return ProcessAuthConfig.processes;
    }

    public static void setProcesses(List<ProcessInfo> processes) {
        // The list is stored as given, not copied.
        ProcessAuthConfig.processes = processes;
    }
}
