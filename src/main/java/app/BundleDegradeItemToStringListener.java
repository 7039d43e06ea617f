/*
 * Formats a BundleDegradeItem for StringUtils as the bundle's nickname and its version range,
 * looking up the nickname in FIGI's bundle info map by package name.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.figi.BundleDegradeItem;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.depend.recovery.BundleRepairer;

public class BundleDegradeItemToStringListener implements StringUtils.ToStringListener {
    final BundleRepairer repairer;

    public BundleDegradeItemToStringListener(BundleRepairer repairer) {
        this.repairer = repairer;
    }

    @Override
    public String toString(Object obj) {
        // The cast requires that only BundleDegradeItem objects are passed in.
        return describeDegradeItem((BundleDegradeItem) obj);
    }

    public String describeDegradeItem(BundleDegradeItem item) {
        BundleInfo info = FIGI.getBundleInfo().get(item.mPackageName);
        // Example: nickname pinyin with start 3 and end 5 gives "pinyin:3-5".
        return info.getNickName() + ":" + item.mStartVersion + "-" + item.mEndVersion;
    }
}
