/*
 * Supplies the AppWakeUpLogProcessor base class with the wake-up log for an app opened from a
 * search suggestion. getWakeUpLog builds an FT21008 record marked "suc" or "fail" according to
 * isAppWakeUpSucceed. When reporting is enabled and the suggestion has ad info, it also reports
 * the matching wake success or failure URLs through an AdProcessor.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.wakeup.AppWakeUpLogProcessor;

import java.util.Map;

/**
 * [sug唤醒日志处理]
 */

public class SugWakeUpLogProcessor extends AppWakeUpLogProcessor
{
    private final static String TAG = SugWakeUpLogProcessor.class.getSimpleName();
    private Context context;
    /**
     * 搜索建议项信息
     */
    public SearchCandidate sugInfo;
    /**
     * 广告处理器
     */
    public AdProcessor adProcessor;
    /**
     * 广告是否开启日志上报功能，默认为关闭。
     */
    public boolean reportEnabled;

    public void setAssistService(AssistProcessService assistService)
    {
        // Replaces the inherited service; an AdProcessor that already exists keeps the service it
        // was built with.
        mAssistService = assistService;
    }
    
    public SugWakeUpLogProcessor(Context context, AssistProcessService assistService)
    {
        super(assistService);
        this.context = context;
    }

    @Override
    protected Map<String, String> getWakeUpLog()
    {
        // Without a suggestion or plan, no log is produced and no URLs are reported.
        if (sugInfo == null || sugInfo.getPlan() == null) {
            return null;
        }
        Map<String, String> map;
        SearchPlan searchPlan = sugInfo.getPlan();
        if (isAppWakeUpSucceed()) {
            // A missing suggestion item is logged with an empty app word.
            map = PlanLogHelper.buildWakeUpLog(
                       "FT21008",
                       searchPlan.getPlanId(),
                       sugInfo.getSourceType(),
                       sugInfo.getPosition(),
                       (sugInfo.getSugItem() != null) ? sugInfo.getSugItem().sugword : "",
                       searchPlan.getSearchId(), "suc");
            if(reportEnabled && sugInfo.getAdInfo() != null){
                reportUrls(sugInfo.getAdInfo().getWakeSuccUrls());
            }
        } else{
            map = PlanLogHelper.buildWakeUpLog(
                       "FT21008",
                       searchPlan.getPlanId(),
                       sugInfo.getSourceType(),
                       sugInfo.getPosition(),
                       (sugInfo.getSugItem() != null) ? sugInfo.getSugItem().sugword : "",
                       searchPlan.getSearchId(), "fail");
            if(reportEnabled && sugInfo.getAdInfo() != null){
                reportUrls(sugInfo.getAdInfo().getWakeFailUrls());
            }
        }
        return map;
    }

    private void reportUrls(String urls){
        // The AdProcessor is created on the first report from the stored context and the current
        // service, unless one was already assigned to the public field.
        if(adProcessor == null){
            adProcessor = new AdProcessor(context, mAssistService);
        }
        adProcessor.reportUrls(urls);
    }
}
