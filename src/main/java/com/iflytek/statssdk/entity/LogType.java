/*
 * String identifiers for the log categories, including a group for application performance data.
 * Each constant is the literal type name for its category, so changing a value changes the type
 * name carried by every log of that kind.
 */
package com.iflytek.statssdk.entity;

/**
 * 日志类型
 *
 */
public class LogType {
	public static final String STATS_LOG        = "statlog";
	public static final String OP_LOG           = "oplog";
	public static final String ERROR_LOG        = "errorlog";
	public static final String MONITOR_LOG      = "monitorlog";
	/**
	 * The crash category uses the literal "crashlognew", not "crashlog".
	 */
	public static final String CRASH_LOG        = "crashlognew" ;
	public static final String VOICE_LOG        = "voicelog";
	public static final String SONAR_LOG        = "sonarlog";
	public static final String NEW_USER_LOG     = "newuserlog";
	
	/**
	 * APM（application performance manager，应用性能检测统计）
	 */
	public static final String APM_VITAL_LOG              = "vitallog"; //APM性能日志
	public static final String APM_AVG_FRAME_SKIPPED      = "afslog"; //界面平均帧渲染跳帧率数据
	public static final String APM_HTTP_TRANS_LOG         = "httptrans"; //http接口响应耗时日志
	public static final String APM_HTTP_ERRORS_LOG        = "httperrors"; //http错误日志
	public static final String APM_ACTIVITY_TRACES        = "atlog";    //Activity trace报告日志
	public static final String APM_LEAK_LOG               = "lklog";     //内存泄漏日志
	public static final String APM_BLOCK_INFO             = "bilog";   //卡顿信息
	public static final String APM_MACHINE_MEASURE_LOG    = "mmlog";   //当前机器状态数据
	public static final String APM_METRIC_LOG         = "metriclog";   //指标日志
	public static final String APM_STRICT_MODE_LOG    = "smlog";      //严苛模式违例信息
}
