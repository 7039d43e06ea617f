/*
 * Passes the add result to the activity's add handler as message 0 with the Boolean as obj, so the
 * result is handled on that handler's thread.
 */
package app;

import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;

public class EmoticonAddFinishCallback implements FinishListener {
    final EmoticonAddActivity activity;
    
    public EmoticonAddFinishCallback(EmoticonAddActivity emoticonAddActivity) {
        super();
        this.activity = emoticonAddActivity;
    }

    @Override
    public void onFinish(Object result) {
        // The result must be a Boolean or null; any other type throws ClassCastException here.
        this.postResult((Boolean)result);
    }

    public void postResult(Boolean result) {
        EmoticonAddActivity.getAddHandler(this.activity).obtainMessage(0, result).sendToTarget();
    }
    
}
