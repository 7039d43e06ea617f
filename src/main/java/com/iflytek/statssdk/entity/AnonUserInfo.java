/*
 * Read-only holder for one anonymous user entry. The constructor normalizes its inputs once, and
 * the getters only return the stored values.
 */
package com.iflytek.statssdk.entity;

import com.iflytek.common.util.data.StringUtils;

/**
 * @ClassName: AnonUserInfo
 * @Description: 匿名用户条目的信息。
 */
public class AnonUserInfo {
    private String uid;
    private String caller;
    private String sid;
    private boolean isNew;
    private String expire;

    /**
     * @param newUser 为"1"时表示新用户。
     */
    public AnonUserInfo(String id, String caller, String sid, String newUser, String expire) {
        // Each string field is set only when its argument is non-empty, so a null or "" argument
        // leaves that field null rather than empty.
        if (!StringUtils.isEmpty(id))
            uid = id;
        if (!StringUtils.isEmpty(caller))
            this.caller = caller;
        if (!StringUtils.isEmpty(sid))
            this.sid = sid;
        // This is an exact string match: only "1" gives true, while null, "0" or "true" all give
        // false.
        isNew = "1".equals(newUser);
        if (!StringUtils.isEmpty(expire))
            this.expire = expire;
    }

    public String getUid() {
        return uid;
    }

    public String getCaller() {
        return caller;
    }

    public String getSid() {
        return sid;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getExpire() {
        return expire;
    }
}
