package com.iflytek.sdk.dbcache.db;

import java.util.ArrayList;
import java.util.List;

/** A table as the database describes it: its name and its columns with their types. */
public class TableModel {

    private String mTableName;
    private final List<String> mColumnNames = new ArrayList<String>();
    private final List<String> mColumnTypes = new ArrayList<String>();

    public void setTableName(String name) {
        mTableName = name;
    }

    public String getTableName() {
        return mTableName;
    }

    public void addColumn(String name, String type) {
        mColumnNames.add(name);
        mColumnTypes.add(type);
    }

    public List<String> getColumnNames() {
        return mColumnNames;
    }

    public List<String> getColumnTypes() {
        return mColumnTypes;
    }
}
