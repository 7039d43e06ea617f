/*
 * Reports each bundle install result as an FT86006 op log. It combines the before and degrade
 * values captured at construction with the result code, package identity, message and finish time.
 */
package app;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallResult;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.HashMap;
import java.util.Map;

class BundleInstallReporter implements BundleInstallCallback {

    final AssistHandler owner;
    final String before;
    final String degrade;

    BundleInstallReporter(AssistHandler owner, String before, String degrade) {
        this.owner = owner;
        this.before = before;
        this.degrade = degrade;
    }

    @Override
    public void onFinish(InstallResult installResult) {
        Map<String, String> data = new HashMap<>();
        data.put("opcode", "FT86006");
        data.put("d_type", "notice");
        data.put("d_before", before);
        data.put("d_degrade", degrade);
        // Taken when the install finishes, not when the reporter was created.
        data.put("d_time", String.valueOf(System.currentTimeMillis()));
        data.put("d_code", String.valueOf(installResult.code()));
        data.put("d_err_pkg", installResult.identify());
        data.put("d_err_msg", installResult.message());
        LogAgent.collectOpLog(data, "oplog_bundleanalyze");
    }
}
