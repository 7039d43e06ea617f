/*
 * Lets the upload layer report its outcomes to its owner: the end of a log or activation upload,
 * the anonymous login user, the emergency config sent with a reply, and interface monitor logs. It
 * also lets the upload layer ask whether a rush period is active.
 */
package com.iflytek.statssdk.interfaces;

import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.upload.ActiveUploadTask;

/**
 * 上传、请求结果回调
 */
public interface IUploadCallback {

    /** 日志上传结束 */
    void onUploadEnd(boolean isSuccess);

    /** 激活日志上传结束 */
    void onUploadEnd(ActiveUploadTask task);

    /** 匿名登录返回，失败时为null */
    void onAnonLoginResponse(AnonLogin.UserInfo userInfo);

    /** 服务端随请求下发的紧急控制配置 */
    void onRequestResult(String emergencyConfig);

    /** 接口监控日志 */
    void onMonitorLog(InterfaceMonitorLog log);

    /** 进入高峰期，延迟 delayMillis 后再上传 */
    void onRushTimeStart(long delayMillis, int trigger);

    /**
     * Lets the upload side ask whether uploads are currently held back by a rush period started
     * through onRushTimeStart.
     */
    boolean isRushTimeActive();
}
