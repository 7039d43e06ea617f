/*
 * File helpers for recovery data, all in a recovery folder under the app's internal files
 * directory. One group stores a count as a decimal string. The other stores the action log as
 * text, one type,time pair per line, which RecoveryProvider loads at creation. For well-formed
 * data, packActions and parseActions reverse each other: [type 1 at 1000, type 4 at 2000] becomes
 * "1,1000\n4,2000\n" and back.
 */
package com.iflytek.inputmethod.depend.recovery.internal;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅助方法集
 */
public class RecoveryUtils
{
    public static final String RECOVERY_DIR = "recovery";
    public static final String ACTION_FILE = RECOVERY_DIR + "/recovery_actions";
    public static final String CLEAN_FILE = RECOVERY_DIR + "/recovery_clean";

    /**
     * 获取记录清理的文件
     *
     * @param context 上下文
     * @return 文件
     */
    public static File getCleanFile(Context context)
    {
        // Resolves to <filesDir>/recovery/recovery_clean; no file is created here.
        return new File(context.getFilesDir(), CLEAN_FILE);
    }

    /**
     * 读取连续Crash次数
     *
     * @param context 上下文
     * @return Crash次数
     */
    public static int readCleanCount(Context context)
    {
        File cleanFile = getCleanFile(context);
        String content = FileUtils.readStringFromFile(cleanFile);
        return ConvertUtils.getInt(content);
    }

    /**
     * 记录连续Crash次数
     *
     * @param context 上下文
     * @param count Crash次数
     */
    public static void writeCleanCount(Context context, int count)
    {
        File cleanFile = getCleanFile(context);
        // The recovery folder must exist before writing; mkdirs does nothing if it already exists.
        cleanFile.getParentFile().mkdirs();
        FileUtils.writeStringToFile(String.valueOf(count), cleanFile.getAbsolutePath(), true, false);
    }

    /**
     * 删除计数文件
     *
     * @param context 上下文
     */
    public static void deleteCleanCount(Context context)
    {
        File cleanFile = getCleanFile(context);
        cleanFile.delete();
    }

    /**
     * 将Action数据的List打包成String
     *
     * @param actions Action数据集合
     * @return 打包好的字符串
     */
    public static String packActions(List<RecoveryAction> actions)
    {
        if (actions == null || actions.isEmpty())
        {
            // Null or empty input gives null rather than an empty string; writeActions turns that
            // into an empty file.
            return null;
        }

        StringBuilder builder = new StringBuilder();
        RecoveryAction action;
        for (int i = 0, size = actions.size(); i < size; i++)
        {
            action = actions.get(i);
            // Every line ends with a newline, including the last, so one action of type 2 at time
            // 500 packs to "2,500\n".
            builder.append(action.mType).append(",").append(action.mTime).append('\n');
        }

        return builder.toString();
    }

    /**
     * 将Action文件数据按照打包格式进行解析
     *
     * @param content 打包好的数据
     * @return 解析出的数据集合
     */
    public static List<RecoveryAction> parseActions(String content)
    {
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        // String.split drops trailing empty strings, so the final newline adds no element; a blank
        // line inside the text fails the length check below.
        String[] lineList = content.split("\n");
        List<RecoveryAction> actions = new ArrayList<RecoveryAction>();
        RecoveryAction action;
        String[] items;
        for (String line : lineList)
        {
            items = line.split(",");
            // Lines with fewer than two comma parts are skipped, and parts after the second are
            // ignored.
            if (items.length >= 2)
            {
                action = new RecoveryAction();
                action.mType = ConvertUtils.getInt(items[0]);
                action.mTime = ConvertUtils.getLong(items[1]);
                actions.add(action);
            }
        }

        // Non-empty content with no valid line gives an empty list, not null.
        return actions;
    }

    /**
     * 将Action数据写入默认文件
     *
     * @param context 上下文
     * @param actions Action数据集合
     */
    public static void writeActions(Context context, List<RecoveryAction> actions)
    {
        // 打包数据
        File actionFile = new File(context.getFilesDir(), ACTION_FILE);
        actionFile.getParentFile().mkdirs();
        String content = packActions(actions);
        // An empty or null list writes an empty file instead of deleting it; reading that file
        // back through parseActions yields null.
        FileUtils.writeStringToFile(TextUtils.isEmpty(content) ? "" : content, actionFile.getAbsolutePath(), true, false);
    }

    /**
     * 读取Action数据文件
     *
     * @param context 上下文
     * @return Action的集合
     */
    public static List<RecoveryAction> readActions(Context context)
    {
        File actionFile = new File(context.getFilesDir(), ACTION_FILE);
        return parseActions(FileUtils.readStringFromFile(actionFile));
    }

    /**
     * 删除操作数据文件
     *
     * @param context 上下文
     */
    public static void deleteActions(Context context)
    {
        File actionFile = new File(context.getFilesDir(), ACTION_FILE);
        FileUtils.deleteFile(actionFile);
    }
}
