/*
 * Result callback that casts the result to a UserGroupList and reports one operation when any of
 * its groups has a size above zero.
 */
package app;

import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.ArrayList;

class UserGroupListener implements ResultCallback8 {
    final BlcAlertHandler handler;

    UserGroupListener(BlcAlertHandler alert) {
        this.handler = alert;
    }

    @Override
    public void onFinish(Object result) {
        handleUserGroups((UserGroupList) result);
    }

    /**
     * 处理用户群组信息
     */
    public void handleUserGroups(UserGroupList result) {
        if (result != null) {
            ArrayList<UserGroupItem> list = result.getGroups();
            if (list != null && list.size() > 0) {
                for (UserGroupItem item : list) {
                    // The loop stops at the first non-empty group, so the report is sent at most
                    // once per result; a null result or group list sends nothing.
                    if (item.size() > 0) {
                        handler.reportOperation(11,
                                "010047");
                        break;
                    }
                }
            }
        }
    }
}
