/*
 * Wraps a blocking contact-item query as a Runnable. run() asks the helper for the item list and
 * passes the result straight to the listener, on whatever thread executes the task.
 */
package app;

import com.iflytek.inputmethod.common.contact.ContactHelper;
import com.iflytek.inputmethod.common.contact.entities.ContactItem;
import com.iflytek.inputmethod.common.contact.interfaces.ContactQueryListener;

import java.util.List;

public class ContactItemsQueryTask implements Runnable {

    final ContactHelper helper;
    final boolean forceRefresh;
    final ContactQueryListener listener;

    public ContactItemsQueryTask(ContactHelper helper, boolean forceRefresh, ContactQueryListener listener) {
        this.helper = helper;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        // forceRefresh is passed through unchanged; what it changes is decided inside
        // ContactHelper. The returned list reaches the listener as is, with no null check.
        List<ContactItem> itemList = helper.syncQueryContactItems(forceRefresh);
        listener.onContactQueryFinish(itemList);
    }
}
