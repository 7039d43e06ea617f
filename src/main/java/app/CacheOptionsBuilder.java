/*
 * Builds a DataCacheOptions for a class by reflection. The class must carry a Table annotation,
 * whose name, max count and delete count are copied. Each field annotated with Column becomes a
 * column mode. Priority and a handler class name are set fluently before build. build throws
 * CacheSupportException when the annotation is missing or when no non-ignored column was found,
 * since then no database column list exists.
 */
package app;

import android.text.TextUtils;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.ColumnMode;
import com.iflytek.sdk.dbcache.core.DataCacheOptions;
import com.iflytek.sdk.dbcache.exception.CacheSupportException;
import com.iflytek.sdk.dbcache.serialize.byteable.ByteAble;
import com.iflytek.sdk.dbcache.serialize.stringable.StringAble;
import com.iflytek.sdk.dbcache.util.BaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A class for generate the DataCacheOptions.
 */
public class CacheOptionsBuilder {
    /**
     * The setter stores any int; the range check happens only in build.
     */
    private int priority;
    private Class<?> clazz;
    /**
     * Stays null unless setHandleClassName is called; build copies it as is.
     */
    private String handleClassName;

    public CacheOptionsBuilder(Class<?> clazz) {
        this.clazz = clazz;
    }

    public CacheOptionsBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public CacheOptionsBuilder setHandleClassName(Class<?> clazz) {
        handleClassName = clazz.getName();
        return this;
    }

    public DataCacheOptions build() {
        DataCacheOptions options = new DataCacheOptions(null);

        // Only -2 through 1 are kept; anything else becomes 0, so setPriority(5) or
        // setPriority(-3) both yield 0.
        if (priority >= -2 && priority <= 1) {
            options.mPriority = priority;
        } else {
            options.mPriority = 0;
        }
        options.mClassName = clazz.getName();
        Table table = clazz.getAnnotation(Table.class);

        if (table == null) {
            throw new CacheSupportException("not set the cachedata table");
        }
        options.mTableName = table.name();
        options.mMaxDbCount = table.maxCount();
        options.mBeyondDbDelCount = table.delCount();

        fillColumns(options, clazz);

        // Annotation values are never null, so this depends only on fillColumns having set
        // mDbColumns.
        options.mCanDbCache = options.mTableName != null && options.mDbColumns != null;
        options.mHandleClassName = handleClassName;
        if (!(options.mCanDbCache)) {
            throw new CacheSupportException("neither support memery cache nor support database cache");
        }
        return options;
    }

    /**
     * <p>Description: 填充数据库字段结构<／p>
     */
    private void fillColumns(DataCacheOptions options, Class<?> clazz) {
        // With no fields, mColumnModes and mDbColumns stay null and build throws.
        List<Field> fields = BaseUtils.getAllFields(clazz);
        if (!BaseUtils.isNullOrEmpty(fields)) {
            List<String> columnNames = new ArrayList<String>();
            options.mColumnModes = new HashMap<String, ColumnMode>();
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    // A string-able mode requires a StringAble field type and a byte-able mode a
                    // ByteAble one, checked against the declared field type.
                    ColumnMode mode = new ColumnMode(column, field);

                    if (mode.isStringAbleData()) {
                        if (!StringAble.class.isAssignableFrom(field.getType())) {
                            throw new CacheSupportException("stringable data not extends stringable!");
                        }
                    } else if (mode.ismByteAbleData()) {
                        if (!ByteAble.class.isAssignableFrom(field.getType())) {
                            throw new CacheSupportException("byteable data not extends stringable!");
                        }
                    }
                    // Rejects a mode flagged both ways; in that case the else-if above checked
                    // only the StringAble type.
                    if (mode.isStringAbleData() && mode.ismByteAbleData()) {
                        throw new CacheSupportException("cannot impl stringable and byteable the same time!");
                    }
                    String columnName = mode.getName();
                    // Empty names are skipped entirely. Ignored columns are still registered in
                    // mColumnModes but left out of the database column list. A repeated name
                    // replaces the earlier mode in the map, yet it adds a second entry to the
                    // list.
                    if (!TextUtils.isEmpty(columnName)) {
                        if (mode.isUnique()) {
                        }
                        options.mColumnModes.put(columnName, mode);

                        if (!mode.isIgnore()) {
                            columnNames.add(columnName);
                        }
                    }
                }
            }
            // The array keeps the order in which fields were visited.
            if (!columnNames.isEmpty()) {
                if (options.mTableName != null) {
                    options.mDbColumns = columnNames.toArray(new String[0]);
                }
            }
        }
    }

}
