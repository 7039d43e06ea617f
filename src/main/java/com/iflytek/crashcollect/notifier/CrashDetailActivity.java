/*
 * Shows one crash report in a scrollable text view. onCreate reads the serialized CrashInfo passed
 * under "extra_crash_info", closes with a toast if it is missing, and otherwise renders its fields
 * as colored HTML. Tapping the "more" view replaces this screen with CrashListActivity. initViews
 * must run before bindCrashDetail, because binding writes into detailView.
 */
package com.iflytek.crashcollect.notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.R;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

public class CrashDetailActivity extends Activity {

    private TextView moreView;
    private TextView detailView;

    private CrashInfo crashInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crashcollector_crashdetail);

        initViews();

        crashInfo = (CrashInfo) getIntent().getSerializableExtra("extra_crash_info");
        if (crashInfo == null) {
            Toast.makeText(CrashDetailActivity.this, "崩溃信息为空", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        bindCrashDetail();
    }

    private void initViews() {
        // find views
        detailView = (TextView) findViewById(R.id.tv_crashcollector_crashdetail);
        // Lets the long stack text scroll inside the TextView itself.
        detailView.setMovementMethod(ScrollingMovementMethod.getInstance());
        moreView = (TextView) findViewById(R.id.tv_crashcollector_more);

        // listener
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCrashList();
            }
        });
    }

    /**
     * 弹出更多界面
     */
    final void openCrashList() {
        try {
            Intent intent = new Intent(CrashDetailActivity.this, CrashListActivity.class);
            // CLEAR_TOP removes any activities above an existing CrashListActivity in its task, so
            // that screen is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Closing this screen means back navigation does not return to it.
            finish();
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashDetailActivity", "onClickedMore error", e);
            }
        }
    }

    private void bindCrashDetail() {
        String crashType = "Java Crash";
        // Type codes 1, 2 and 4 get their own labels; any other value, including 0 and 3, shows as
        // "Java Crash".
        if (crashInfo.type == 1) {
            crashType = "Native Crash";
        } else if (crashInfo.type == 2) {
            crashType = "Anr";
        } else if (crashInfo.type == 4) {
            crashType = "Exception";
        }


        // Each header line is a colored font span ending in a newline, which later becomes a line
        // break.
        String title = String.format("<font color='#c48a47'>%s</font> ", crashInfo.exname + "\n");
        String versionChannel = String.format("<font color='#c48a47'>version = %s, \tchannel = %s\n</font> ", crashInfo.appVersion, crashInfo.channel);
        String time = String.format("<font color='#c48a47'>%s</font> ", "crashtime = " + crashInfo.crashTime + "\n");
        String type = String.format("<font color='#c48a47'>%s</font> ", "crashtype = " + crashType + "\n");
        String uid = String.format("<font color='#c48a47'>%s</font> ", "uid = " + crashInfo.uid + "\n");
        String imei = String.format("<font color='#c48a47'>%s</font> ", "imei = " + crashInfo.deviceImei + "\n");
        String threadName = String.format("<font color='#c48a47'>%s</font> ", "crasththread = " + crashInfo.crashThreadName + "(" + crashInfo.crashThread + ")\n");

        String stack = crashInfo.crashStack;
        // Stored stacks use "!@#" as the line separator. Tabs are dropped and separators become
        // newlines before HTML-escaping, so angle brackets in frames such as <init> show as text.
        stack = stack.replace("\t", "");
        stack = stack.replace("!@#", "\n");
        stack = TextUtils.htmlEncode(stack);
        stack = String.format("<font color='#998bb5'>%s</font> ", stack);

        String crashInfoStr = title + versionChannel + time + type + uid + imei + threadName + "\n\n" + stack;

        // Html.fromHtml treats newlines as plain whitespace, so every newline, in the header and
        // the stack alike, is turned into <br>. This runs after escaping, so these tags stay
        // intact.
        crashInfoStr = crashInfoStr.replaceAll("\n", "<br>");
        detailView.setText(Html.fromHtml(crashInfoStr));
    }
}
