package com.iflytek.common.lib.permission;

import app.PermissionRunConfig;

import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import java.util.List;

/**
 * 权限管理器 插件模块接口类，各子类实现该接口完成初始化工作。
 *
 */
public interface IPermissionControl {
    /**
     * 初始化执行函数。
     * @param callback
     * 				回调函数
     */
    public void init(OnInitCallback callback);
    /**
     * 注销回收资源方法。
     */
    public void destory();
    /**
     * 获取所有权限集合。
     * @return
     *              权限对象集合
     */
    public List<Permission> getAllPermissions();

    /**
     * 取得匹配当前权限配置的关键字权限组
     * @param type  配置的关键字 目前只有录音权限：record
     * @return
     */
    public List<Permission> getPermissions(String type);
    /**
     * 设置日志开关。
     * @param open
     * 			true打开日志，false关闭。
     */
    public void setLogging(boolean open);
    /**
     * 更新权限管理器中权限状态。
     */
    public void update();
    /**
     * 设置参数。
     * @param key
     * @param value
     */
    public void setParams(String key, String value);

    /**
     * 处理app状态变化
     * @param type
     *              状态变化类型
     * @param basic
     *              需要变化的app基本信息
     * @param time
     *              变化时间
     * @param callback
     */
    void handlePermissionApps(int type, BasicInfo basic, long time, int callback);

    /**
     * app状态变化处理接口
     * @param type  状态变化类型
     * @param name  需要变化的app的包名
     */
    void handleAppChange(int type, String name);

    /**
     * 设置辅助进程服务。
     *
     * @param assistProcessService
     *            辅助进程
     */
    void setAssistProcessService(AssistProcessService assistProcessService);
    /**
     * The run configuration is handed in through a setter, like the assist process service above,
     * rather than passed to init.
     */
    void setRunConfig(PermissionRunConfig permissionRunConfig);
}
