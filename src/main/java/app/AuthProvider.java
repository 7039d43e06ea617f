/*
 * Supplies a default authority and a map from process names to authorities.
 */
package app;

import java.util.Map;

/**
 * 提供DefaultAuth和权限映射
 */

public interface AuthProvider {

    String getDefaultAuth();

    Map<String, String> getAuthMap();
}
