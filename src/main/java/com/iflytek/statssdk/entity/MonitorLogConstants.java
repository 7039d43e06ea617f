/*
 * Short JSON keys, status values and sub-type codes shared by the monitor logs.
 * InterfaceMonitorLog.toJson writes its fields under these keys, and getJsonHeadBySubType maps a
 * numeric sub-type to the head string for voice or interface entries. Renaming a value changes
 * that key in every emitted entry.
 */
package com.iflytek.statssdk.entity;

/**
 * 监控日志常量定义
 *
 */
public class MonitorLogConstants {
    public static final String SUB_INTERFACE_TYPE_HEAD = "minterface"; //接口类型每条日志的头部
    public static final String SUB_VOICE_TYPE_HEAD = "mvoice";  //语音类型每条日志的头部

    public static final String sid = "sid";
    public static final String downloadSize = "dsize";
    public static final String originalSize = "osize";
    public static final String originalMd5 = "omd5";
    public static final String downloadMd5 = "dmd5";
    public static final String realDownloadSize = "rdsize";

    public static final String logCnt = "logCnt";
    public static final String trigger = "trigger";

    public static final String apn = "apn";//网络类型
    public static final String netStrength = "ns";
    public static final String requestSize = "reqs";
    public static final String responseSize = "ress";
    public static final String cmd = "cmd";
    public static final String traceId = "ti";
    public static final String originalIp = "oip";
    public static final String redirectIp = "rip";
    public static final String contentType = "cty";
    public static final String originalUrl = "ourl";
    public static final String redirectUrl = "rurl";
    public static final String responseData = "ddata";
    public static final String engineType = "et";
    public static final String sessionMode = "sm";
        //监听日志
    public static final String startTime = "st";
    public static final String endTime = "etime";
    /**
     * The absolute points are stored under sreq and eres. The durations between them use dnst,
     * cnnt, sdt, wtt and rcvt, with ttt for the whole span.
     */
    public static final String startRequest = "sreq"; //准备进行交互的时间
    public static final String dnsTime = "dnst";//DNS解析耗时
    public static final String connTime = "cnnt";
    public static final String sendTime = "sdt";
    public static final String endRecord = "erec";
    public static final String waitTime = "wtt";
    public static final String receiveTime = "rcvt";
    public static final String endResponse = "eres";
    public static final String totalTime = "ttt";
    public static final String useApp = "ua";
    public static final String startRecord = "sr";
    public static final String firstResult = "fr";
    public static final String lastResult = "lr";

    public static final String state = "state";
    public static final String errorCode = "ec";
    public static final String errorType = "etp";
    public static final String errorDetail = "ed";
    public static final String cancelTime = "ct";
    public static final String speakFinish = "sf";//用户说话是否结束

    /**
     * These are the values for the state key; note that a failure is spelled "failure", not
     * "failed".
     */
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_CANCEL = "cancel";
    public static final String STATUS_FAILED = "failure";

    /**
     * Sub-type codes accepted by getJsonHeadBySubType.
     */
    public static final int SUB_VOICE_TYPE = 1;
    public static final int SUB_INTERFACE_TYPE = 2;

    public static final String FILE_SIZE_CHECK_ERROR_DETAIL = "file size is not same";
    public static final String FILE_MD5_CHECK_ERROR_DETAIL = "file check is not available";

    /**
     * Returns the voice head for 1, the interface head for 2 and null for any other code, so
     * callers must handle a null result.
     */
    public static String getJsonHeadBySubType(int subType) {
        String result = null;
        switch (subType) {
        case SUB_VOICE_TYPE:
            result = SUB_VOICE_TYPE_HEAD;
            break;
        case SUB_INTERFACE_TYPE:
            result = SUB_INTERFACE_TYPE_HEAD;
            break;
        default:
        }

        return result;
    }
}
