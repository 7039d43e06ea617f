package com.iflytek.greenplug.client;

/**
 * 任务类型
 * 
 *
 */
public enum GPTask$TASK_TYPE {
    /**
     * Each value names the kind of operation a GPTask records.
     */
    INIT, // 初始化
    INSTALL_PACKAGE, // 安装插件
    DELETE_PACKAGE, // 删除插件
    START_PACKAGE, // 启动插件
    START_ACTIVITY, // 启动插件Activity
    START_SERVICE, // 启动插件Service
    STOP_PACKAGE // 停止插件Package内部所有组件
}
