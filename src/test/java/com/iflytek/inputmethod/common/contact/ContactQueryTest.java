/*
 * Installs a fake contacts provider under the ContactsContract authority and runs the two contact
 * query tasks against it on the test thread. AddressBook chooses its rows by URI: phone rows and
 * e-mail rows keyed by contact id, and otherwise name rows, with or without an id column depending
 * on how many columns were asked for. One listener collects results into a shared list. The test
 * first checks that the item task attaches numbers and e-mails to the right contact, then clears
 * the list and checks the names task.
 */
package com.iflytek.inputmethod.common.contact;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.ContactItemsQueryTask;
import app.ContactNamesQueryTask;

import com.iflytek.inputmethod.common.contact.entities.ContactItem;
import com.iflytek.inputmethod.common.contact.interfaces.ContactQueryListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contacts: the address book is read into contacts with their numbers and e-mails, and into names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactQueryTest {

    /** An address book with two contacts. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, so each added row must have
            // exactly that many values; the rows below assume two columns for phone, e-mail and
            // id-name queries and one for the names-only query.
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.toString();
            if (path.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Both numbers carry contact id 1, so the item task is expected to give the first
                // contact, Zhang San, two numbers.
                cursor.addRow(new Object[] {1L, "10086"});
                cursor.addRow(new Object[] {1L, "10010"});
            } else if (path.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                // The only e-mail carries id 2, so it belongs to Li Si, the second contact, and
                // Zhang San has none.
                cursor.addRow(new Object[] {2L, "li@example.org"});
            } else if (projection.length == 1) {
                cursor.addRow(new Object[] {"Zhang San"});
                cursor.addRow(new Object[] {"Li Si"});
            } else {
                // The remaining queries get id and name pairs; these ids are what link the phone
                // and e-mail rows above to a contact.
                cursor.addRow(new Object[] {1L, "Zhang San"});
                cursor.addRow(new Object[] {2L, "Li Si"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAndNamesAreRead() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under the contacts authority routes the helper's content resolver queries to
        // AddressBook instead of a real address book.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ContactHelper helper = new ContactHelper(app);
        final List<Object> got = new ArrayList<Object>();
        ContactQueryListener listener = new ContactQueryListener() {
            @Override
            public void onContactQueryFinish(List result) {
                got.addAll(result);
            }
        };
        // run() is called directly rather than scheduled, so the assertions expect the listener to
        // have filled got by the time it returns.
        new ContactItemsQueryTask(helper, true, listener).run();
        assertEquals(2, got.size());
        ContactItem zhang = (ContactItem) got.get(0);
        assertEquals("Zhang San", zhang.getName());
        assertEquals(2, zhang.getNumbers().size());
        assertTrue(zhang.getEmails().isEmpty());
        assertEquals("li@example.org", ((ContactItem) got.get(1)).getEmails().get(0));

        got.clear();
        new ContactNamesQueryTask(helper, false, listener).run();
        assertEquals(2, got.size());
        // The names arrive in the provider's row order, so Li Si is second.
        assertEquals("Li Si", got.get(1));
    }
}
