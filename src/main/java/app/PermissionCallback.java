package app;

import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;

import java.util.List;

/** Gets the server's answers about the security apps: the apps (87) and their settings (88); null on failure. */
public interface PermissionCallback {

    void onPermissionAppCallback(int resultCode, List<PermissionApp> apps);

    void onPermissionConfigCallback(int resultCode, List<PermissionConfig> configs);
}
