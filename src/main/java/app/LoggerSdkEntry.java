package app;

import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;

import java.util.Map;

/**
 * The assist core as LoggerSdkWrapper sees it (sendEntry): it hears what the stats SDK learns
 * from the server.
 */
public interface LoggerSdkEntry {

    /** the data-control config of the stats SDK, by log type */
    void handleGetDcConfig(Map<String, GetDcConfig> configMap);

    /** the uid of the anonymous login */
    void setTerminalUid(String uid);

    /** the whole answer of the anonymous login */
    void onAnonLogin(AnonUserInfo anonUser);
}
