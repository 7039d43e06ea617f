package com.iflytek.inputmethod.depend.notice.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of notices kept together (by where they show).
 */
public class NoticeData {

    /**
     * What a notice is about.
     */
    public enum NoticeType {
        NOTIFY, UPDATE, HOTWORD, SKIN, PLUGIN_UPDATE, OFFLINE_SPEECH
    }

    private ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();

    public ArrayList<NoticeItem> getItems() {
        return items;
    }

    public void setItems(List<NoticeItem> items) {
        if (items == null) {
            this.items = new ArrayList<NoticeItem>();
        } else if (items instanceof ArrayList) {
            this.items = (ArrayList<NoticeItem>) items;
        } else {
            this.items = new ArrayList<NoticeItem>(items);
        }
    }

    /**
     * Empties the group in place.
     */
    public void clear() {
        items.clear();
    }

    public void addItem(NoticeItem item) {
        if (item != null) {
            items.add(item);
        }
    }
}
