package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.wakeup.AppWakeUpLogProcessor;

import java.util.Map;

/**
 * Returns null, and so no log, until messageId is positive; the outcome is logged as "suc" or
 * "fail".
 */
public class NoticeWakeUpLogProcessor extends AppWakeUpLogProcessor {
    public int messageId;

    public NoticeWakeUpLogProcessor(AssistProcessService service) {
        super(service);
    }

    @Override
    protected Map<String, String> getWakeUpLog() {
        Map<String, String> result = null;
        if (messageId > 0) {
            String state = isAppWakeUpSucceed() ? "suc" : "fail";
            result = NoticeLogUtils.getNoticeAppWakeUpLog(state, messageId);
        }
        return result;
    }
}
