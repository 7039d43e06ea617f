/*
 * Names the crash collector's SQLite database, its schema version and the three entity classes
 * whose tables it holds, and passes them to BaseDBHelper. The second constructor puts a
 * caller-supplied directory string in front of the file name.
 */
package com.iflytek.crashcollect.crashdata.a;

import android.content.Context;

import com.iflytek.crashcollect.bug.BugEntity;
import com.iflytek.crashcollect.bug.BugStateEntity;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.xorm.util.BaseDBHelper;

/**
 * <p>
 * Description:[SQLite数据库Helper]
 * </p>
 * 
 */
public class CrashDBHelper extends BaseDBHelper
{
    static final String DB_NAME = "crash_collector.db";

    static final int DB_VER = 2;

    private static final Class<?>[] entityClasses = new Class<?>[] {
        CrashEntity.class, BugEntity.class, BugStateEntity.class
    };

    /**
     * 构造方法
     * 
     * @param context
     */
    public CrashDBHelper(Context context) {
        super(context, CrashDBHelper.DB_NAME, null, CrashDBHelper.DB_VER, entityClasses);
    }

    public CrashDBHelper(Context context, String extraDir) {
        // extraDir is joined by plain string concatenation, so it must already end in a separator
        // to name a directory.
        super(context, extraDir + CrashDBHelper.DB_NAME, null, CrashDBHelper.DB_VER, entityClasses);
    }
}
