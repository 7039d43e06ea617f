/*
 * Finishes the given add activity when a broadcast with the exact input-method destroy action
 * arrives; any other action is ignored.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;

public class DestroyReceiver extends BroadcastReceiver {
    final EmoticonAddActivity activity;
    
    public DestroyReceiver(EmoticonAddActivity emoticonAddActivity) {
        super();
        this.activity = emoticonAddActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the literal keeps a null action from throwing.
        if("action_inputmethod_destory".equals(action)){
            activity.finish();
        }
    }
}
