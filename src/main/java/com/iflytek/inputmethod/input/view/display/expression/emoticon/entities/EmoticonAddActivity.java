package com.iflytek.inputmethod.input.view.display.expression.emoticon.entities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

import app.BusinessHub;
import app.ClipboardData;
import app.DestroyReceiver;
import app.EmoticonAddFinishCallback;
import app.EmoticonAddHandler;
import app.EmoticonTextWatcher;
import app.ServiceRegistry;

/**
 * Screen for typing a custom emoticon (opened from the emoticon panel, action 3). The text box
 * keeps its counter and the save button in step (EmoticonTextWatcher); the screen closes when the
 * input method goes away (DestroyReceiver); the add result comes back to the handler as message 0
 * (EmoticonAddFinishCallback, EmoticonAddHandler); save adds the text to the emoticon store
 * (BusinessHub.getClipboardData).
 */
public class EmoticonAddActivity extends Activity {

    private EditText contentView;
    private TextView countView;
    private View submitButton;
    private EmoticonAddHandler addHandler;
    private DestroyReceiver destroyReceiver;
    /** True while an add is running; save does nothing meanwhile. */
    private boolean adding;

    public static void onAddFinished(EmoticonAddActivity activity) {
        activity.adding = false;
        activity.submitButton.setEnabled(activity.contentView.length() > 0);
    }

    public static View getSubmitButton(EmoticonAddActivity activity) {
        return activity.submitButton;
    }

    public static TextView getCountView(EmoticonAddActivity activity) {
        return activity.countView;
    }

    public static EmoticonAddHandler getAddHandler(EmoticonAddActivity activity) {
        return activity.addHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.emoticon_add_title);
        setContentView(R.layout.layout_emoticon_add);
        addHandler = new EmoticonAddHandler(this);
        contentView = (EditText) findViewById(R.id.emoticon_content);
        countView = (TextView) findViewById(R.id.emoticon_content_length);
        submitButton = findViewById(R.id.emoticon_btn_save);
        // Nothing to save until something is typed.
        submitButton.setEnabled(contentView.length() > 0);
        contentView.addTextChangedListener(new EmoticonTextWatcher(this));
        // Save adds the text to the user's own emoticons of the emoticon store.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adding) {
                    return;
                }
                ClipboardData store = ((BusinessHub) ServiceRegistry.acquireService(EmoticonAddActivity.this, 19)).getClipboardData();
                if (store != null) {
                    adding = true;
                    submitButton.setEnabled(false);
                    store.updateItemType(contentView.getText().toString(), 0, new EmoticonAddFinishCallback(EmoticonAddActivity.this));
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.emoticon_btn_back).setOnClickListener(close);
        findViewById(R.id.emoticon_btn_cancel).setOnClickListener(close);
        destroyReceiver = new DestroyReceiver(this);
        registerReceiver(destroyReceiver, new IntentFilter("action_inputmethod_destory"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        if (destroyReceiver != null) {
            unregisterReceiver(destroyReceiver);
            destroyReceiver = null;
        }
        addHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
