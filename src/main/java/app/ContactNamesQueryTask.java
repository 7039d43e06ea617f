/*
 * Wraps a blocking contact-name query as a Runnable. run() asks the helper for the names and hands
 * the list to the listener on the executing thread.
 */
package app;

import com.iflytek.inputmethod.common.contact.ContactHelper;
import com.iflytek.inputmethod.common.contact.interfaces.ContactQueryListener;

import java.util.List;

public class ContactNamesQueryTask implements Runnable {

    final ContactHelper helper;
    final boolean forceRefresh;
    final ContactQueryListener listener;

    public ContactNamesQueryTask(ContactHelper helper, boolean forceRefresh, ContactQueryListener listener) {
        this.helper = helper;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The refresh flag is forwarded untouched, and whatever the helper returns is passed to
        // the listener without checks.
        List<String> nameList = helper.syncQueryContactNames(forceRefresh);
        listener.onContactQueryFinish(nameList);
    }
}
