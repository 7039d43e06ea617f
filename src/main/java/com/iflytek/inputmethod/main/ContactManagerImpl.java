/*
 * Answers contact queries from a single ContactHelper. The name list is passed straight through,
 * while name lookups filter the helper's contact items and group them by name. One instance serves
 * both contact interfaces.
 */
package com.iflytek.inputmethod.main;

import android.content.Context;

import com.iflytek.inputmethod.common.contact.ContactHelper;
import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;
import com.iflytek.inputmethod.common.contact.entities.ContactItem;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts as the keyboard and the log worker take them: all names, and the contacts
 * with a name (their numbers kept only when asked for).
 */
class ContactManagerImpl implements IRemoteContactManager, IContactManager {
    private final ContactHelper helper;

    ContactManagerImpl(Context context) {
        helper = new ContactHelper(context);
    }

    @Override
    public List<String> queryAllContactsName(boolean refresh) {
        return helper.syncQueryContactNames(refresh);
    }

    /**
     * One entry per matching name, holding every contact of that name.
     */
    @Override
    public List<ContactEngineItem> queryContactSetByName(boolean withNumbers, String name, boolean exact) {
        List<ContactEngineItem> result = new ArrayList<ContactEngineItem>();
        // A null name yields an empty list and no match at all.
        if (name == null) {
            return result;
        }
        // Insertion order keeps the groups in the order each name first appears. With items A
        // "Tomas", B "Tom", C "Tomas", the name "Tom" and exact false, the result is [Tomas: A,
        // C], [Tom: B]; with exact true it is only [Tom: B].
        Map<String, List<ContactItem>> byName = new LinkedHashMap<String, List<ContactItem>>();
        for (ContactItem item : helper.syncQueryContactItems(false)) {
            String itemName = item.getName();
            if (itemName == null || !(exact ? itemName.equals(name) : itemName.startsWith(name))) {
                continue;
            }
            ContactItem copy = item;
            // Without numbers each match is rebuilt from its id and name only; otherwise the
            // helper's own item is kept.
            if (!withNumbers) {
                copy = new ContactItem(item.getId(), itemName);
            }
            List<ContactItem> items = byName.get(itemName);
            if (items == null) {
                items = new ArrayList<ContactItem>();
                byName.put(itemName, items);
            }
            items.add(copy);
        }
        for (Map.Entry<String, List<ContactItem>> entry : byName.entrySet()) {
            result.add(new ContactEngineItem(entry.getKey(), entry.getValue()));
        }
        return result;
    }
}
