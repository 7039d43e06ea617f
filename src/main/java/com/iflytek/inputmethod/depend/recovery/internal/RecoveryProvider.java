/*
 * Holds the recovery action log in memory and serves it only through call(): addAction appends,
 * removeAction deletes by value, and getActions returns a copy. The list is loaded from the
 * actions file in onCreate, and once it reaches ten entries each add drops the oldest. Each change
 * queues one delayed handler message unless one is already pending. The insert, query, update,
 * delete and getType entry points do nothing. A static lock guards the list.
 */
package com.iflytek.inputmethod.depend.recovery.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.RecoveryHandler;

import java.util.ArrayList;
import java.util.List;

public class RecoveryProvider extends ContentProvider
{
    /**
     * Action的最大数量
     */
    private static final int MAX_COUNT = 10;

    /**
     * Delay in ms before the queued message is delivered; later changes within this time reuse
     * that message.
     */
    private static final int WRITE_FILE_TIMEOUT = 5000;

    private static final int MAX_TYPE_COUNT = 2;

    public static final String METHOD_ADD_ACTION = "addAction";
    public static final String METHOD_REMOVE_ACTION = "removeAction";
    public static final String METHOD_GET_ACTIONS = "getActions";

    public static final String KEY_ACTION = "action";
    public static final String KEY_ACTIONS = "actions";

    private List<RecoveryAction> mActions;
    private RecoveryHandler mHandler;

    /**
     * Built from the first non-null context's package name plus the suffix, then returned for
     * every later call whatever context is passed.
     */
    private static Uri sAuthUri;
    private static final String AUTHORITY_POSTFIX = ".depend.recovery.new";

    private static final int MSG_WRITE_FILE = 0;

    /**
     * A zero-length array used only as a lock; because it is static, all instances share it.
     */
    private static final byte[] SYNC = new byte[0];

    /**
     * 获取所在包名的authority uri地址信息
     *
     * @param context 上下文
     * @return authority uri
     */
    static synchronized Uri getRecoveryUri(Context context)
    {
        if (sAuthUri != null)
        {
            return sAuthUri;
        }
        else if (context == null)
        {
            // With no cached uri and no context, the result is null, and the next call that passes
            // a context builds the uri.
            return null;
        }

        String refreshAuthority = context.getPackageName() + AUTHORITY_POSTFIX;
        sAuthUri = Uri.parse("content://" + refreshAuthority);
        return sAuthUri;
    }

    @Override
    public boolean onCreate()
    {
        // readActions returns null for empty file content, so mActions may start null until the
        // first add.
        mActions = RecoveryUtils.readActions(getContext());
        mHandler = new RecoveryHandler(this);
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras)
    {
        switch (method)
        {
        case METHOD_ADD_ACTION:
            if (extras != null)
            {
                // Setting this class's loader lets getParcelable rebuild RecoveryAction when the
                // bundle comes from another process.
                extras.setClassLoader(RecoveryProvider.class.getClassLoader());
                addAction((RecoveryAction)extras.getParcelable(KEY_ACTION));
            }
            break;
        case METHOD_REMOVE_ACTION:
            if (extras != null)
            {
                extras.setClassLoader(RecoveryProvider.class.getClassLoader());
                removeAction((RecoveryAction)extras.getParcelable(KEY_ACTION));
            }
            break;
        case METHOD_GET_ACTIONS:
            // A bundle is always returned; KEY_ACTIONS is absent when no list exists yet.
            Bundle bundle = new Bundle();
            ArrayList<RecoveryAction> actions = getActions();
            if (actions != null)
            {
                bundle.putParcelableArrayList(KEY_ACTIONS, actions);
            }
            return bundle;
        default:
            break;
        }

        // Add, remove and unknown methods all answer null.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values)
    {
        // Only call() carries data; this and the other table entry points are inert.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder)
    {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri)
    {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs)
    {
        return 0;
    }

    private void addAction(RecoveryAction action)
    {
        if (action == null)
        {
            return;
        }

        synchronized (SYNC)
        {
            // 存储建立
            if (mActions == null)
            {
                mActions = new ArrayList<RecoveryAction>();
            }

            // 新的太多了，就删除掉旧的
            if (mActions.size() >= MAX_COUNT)
            {
                // Once the list holds 10 or more, each add first drops index 0, the oldest, so the
                // count does not grow.
                mActions.remove(0);
            }

            // 添加新的进去
            mActions.add(action);
            // Memory is updated first; persistence is left to the handler's delayed message.
            writeActionsDelayed();
        }
    }

    /**
     * 删除索引的操作id，仅限内部调用
     *
     * @param action 删除的对象
     */
    private void removeAction(RecoveryAction action)
    {
        if (action == null)
        {
            return;
        }
        synchronized (SYNC)
        {
            // List.remove uses RecoveryAction.equals and removes only the first entry with the
            // same type and time. No message is queued when nothing matched.
            if (mActions != null && mActions.remove(action))
            {
                // 延迟写文件
                writeActionsDelayed();
            }
        }
    }

    private void writeActionsDelayed()
    {
        // Because a pending message blocks another, a burst of adds and removes within 5000 ms
        // leads to one message.
        if (!mHandler.hasMessages(MSG_WRITE_FILE))
        {
            // 延迟写文件, 5s, 避免频繁Crash情况, 导致的频繁IO
            mHandler.sendEmptyMessageDelayed(MSG_WRITE_FILE, WRITE_FILE_TIMEOUT);
        }
    }

    public final ArrayList<RecoveryAction> getActions()
    {
        // 返回操作链的备份
        synchronized (SYNC)
        {
            // The copy is made under the lock, so callers can iterate or parcel it while other
            // calls change mActions; it is null until an action exists.
            return mActions != null ? new ArrayList<RecoveryAction>(mActions) : null;
        }
    }
}
