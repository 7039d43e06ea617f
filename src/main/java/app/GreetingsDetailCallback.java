/*
 * Receives a finished load result, treats it as a list of SmsItem and posts it as message code 1
 * to the detail activity's handler. The list is then shown on that handler's thread instead of the
 * caller's.
 */
package app;

import android.os.Message;

import com.iflytek.inputmethod.blc.entity.SmsItem;
import com.iflytek.inputmethod.input.view.display.greetings.GreetingsDetailActivity;

import java.util.List;

public class GreetingsDetailCallback implements ResultCallback8 {

    final GreetingsDetailActivity activity;

    public GreetingsDetailCallback(GreetingsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        sendLoadResult((List<SmsItem>) result);
    }

    public void sendLoadResult(List<SmsItem> list) {
        final Message message = Message.obtain();
        message.what = 1;
        message.obj = list;
        GreetingsDetailActivity.getHandler(activity).sendMessage(message);
    }
}
