/*
 * A speech-share style pop guide whose share button opens the handwriting demo activity. Each
 * creation of the view reports a view opcode. Pressing share builds an intent, reports the click
 * opcode, starts the activity and dismisses the guide. Closing the guide without acting posts a
 * notification whose intent carries its own action and reports the notification opcode. The text,
 * notice strings and opcodes are protected hooks, which PopGuideType4 and PopGuideType8 override.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.input.view.display.guide.HcrDemoViewActivity;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;

public class DemoPopGuide extends SpeechShareGuide2 {

    public DemoPopGuide(Context context, MainViewHost pageHost,
            GuideCallback guideListener) {
        super(context,pageHost, guideListener);
    }
    
    @Override
    protected void onShareClicked() {
        // The false flag means no custom action is set and the click opcode is reported.
        Intent intent = createIntent(false);
        context.startActivity(intent);
        dismissWithAnimation();
    }
    
    private Intent createIntent(boolean notification){
        Intent intent = new Intent(context, HcrDemoViewActivity.class);
        // Only notification launches get this package-based action, so the two kinds of launch
        // carry different actions.
        if(notification){
            intent.setAction(context.getPackageName() + ".action_notification");
        }
        // NEW_TASK allows starting the activity from a non-activity context. SINGLE_TOP together
        // with CLEAR_TOP reuses an existing demo instance instead of stacking a new one.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        intent.putExtra("remindText", closeGuide());
        intent.putExtra("guideType", getId());
        intent.putExtra("width", pageHost.getCandidateWidth());
        // The padding top is sent under the key "height", and the full screen height is sent
        // separately.
        intent.putExtra("height", pageHost.getPaddingTop());
        intent.putExtra("heightFull", PhoneInfoUtils.getScreenHeight(context));
        
        HashMap<String, String> statistics = new HashMap<String, String>();
        // Statistics go out when the intent is built. For the notification path that happens in
        // onGuideClosed, not when the notification is tapped.
        if(notification){
            statistics.put("opcode", getNotificationOpcode());
        }else{
            statistics.put("opcode", getOpcode());
        }
        listener.sendStatistics(statistics);
        return intent;
    }
    
    @Override
    protected View createView(){
        HashMap<String, String> statistics = new HashMap<String, String>();
        // The view opcode is reported on every createView, before the parent builds the view.
        statistics.put("opcode", getViewOpcode());
        listener.sendStatistics(statistics);
        return super.createView();
    }
    
    @Override
    protected void onGuideClosed(){
        // Builds the notification intent, which also reports the notification opcode, and forwards
        // it together with the notice strings.
        super.forwardIntents(100, createIntent(true), null,
                getNoticeTitle(), getNoticeSummary(), getNoticeTicker(), false);
    }
    
    protected String closeGuide(){
        return context.getString(R.string.hcr_guide_demoview_remind_text1);
    }
    
    protected String getNoticeTitle(){
        return context.getString(R.string.hcr_guide_popview_notice_title2);
    }
    
    protected String getNoticeSummary(){
        return context.getString(R.string.hcr_guide_popview_notice_summary2);
    }
    
    protected String getNoticeTicker(){
        return context.getString(R.string.hcr_guide_popview_notice_tikertext2);
    }
    
    /**
     * The opcodes are FT20007 for the notification, FT20006 for the click and FT20005 for the
     * view.
     */
    protected String getNotificationOpcode(){
        return "FT20007";
    }
    
    protected String getOpcode(){
        return "FT20006";
    }
    
    protected String getViewOpcode(){
        return "FT20005";
    }
    
    @Override
    protected String getShareButtonText() {
        return context.getString(R.string.hcr_guide_popview_button_text);
    }

    @Override
    protected String getGuideText() {
        return context.getString(R.string.hcr_guide_popview_remind_text2);
    }

    @Override
    protected int getId() {
        return 3;
    }
}
