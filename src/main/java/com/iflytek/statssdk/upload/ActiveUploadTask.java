/*
 * Holds the result of one statistics request: success, the uid and phone number from the server,
 * and a public emergency config. It also carries an optional server time and a payload whose type
 * depends on the command. getParamConfs exposes the payload only when it is an Object[], while
 * getData returns it whatever its type.
 */
package com.iflytek.statssdk.upload;

/**
 * 统计请求的结果：是否成功，服务端下发的uid、手机号、紧急控制配置、服务器时间，
 * 以及随命令返回的数据（匿名登录为用户信息，激活为日志配置）
 */
public class ActiveUploadTask {

    private final boolean success;
    private final String uid;
    private final String phoneNo;
    /**
     * Holds whatever the command returned; its type decides what getParamConfs yields.
     */
    private Object payload;
    private String serverTime;

    /** 紧急控制配置 */
    public String emergencyConfig;

    public ActiveUploadTask(boolean success, String uid, String phoneNo) {
        this.success = success;
        this.uid = uid;
        this.phoneNo = phoneNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public Object getData() {
        return payload;
    }

    /**
     * @return 激活返回的日志配置，没有时为null
     */
    public Object getParamConfs() {
        // Any payload that is not an Object[], null included, gives null.
        return payload instanceof Object[] ? payload : null;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /** 服务器返回的配置时间 */
    public String getConfigTime() {
        // Returns the value stored by setServerTime.
        return serverTime;
    }
}
