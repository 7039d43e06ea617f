/*
 * A DemoPopGuide variant for guide id 4, with its own guide text, notice strings and statistics
 * codes. It reports FT20002 for a click and FT20001 for a view. Its close remind text is the same
 * string as the parent's, and it keeps the parent's notification opcode FT20007. GuideFactory
 * builds it for type 4.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.main.R;

public class PopGuideType4 extends DemoPopGuide {
    public PopGuideType4(Context context, MainViewHost pageHost,
            GuideCallback guideListener) {
        super(context,pageHost, guideListener);
    }
    
    @Override
    protected String getGuideText() {
        return context.getString(R.string.hcr_guide_popview_remind_text1);
    }

    @Override
    protected int getId() {
        // This id also goes into the demo intent as the guideType extra.
        return 4;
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
        return context.getString(R.string.hcr_guide_popview_notice_title1);
    }
    
    @Override
    protected String getNoticeSummary(){
        return context.getString(R.string.hcr_guide_popview_notice_summary1);
    }
    
    @Override
    protected String getNoticeTicker(){
        return context.getString(R.string.hcr_guide_popview_notice_tikertext1);
    }
    
    /**
     * This code is reported when share opens the demo activity.
     */
    @Override
    protected String getOpcode(){
        return "FT20002";
    }
    
    /**
     * This code is reported on each createView.
     */
    @Override
    protected String getViewOpcode(){
        return "FT20001";
    }
}
