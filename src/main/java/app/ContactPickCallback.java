package app;

import java.util.List;

/**
 * Receives the contact entries (phone numbers, e-mail addresses) picked in the contact dialog.
 */
public interface ContactPickCallback {

    void onContactPicked(List<ContactPickAdapter.Entry> picked);
}
