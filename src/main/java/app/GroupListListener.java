/*
 * Finish listener that casts the result object to a list of ShareAppItem and reports one operation
 * when the first item of mode 10 has a non-empty symbol list.
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

class GroupListListener implements OnFinishListener {
    final BlcAlertHandler handler;

    GroupListListener(BlcAlertHandler alert) {
        this.handler = alert;
    }

    @Override
    public void onFinish(boolean success, Object obj, Object param) {
        handleGroupResult(success, (ArrayList<ShareAppItem>) obj, param);
    }

    /**
     * HANDLE GROUP RESULT.
     */
    public void handleGroupResult(boolean success, ArrayList<ShareAppItem> obj, Object param) {
        if (obj != null && obj.size() > 0) {
            for (ShareAppItem symbolSet : obj) {
                // The loop breaks at the first mode-10 item whether or not it reports, so later
                // mode-10 items are never examined; success and param are ignored.
                if (symbolSet.getMode() == 10) {
                    List<SymbolData> list = symbolSet.getSymbols();
                    if (list != null && list.size() > 0) {
                        handler.reportOperation(8, "010048");
                    }
                    break;
                }
            }
        }
    }
}
