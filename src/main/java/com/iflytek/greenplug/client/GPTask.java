/*
 * Holds one plugin operation as a record: its TASK_TYPE, the raw Object[] arguments and a
 * GPCommon.TASK_RESULT. The package-private constructor starts a task with result UNKNOWN_INIT,
 * while the public one takes the result ready-made. Both constructors go through the setters
 * rather than assigning fields directly. setTaskResult(int) turns a numeric status code into a
 * TASK_RESULT, so a result reported as a plain int can be stored on the same object.
 */
package com.iflytek.greenplug.client;

import com.iflytek.greenplug.common.GPCommon;

public class GPTask {
    /**
     * 任务类型。
     */
    private TASK_TYPE mTaskType;

    /**
     * 调用的参数。
     */
    private Object[] mTaskParam;

    /**
     * 调用的结果。
     */
    private GPCommon.TASK_RESULT mTaskResult;

    /**
     * 构造方法
     */
    GPTask(TASK_TYPE taskType, Object[] taskParam) {
        // Package-private, so only code in this package can create a pending task; the result
        // starts as UNKNOWN_INIT until a real one is set.
        setTaskType(taskType);
        setTaskParam(taskParam);
        setTaskResult(GPCommon.TASK_RESULT.UNKNOWN_INIT);
    }

    /**
     * 构造方法
     */
    public GPTask(TASK_TYPE taskType, Object[] taskParam, GPCommon.TASK_RESULT taskResult) {
        setTaskType(taskType);
        setTaskParam(taskParam);
        setTaskResult(taskResult);
    }

    /**
     * 返回任务类型。
     * 
     * @return 任务类型。
     */
    public TASK_TYPE getTaskType() {
        return mTaskType;
    }

    /**
     * 设置任务类型。
     * 
     * @param taskType
     *            任务类型。
     */
    public void setTaskType(TASK_TYPE taskType) {
        mTaskType = taskType;
    }

    /**
     * 返回调用的参数。
     * 
     * @return 调用的参数。
     */
    public Object[] getTaskParam() {
        // Hands back the stored array itself, not a copy, so changes the caller makes to its
        // elements show up in this task.
        return mTaskParam;
    }

    /**
     * 设置调用的参数。
     * 
     * @param taskParam
     *            调用的参数。
     */
    public void setTaskParam(Object[] taskParam) {
        mTaskParam = taskParam;
    }

    /**
     * 返回调用的结果。
     * 
     * @return 调用的结果(SUCCESS表示成功, SUCCESS_PARTIAL表示部分成功(如安装或删除多个插件时，部分成功)，其他表示失败)。
     */
    public GPCommon.TASK_RESULT getTaskResult() {
        return mTaskResult;
    }

    /**
     * 设置调用的结果。
     * 
     * @param taskResult
     *            调用的结果。
     */
    public void setTaskResult(GPCommon.TASK_RESULT taskResult) {
        mTaskResult = taskResult;
    }

    /**
     * 设置调用的结果。
     * 
     * @param taskResult
     *            调用的结果。
     */
    public void setTaskResult(int taskResult) {
        // Codes map as 0 to SUCCESS, 1 to SUCCESS_PARTIAL, -1 through -8 to the ERROR kinds in the
        // order listed, -99 to UNKNOWN_DELAY and -100 to UNKNOWN_INIT; for example -3 gives
        // ERROR_ALREADY_EXISTS.
        GPCommon.TASK_RESULT result = GPCommon.TASK_RESULT.UNKNOWN_INIT;
        switch (taskResult) {
            case 0:
                result = GPCommon.TASK_RESULT.SUCCESS;
                break;
            case 1:
                result = GPCommon.TASK_RESULT.SUCCESS_PARTIAL;
                break;
            case -1:
                result = GPCommon.TASK_RESULT.ERROR;
                break;
            case -2:
                result = GPCommon.TASK_RESULT.ERROR_INVALID_APK;
                break;
            case -3:
                result = GPCommon.TASK_RESULT.ERROR_ALREADY_EXISTS;
                break;
            case -4:
                result = GPCommon.TASK_RESULT.ERROR_NO_REQUESTED_PERMISSION;
                break;
            case -5:
                result = GPCommon.TASK_RESULT.ERROR_NO_SUPPORTED_ABI;
                break;
            case -6:
                result = GPCommon.TASK_RESULT.ERROR_NO_SUCH_PLUGIN;
                break;
            case -7:
                result = GPCommon.TASK_RESULT.ERROR_TIMEOUT;
                break;
            case -8:
                result = GPCommon.TASK_RESULT.ERROR_CALL_IN_MAINTHREAD;
                break;
            case -99:
                result = GPCommon.TASK_RESULT.UNKNOWN_DELAY;
                break;
            case -100:
                result = GPCommon.TASK_RESULT.UNKNOWN_INIT;
                break;
            // Any other code, such as 2 or -9, keeps the starting UNKNOWN_INIT, the same as -100,
            // so an unknown code still overwrites any earlier result instead of being ignored.
            default:
                break;
        }
        mTaskResult = result;
    }

    /**
     * 任务类型
     * 
     *
     */
    public static enum TASK_TYPE {
        /**
         * Each constant names one operation a task can stand for, and each has a GreenPlug call of
         * the same purpose.
         */
        INIT, // 初始化
        INSTALL_PACKAGE, // 安装插件
        DELETE_PACKAGE, // 删除插件
        START_PACKAGE, // 启动插件
        START_ACTIVITY, // 启动插件Activity
        START_SERVICE, // 启动插件Service
        STOP_PACKAGE // 停止插件Package内部所有组件
    }
}
