/*
 * Formats a BundleInfo for StringUtils as its nickname and pending version, joined by a colon.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.depend.recovery.BundleRepairer;

public class BundleInfoToStringListener implements StringUtils.ToStringListener {
    final BundleRepairer repairer;

    public BundleInfoToStringListener(BundleRepairer repairer) {
        this.repairer = repairer;
    }

    @Override
    public String toString(Object obj) {
        // Callers must pass BundleInfo objects; any other type fails this cast.
        return describeBundle((BundleInfo) obj);
    }

    public String describeBundle(BundleInfo info) {
        // Example: nickname pinyin with pending version 7 gives "pinyin:7".
        return info.getNickName() + ":" + info.getPendingVersion();
    }
}
