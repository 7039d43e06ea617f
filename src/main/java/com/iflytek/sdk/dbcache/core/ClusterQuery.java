package com.iflytek.sdk.dbcache.core;

/**
 * A query of a cache table. The conditions array holds the where clause with "?" marks
 * first and the values for them after it.
 */
public class ClusterQuery {

    private String[] mColumns;
    private String[] mConditions;
    private String mGroupBy;
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    ClusterQuery() {
    }

    public String[] getColumns() {
        return mColumns;
    }

    public String[] getConditions() {
        return mConditions;
    }

    public String getGroupBy() {
        return mGroupBy;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public String getLimit() {
        return mLimit;
    }

    public String getOffset() {
        return mOffset;
    }

    public static class Builder {
        private final ClusterQuery mQuery = new ClusterQuery();

        /** The where clause with "?" for each value, and the values in order. */
        public Builder where(String clause, String... args) {
            String[] conditions = new String[1 + (args == null ? 0 : args.length)];
            conditions[0] = clause;
            if (args != null) {
                System.arraycopy(args, 0, conditions, 1, args.length);
            }
            mQuery.mConditions = conditions;
            return this;
        }

        public ClusterQuery build() {
            return mQuery;
        }
    }
}
