/*
 * Reads the device's contacts provider and caches two views of it under the instance's lock: a
 * list of display names with repeats removed, and a list of ContactItem built from three queries.
 * Each sync method queries only when its cache is null or forceRefresh is true, then returns a new
 * ArrayList copy of the cache, so callers can change their list without touching the cache. Both
 * use the private query helper, which turns a refused or failing provider call into a null cursor;
 * the callers treat a null cursor as no rows.
 */
package com.iflytek.inputmethod.common.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.iflytek.inputmethod.common.contact.entities.ContactItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the address book: the contact names, and the contacts with their phone numbers and
 * e-mail addresses. Results are kept until a query asks for a refresh. The queries block; they run
 * off the main thread.
 */
public class ContactHelper {

    private final Context mContext;
    /**
     * Null until the first name query. After a failed query it holds an empty list, which is
     * returned until a call passes forceRefresh.
     */
    private List<String> mNames;
    /**
     * Null until the first item query. As with mNames, a failed query leaves an empty list here
     * until a refresh.
     */
    private List<ContactItem> mItems;

    public ContactHelper(Context context) {
        mContext = context;
    }

    public synchronized List<String> syncQueryContactNames(boolean forceRefresh) {
        if (mNames == null || forceRefresh) {
            List<String> names = new ArrayList<String>();
            Cursor cursor = query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts.DISPLAY_NAME});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        // A name shared by several contacts is kept once, at its first position,
                        // and a null name is skipped. The contains check scans the list once for
                        // each row.
                        if (name != null && !names.contains(name)) {
                            names.add(name);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            mNames = names;
        }
        return new ArrayList<String>(mNames);
    }

    public synchronized List<ContactItem> syncQueryContactItems(boolean forceRefresh) {
        if (mItems == null || forceRefresh) {
            // Keyed by contact ID, in the order of the contacts cursor. If an ID comes back twice,
            // the later item replaces the earlier one but keeps the first position.
            Map<Long, ContactItem> items = new LinkedHashMap<Long, ContactItem>();
            Cursor cursor = query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        items.put(cursor.getLong(0), new ContactItem(cursor.getLong(0), cursor.getString(1)));
                    }
                } finally {
                    cursor.close();
                }
            }
            cursor = query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // A phone row whose contact ID was not returned by the first query is
                        // dropped. A contact with three number rows gets three addNumber calls,
                        // and ContactItem removes duplicates.
                        ContactItem item = items.get(cursor.getLong(0));
                        if (item != null) {
                            item.addNumber(cursor.getString(1));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            cursor = query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS});
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // E-mail rows are matched by contact ID in the same way; unmatched IDs are
                        // skipped.
                        ContactItem item = items.get(cursor.getLong(0));
                        if (item != null) {
                            item.addEmail(cursor.getString(1));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            mItems = new ArrayList<ContactItem>(items.values());
        }
        return new ArrayList<ContactItem>(mItems);
    }

    private Cursor query(android.net.Uri uri, String[] projection) {
        ContentResolver resolver = mContext.getContentResolver();
        try {
            // No selection, arguments or sort order are given, so every row of the URI comes back
            // in the provider's default order.
            return resolver.query(uri, projection, null, null, null);
        } catch (SecurityException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
