package app;

import java.util.Map;

/**
 * The log collector of the assist process as other processes feed it: event maps, event
 * values, statistics by name or as a map, binary log files, and log commands.
 */
public interface LogCollectorListener {

    void collectEventMap(String type, String cate, String category, Map<String, String> map);

    void collectLogEvent(String type, String cate, String category, String value);

    void collectStatsValueByName(String type, String subType, String category, int value);

    void collectStatsMap(String type, String subType, Map<String, Integer> values);

    void collectBinLog(String type, String cate, String filePath);

    void onCommand(int cmd, String param);
}
