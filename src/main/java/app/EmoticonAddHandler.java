package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;
import com.iflytek.inputmethod.main.R;

/**
 * Shows a toast with the result of adding a custom emoticon, and ends the add.
 */
public class EmoticonAddHandler extends Handler {
    final EmoticonAddActivity activity;
    
    public EmoticonAddHandler(EmoticonAddActivity emoticonAddActivity) {
        super();
        this.activity = emoticonAddActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            // Result of adding a custom emoticon; it ends the add, so save works again.
            case 0:
                EmoticonAddActivity.onAddFinished(this.activity);
                // Only Boolean.TRUE counts as success. A null or any other object shows the
                // failure toast.
                if(Boolean.TRUE.equals(msg.obj)){
                    ToastUtils.show(this.activity, this.activity.getString(R.string.emoticon_custom_add_success), false);
                }else{
                    ToastUtils.show(this.activity, this.activity.getString(R.string.emoticon_custom_add_fail), false);
                }
            break;
            default:
            break;
        }
    }
}
