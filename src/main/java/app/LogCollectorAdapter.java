package app;

import java.util.Map;

/**
 * Forwards listener callbacks one to one to LoggerSdkWrapper. None of them has the privacy check
 * used in ImeLoggerImpl.
 */
public class LogCollectorAdapter implements LogCollectorListener {
    private LoggerSdkWrapper collector;

    public LogCollectorAdapter(LoggerSdkWrapper wrapper) {
        collector = wrapper;
    }

    @Override
    public void collectEventMap(String type, String cate,
                                String category, Map<String, String> map) {
        collector.collectEventMap(type, cate, category, map);
    }

    @Override
    public void collectLogEvent(String type, String cate,
                                String category, String value) {
        collector.collectLogEvent(type, cate, category, value);
    }

    @Override
    public void collectStatsValueByName(String type, String subType,
                                        String category, int value) {
        collector.collectStatsValueByName(type, subType, category, value);
    }

    @Override
    public void collectStatsMap(String type, String subType,
                                Map<String, Integer> values) {
        collector.collectStatsMap(type, subType, values);
    }

    @Override
    public void collectBinLog(String type, String cate, String filePath) {
        collector.collectBinLog(type, cate, filePath);
    }

    @Override
    public void onCommand(int cmd, String param) {
        // Unknown command codes are ignored.
        switch (cmd) {
            case 3: {
                collector.reportOpsetState();
                break;
            }
            case 5: {
                collector.reportKeyboardOpen();
                break;
            }
            case 4: {
                collector.uploadErrorLog2();
                break;
            }
            case 2: {
                // param must be a decimal integer. Null or "abc" makes Integer.parseInt throw
                // NumberFormatException out of onCommand.
                collector.uploadLogByType2(Integer.parseInt(param));
                break;
            }
        }
    }

}
