package app;

import java.util.Arrays;
import java.util.List;

/**
 * 应用包名与错误码配置
 */

public class NotificationConfig {
    /**
     * 应用包名列表
     */
    public static final List<String> blockedPackages = Arrays.asList(
            "com.tencent.tmgp.sgame"
    );

    /**
     * 错误码列表
     */
    public static final List<Integer> blockedErrorCodes = Arrays.asList(
            -7, -59, -1333, -1334, -1337, -1327, -1339, -1341, -36
    );
}
