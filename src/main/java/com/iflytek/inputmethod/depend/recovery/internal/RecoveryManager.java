/*
 * Routes crash and ANR reports to registered repairers. Crash repairers are kept with a bitmask of
 * action types, and onAction records typed, timestamped actions in RecoveryProvider through
 * ContentResolver.call. Below six crashes, onCrash searches that log newest first for an action
 * less than five minutes before the crash that a repairer's mask covers and accepts, then removes
 * it and repairs. If no action matches, every repairer with bit 1 runs. At six or more, only the
 * first accepting repairer with bit 128 runs. Registration, onCrash and onANR share the class
 * lock.
 */
package com.iflytek.inputmethod.depend.recovery.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.depend.recovery.CrashRepairer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 异常恢复管理器
 */
public class RecoveryManager
{
    public static final String TAG = "RecoveryManager";
    /**
     * A count at or above this skips action-based and bit-1 repair and goes straight to the
     * bit-128 cleanup in onCrash.
     */
    public static final int CLEAN_MIN_COUNT = 6; // 进行清理的最少Crash次数

    /**
     * 5 * 60 * 1000 = 300000 ms; an action counts as the cause only if it is less than this long
     * before the crash time.
     */
    private static final int MAX_TIME_OUT = 5 * 60 * 1000; // 5分钟

    // [<type, repairer>]
    private static List<Pair<Integer, CrashRepairer>> sRepairers; // 用来存储修复程序
    /**
     * Created on the first addANRRepair call, so it stays null until then; every entry is asked
     * with type 1 on each ANR.
     */
    private static List<CrashRepairer> sANRRepairers; // 用来存储ANR修复程序

    /**
     * 增加Crash修复程序，一个Crash修复程序有多个type，这样可重复
     *
     * @param type 此修复程序对应的type
     * @param repairer Crash修复程序
     */
    public synchronized static void addRepair(int type, CrashRepairer repairer)
    {
        // Created lazily under the class lock. A repairer may be added several times with
        // different masks, and list order sets priority, because the action and cleanup searches
        // stop at the first match.
        if (sRepairers == null)
        {
            sRepairers = new ArrayList<Pair<Integer, CrashRepairer>>();
        }

        sRepairers.add(new Pair<Integer, CrashRepairer>(type, repairer));
    }

    /**
     * 增加ANR的修复程序，ANR发生后进行修复，不要做一些太耗时的操作
     *
     * @param repairer ANR修复程序
     */
    public synchronized static void addANRRepair(CrashRepairer repairer)
    {
        if (sANRRepairers == null)
        {
            sANRRepairers = new ArrayList<CrashRepairer>();
        }

        sANRRepairers.add(repairer);
    }

    /**
     * 在ANR时调用，不要做一些太耗时的操作
     *
     * @param context 上下文
     * @param params 参数
     * <p>
     * <li>exname : (string) 异常名
     * <li>crashtime : (string, yyyy-MM-dd HH:mm:ss.SSS) 异常时间
     * <li>count : (int) 连续异常次数
     * <li>type : Exception类型
     * <li>progressname : 发生异常的进程名</p>
     *
     * @return int  -1 表示不处理
     */
    public synchronized static int onANR(Context context, Map<String, String> params)
    {
        // No data or no ANR repairers means nothing is done; -1 means not handled.
        if (params == null || params.isEmpty() || sANRRepairers == null || sANRRepairers.isEmpty())
        {
            return -1;
        }

        String exname = params.get("exname");
        if (Logging.isDebugLogging())
        {
            Logging.e(TAG, "onANR : " + exname);
        }

        for (CrashRepairer repairer : sANRRepairers)
        {
            // ANR repairers are always asked with type 1, and every one that accepts runs, not
            // just the first.
            if (repairer.accept(1, params))
            {
                int result = repairer.repair(1, params);
                if (Logging.isDebugLogging())
                {
                    Logging.e(TAG, "anr repair | repair : " + repairer.getClass().getSimpleName() + ", result : " + result);
                }
            }
        }

        // Repair results are only logged; this method returns -1 in every case.
        return -1;
    }

    /**
     * 在检测到Crash时调用，在Crash初调用一遍即可
     *
     * @param context 上下文
     * @param params 参数
     * <p>
     * <li>exname : (string) 异常名
     * <li>crashtime : (string, yyyy-MM-dd HH:mm:ss.SSS) 异常时间
     * <li>count : (int) 连续异常次数
     * <li>type : Exception类型
     * <li>progressname : 发生异常的进程名</p>
     *
     * @return int  -1 表示不处理
     */
    public synchronized static int onCrash(Context context, Map<String, String> params)
    {
        // Returns before any provider call when there are no params or no crash repairers.
        if (params == null || params.isEmpty() || sRepairers == null || sRepairers.isEmpty())
        {
            return -1;
        }

        String exname = params.get("exname");
        String count = params.get("count");
        if (Logging.isDebugLogging())
        {
            Logging.e(TAG, "onCrash : " + exname + ", count : " + count);
        }

        // With CLEAN_MIN_COUNT 6, counts 0 to 5 try action-based repair, then undefined repair,
        // while 6 and above go only to repairForClean.
        int result = -1;
        // 先进入非连续清理期的操作
        if (ConvertUtils.getInt(params.get("count")) < CLEAN_MIN_COUNT)
        {
            // 进行有效的动作回溯修复, 减少数据丢失
            result = repairForAction(context, params);

            // 没有成功，则进行不明崩溃的修复
            if (result < 0)
            {
                // repairForUndefine itself returns -1, so a crash handled only this way still
                // reports -1.
                result = repairForUndefine(params);
            }
        }
        else
        {
            // 先做一次连续清理操作
            result = repairForClean(params);
        }

        return result;
    }

    /**
     * 进行有效的动作回溯修复, 减少数据丢失
     *
     * @param context 上下文
     * @param params 记录的log参数
     */
    private static int repairForAction(Context context, Map<String, String> params)
    {
        // 获取crash的时间
        long crashTime = getCrashTime(params);

        // A null log (the provider call failed or no list exists yet) falls through to -1.
        List<RecoveryAction> actions = getActions(context);
        if (actions != null)
        {
            RecoveryAction action;
            // 逆向检索操作链
            for (int j = actions.size() - 1; j >= 0; j--)
            {
                // Walking from the end checks the newest actions first, because the provider
                // appends new actions last.
                action = actions.get(j);
                // For each action, repairers are tried in registration order, and the first match
                // returns.
                for (Pair<Integer, CrashRepairer> pair : sRepairers)
                {
                    int type = pair.getFirst();
                    // The next check needs an action no later than the crash, less than 300000 ms
                    // before it, sharing a bit with the mask, and accepted. Example: crash at
                    // 1000000, action type 4 at 800000, mask 6: 200000 < 300000 and 6 & 4 = 4, so
                    // the repairer is asked.
                    CrashRepairer repairer = pair.getSecond();

                    // 记录的时间与crash的时间如果在一定时间内, 那么就定位为该操作
                    if ((crashTime - action.mTime) < MAX_TIME_OUT && action.mTime <= crashTime && (type & action.mType) > 0 && repairer.accept(action.mType, params))
                    {
                        // 修复了，将此次操作删除
                        removeAction(context, action);
                        // The removal just above runs before the repair, so the provider is
                        // already asked to drop this action even if the repair throws. The repair
                        // result is returned unchanged.
                        int result = repairer.repair(action.mType, params);
                        if (Logging.isDebugLogging())
                        {
                            Logging.e(TAG, "repair | type : " + action.mType + ", repair : " + repairer.getClass().getSimpleName() + ", result : " + result);
                        }

                        return result;
                    }
                }
            }
        }

        // No action that is recent, covered by a mask and accepted was found.
        return -1;
    }

    /**
     * 对不确定的原因引起的异常进行修复
     *
     * @param params 参数信息
     * @return -1则表示无修复
     */
    private static int repairForUndefine(Map<String, String> params)
    {
        // Every repairer with bit 1 that accepts type 1 runs; unlike repairForAction, it does not
        // stop at the first.
        for (Pair<Integer, CrashRepairer> pair : sRepairers)
        {
            int type = pair.getFirst();
            CrashRepairer repairer = pair.getSecond();
            // 支持未知修复条件，并接受
            if ((type & 1) > 0 && repairer.accept(1, params))
            {
                int result = repairer.repair(1, params);
                if (Logging.isDebugLogging())
                {
                    Logging.e(TAG, "repair | type : 1, repair : " + repairer.getClass().getSimpleName() + ", result : " + result);
                }
            }
        }
        // Repair results are only logged here.
        return -1;
    }

    /**
     * 做一次强制性进程数据清理和修复
     *
     * @param params 记录的log参数
     */
    private static int repairForClean(Map<String, String> params)
    {
        // Only the first registered repairer with bit 128 that accepts runs, and its result
        // becomes onCrash's result.
        for (Pair<Integer, CrashRepairer> pair : sRepairers)
        {
            int type = pair.getFirst();
            CrashRepairer repairer = pair.getSecond();

            // 连续清理修复器，进行一次接受，就应该清理
            if ((type & 128) > 0 && repairer.accept(128, params))
            {
                if (Logging.isDebugLogging())
                {
                    Logging.e(TAG, "repair | type : 128, repair : " + repairer.getClass().getSimpleName() + ", result : null");
                }

                // 做一次强制性的清理
                int result = repairer.repair(128, params);
                return result;
            }
        }

        return -1;
    }

    /**
     * 获取crash的时间
     *
     * @param params 参数集合
     * @return 时间戳, System.currentTimeMillis()
     */
    private static long getCrashTime(Map<String, String> params)
    {
        // 获取crash的时间节点，如果不合法，则设为当前时间
        long crashTimeLong = System.currentTimeMillis();
        SimpleDateFormat crashFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        try
        {
            // A missing or malformed crashtime throws into the catch and keeps the current time.
            // Any action logged in the last five minutes then becomes a candidate.
            crashTimeLong = crashFormat.parse(params.get("crashtime")).getTime();
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                e.printStackTrace();
            }
        }
        return crashTimeLong;
    }

    /**
     * 在此记录一次Action
     *
     * @param context 上下文
     * @param code 操作编号
     */
    public static void onAction(Context context, int code)
    {
        // 直接调用Provider
        RecoveryAction action = new RecoveryAction(code, System.currentTimeMillis());
        // The write side of the log: the action is stamped with the current time and passed to the
        // provider's addAction. Any failure is swallowed, so recording never throws to the caller.
        ContentResolver resolver = context.getContentResolver();
        Bundle extras = new Bundle();
        extras.putParcelable(RecoveryProvider.KEY_ACTION, action);
        try
        {
            resolver.call(RecoveryProvider.getRecoveryUri(context), RecoveryProvider.METHOD_ADD_ACTION, null, extras);
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从Provider读取Action记录
     *
     * @param context 上下文
     * @return 读取到的操作链
     */
    private static List<RecoveryAction> getActions(Context context)
    {
        // 直接调用Provider
        ContentResolver resolver = context.getContentResolver();
        Bundle extras = null;
        try
        {
            // On success, the bundle holds the provider's copy of the list under KEY_ACTIONS; on
            // failure, extras stays null.
            extras = resolver.call(RecoveryProvider.getRecoveryUri(context), RecoveryProvider.METHOD_GET_ACTIONS, null, null);
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                e.printStackTrace();
            }
        }
        List<RecoveryAction> actions = null;
        if (extras != null)
        {
            // A missing key gives null, which repairForAction treats as an empty log.
            actions = extras.getParcelableArrayList(RecoveryProvider.KEY_ACTIONS);
        }
        return actions;
    }

    /**
     * 删除索引的操作id，仅限内部调用
     *
     * @param context 上下文
     * @param action 删除的对象
     */
    private static void removeAction(Context context, RecoveryAction action)
    {
        // 直接调用Provider
        ContentResolver resolver = context.getContentResolver();
        Bundle extras = new Bundle();
        extras.putParcelable(RecoveryProvider.KEY_ACTION, action);
        try
        {
            // The provider removes by RecoveryAction.equals, so this parcelled copy deletes the
            // stored entry with the same type and time.
            resolver.call(RecoveryProvider.getRecoveryUri(context), RecoveryProvider.METHOD_REMOVE_ACTION, null, extras);
        }
        catch (Throwable e)
        {
            if (Logging.isDebugLogging())
            {
                e.printStackTrace();
            }
        }
    }
}
