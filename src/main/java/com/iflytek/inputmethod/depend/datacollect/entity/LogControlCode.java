package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 日志开关控制码
 */
public class LogControlCode {

    /**
     * 听写语音上传开关
     */
    public static final String OP_SPEECH_DOUTU = "oplog_speechdoutu";

    /**
     * 表情（黄豆）上传开关
     */
    public static final String OP_EXPRESSION = "oplog_expression";

    /**
     * 套装分析开关
     */
    public static final String OP_BUNDLE_TIME = "oplog_bundletime";

    /**
     * 套装安装包分析开关
     */
    public static final String OP_BUNDLE_ANALYZE = "oplog_bundleanalyze";

    /**
     * 结清数据上传开关
     */
    public static final String OP_SETTLE = "oplog_settle";

    /**
     * 实时数据上传开关
     */
    public static final String OP_REAL_TIME = "oplog_rt";

    /**
     * 实时数据通知开关
     */
    public static final String OP_NOTICE_REAL_TIME = "oplog_notice_rt";

    /**
     * 平台数据延时上传开关
     */
    public static final String OP_REAL_SEC_IMPT = "oplog_rt_sec_impt";

    /**
     * 使用时间统计日志控制(数据采集统计)
     */
    public static final String OP_IMPT = "oplog_impt";

    /**
     * 系统监控日志-语音合成闪退次数统计开关
     */
    public static final String MONITOR_SPEECH = "monitorlog_speech";

    /**
     * 错误日志上传开关
     */
    public static final String ERROR_ASR = "asrerrorlog";

    /**
     * 移动统计日志
     */
    public static final String STAT_DIANHUA = "statlog_dianhua";

    /**
     * 日志数据恢复开关
     */
    public static final String OP_RECOVERY = "oplog_recovery";

    /**
     * 引擎响应时间统计日志
     */
    public static final String STAT_ENGINE_RESPONSE_TIME = "statlog_enginrestime";

    /**
     * 异常日志捕获开关
     */
    public static final String APM_LOG = "apmlog";

    /**
     * 方言语音数据上传开关
     */
    public static final String UEA_FANG_YAN = "x-ee_fangyan";
}
