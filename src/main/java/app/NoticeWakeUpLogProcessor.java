package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.wakeup.AppWakeUpLogProcessor;

import java.util.Map;

/**
 * Returns null, and so no log, until wakeUpCount is positive; the outcome is logged as "suc" or
 * "fail".
 */
public class NoticeWakeUpLogProcessor extends AppWakeUpLogProcessor {
    public int wakeUpCount;

    public NoticeWakeUpLogProcessor(AssistProcessService service) {
        super(service);
    }

    @Override
    protected Map<String, String> getWakeUpLog() {
        Map<String, String> result = null;
        if (wakeUpCount > 0) {
            String state = isAppWakeUpSucceed() ? "suc" : "fail";
            result = NoticeLogUtils.getNoticeAppWakeUpLog(state, wakeUpCount);
        }
        return result;
    }
}
