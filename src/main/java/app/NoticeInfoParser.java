/*
 * Fills one NoticeInfo from the Notice_Anim section. The framework calls newParserData for a fresh
 * object, passes each entry to parserProperty, and takes the object back from obtainResult. Scalar
 * keys are converted with ConvertUtils.getInt. The animation and the extras are resolved by
 * section name through the shared parser set, which parses the referenced sections on demand.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.ArrayList;
import java.util.List;

final class NoticeInfoParser extends AbsComplexDataParser
{
    private NoticeInfo notice;

    @Override
    protected Object obtainResult()
    {
        return getNotice();
    }

    @Override
    public void newParserData()
    {
        notice = new NoticeInfo();
    }

    @Override
    protected void newPreParser()
    {

    }

    protected NoticeInfo getNotice()
    {
        return notice;
    }

    @Override
    protected boolean parserProperty(String key, String value)
    {
        boolean result = false;
        if(!TextUtils.isEmpty(key)){
            switch(key){
                // The Resolution entry is stored in the id field. Key matching here is
                // case-sensitive, unlike in the menu parsers.
                case "Resolution":
                    notice.setId(value);
                    result = true;
                    break;
                case "Key_Id":
                    notice.setPriority(ConvertUtils.getInt(value));
                    result = true;
                    break;
                case "Show_Count":
                    notice.setShowCount(ConvertUtils.getInt(value));
                    result = true;
                    break;
                case "Show_Interval":
                    notice.setShowInterval(ConvertUtils.getInt(value));
                    result = true;
                    break;
                case "Anim_Events":
                    // Anim_Events=3 fetches section Anim_Event3 from parser 41. Only one animation
                    // is kept, and a missing section leaves the previous value in place.
                    int index = ConvertUtils.getInt(value);
                    Object data = mParserSet.getParserData(41, "Anim_Event"+index, null);
                    if(data != null){
                        notice.setAnimation((AnimationStep) data);
                    }
                    result = true;
                    break;
                case "Extras":
                    // Extras=1,4 looks up Extra1 and Extra4 through parser 42. Missing sections
                    // are dropped, so the new list may be empty, yet it still replaces any earlier
                    // list. If the value splits into nothing, the extras stay unchanged.
                    final int[] indexs = StringUtils.splitInt(value, ',');
                    if(indexs != null && indexs.length > 0){
                        List<CandidateItem> list = new ArrayList<CandidateItem>();
                        for (int i : indexs) {
                            CandidateItem object = (CandidateItem) mParserSet.getParserData(42, "Extra"+i, null);
                            if(object != null){
                                list.add(object);
                            }
                        }
                        notice.setExtras(list);
                    }
                    result = true;
                    break;
            }
        }else{
            // An empty key is reported as handled without touching the notice; unknown non-empty
            // keys return false.
            result = true;
        }
        return result;
    }

}
