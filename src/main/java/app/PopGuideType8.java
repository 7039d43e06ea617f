/*
 * A DemoPopGuide variant for guide id 8 that uses the third set of guide and notice strings. Its
 * click and view opcodes, FT20006 and FT20005, are the same as the parent's, and it keeps FT20007
 * for the notification. GuideFactory builds it for type 8.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

public class PopGuideType8 extends DemoPopGuide {
    public PopGuideType8(Context context, MainViewHost pageHost,
            GuideCallback guideListener) {
        super(context,pageHost, guideListener);
    }
    
    @Override
    protected String getGuideText() {
        return context.getString(R.string.hcr_guide_popview_remind_text3);
    }

    @Override
    protected int getId() {
        // Because the opcodes match type 3, this id, sent as the guideType extra, is what
        // separates the two in the demo intent.
        return 8;
    }

    /**
     * This returns the same string resource as DemoPopGuide.closeGuide.
     */
    @Override
    protected String closeGuide(){
        return context.getString(R.string.hcr_guide_demoview_remind_text1);
    }
    
    @Override
    protected String getNoticeTitle(){
        return context.getString(R.string.hcr_guide_popview_notice_title3);
    }
    
    @Override
    protected String getNoticeSummary(){
        return context.getString(R.string.hcr_guide_popview_notice_summary3);
    }
    
    @Override
    protected String getNoticeTicker(){
        return context.getString(R.string.hcr_guide_popview_notice_tikertext3);
    }
    
    /**
     * This value is the same as DemoPopGuide's click opcode.
     */
    @Override
    protected String getOpcode(){
        return "FT20006";
    }
    
    @Override
    protected String getViewOpcode(){
        return "FT20005";
    }
}
