package com.iflytek.inputmethod.depend.datacollect;

/**
 * 辅助进程中的日志收集器：业务、输入、新用户、监控和聊天消息日志，以及日志配置与数据控制
 */
public interface ImeLogger extends BizLogger, InputLogger, NewUserLogger, MonitorLogger, ChatMsgLogger {

    /**
     * @param type 日志类型
     * @return 该类型日志是否在收集
     */
    boolean isCollect(int type);

    /** 检查日志配置更新 */
    void checkUpdateLogConfig();

    /** 按服务端下发的事件执行数据控制 */
    void handleDataControl(String eventId);

    void release();
}
