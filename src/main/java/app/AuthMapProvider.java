package app;

import java.util.Map;

/**
 * 权限映射的提供者
 */

public interface AuthMapProvider {

    /**
     * 获取权限的映射列表
     * @return
     */
    Map<String, String> getAuthMap();
}
