/*
 * Shows a prompt screen built from intent extras, with a close control and an optional button that
 * opens a URL in the browser. Every delivered intent, whether the first one or a later one,
 * replaces the prompt text and the stored url. The open button is shown only while a url is held.
 */
package com.iflytek.inputmethod.assist.assisthost.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.assist.R;

public class AssistActivity extends FlytekActivity
    implements android.view.View.OnClickListener
{

    private TextView promptView;
    private Button openButton;
    /**
     * Set by handleIntent and read by onClick when the open button is pressed. It is null when the
     * intent carried no url.
     */
    private String url;

    public AssistActivity()
    {
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.assist_layout);
        promptView = (TextView)findViewById(R.id.prompt);
        ((ImageView)findViewById(R.id.close)).setOnClickListener(this);
        openButton = (Button)findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);
        handleIntent(getIntent());
    }

    /**
     * A re-delivered intent goes through the same handling as the first one, so the screen always
     * reflects the latest prompt and url.
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        String promptStr = intent.getStringExtra("extra_assist_prompt");
        promptView.setText(promptStr);
        url = intent.getStringExtra("extra_assist_url");
        // With no url there is no way to reach the browser launch in onClick.
        if(url == null)
            openButton.setVisibility(View.GONE);
        else
            openButton.setVisibility(View.VISIBLE);
    }

    /**
     * Other views that carry this listener fall through both checks and do nothing.
     */
    public void onClick(View view)
    {
        if(view.getId() == R.id.close)
            finish();
        else
        if(view.getId() == R.id.btn_open)
            IntentUtils.launchBrowserWitchOriUrl(this, url);
    }
}
