package com.iflytek.inputmethod.depend.input.biubiu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid item of the BiuBiu panel: its id and label, the texts it sends in turn, whether they go
 * in random order (order 1), whether it is an event item, and which turn comes next.
 */
public class BiuBiuSecordCategory {

    private String mId;
    private String mName;
    private List<String> mValues;
    private int mOrder;
    private boolean mEvent;
    private int mIndex;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The list is the item's own (it is shuffled in place for random order).
     */
    public List<String> getValues() {
        return mValues;
    }

    public void setValues(String[] values) {
        mValues = values == null ? null : new ArrayList<String>(Arrays.asList(values));
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public boolean isEvent() {
        return mEvent;
    }

    public void setEvent(boolean event) {
        mEvent = event;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
