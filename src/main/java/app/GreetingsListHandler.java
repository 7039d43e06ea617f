/*
 * Moves load outcomes onto the thread whose looper it was created with. Code 0 calls onLoadError
 * and code 1 hands the list to handleLoadedList. Everything is ignored once the view is marked
 * destroyed.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;

import java.util.ArrayList;

class GreetingsListHandler extends Handler {

    final GreetingsListView ctrl;

    GreetingsListHandler(GreetingsListView ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void handleMessage(Message msg) {
        if (ctrl.destroyed) {
            return;
        }

        switch (msg.what) {
            case 0:
                ctrl.onLoadError();
                break;
            case 1:
                ctrl.handleLoadedList((ArrayList<SmsCategoryItem>) msg.obj);
                break;
        }
    }
}
