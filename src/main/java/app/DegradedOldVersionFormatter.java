/*
 * Formats a degraded bundle item as its nickname, a colon and its old version, for the d_before
 * list of the degrade report.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.figi.BundleEnabledItem;
import com.iflytek.figi.FIGI;

class DegradedOldVersionFormatter implements StringUtils.ToStringListener {
    final BundleAnalyzeListener analyzer;

    DegradedOldVersionFormatter(BundleAnalyzeListener analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public String toString(Object obj) {
        // Each list element is cast, so an element that is not a BundleEnabledItem throws.
        return format((BundleEnabledItem)obj);
    }

    public String format(BundleEnabledItem item) {
        return FIGI.getBundleInfo(0, item.mPackageName).getNickName() + ":" + item.mOldVersion;
    }
}
