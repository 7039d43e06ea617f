package com.iflytek.inputmethod.blc.entity;

import java.util.List;

/**
 * The server's backed-up user dictionaries of the account, one item per dictionary type.
 */
public class UserDictInfo extends BasicInfo {

    private List<UserDictItem> mUserDictInfo;

    public UserDictInfo() {
    }

    public List<UserDictItem> getUserDictInfo() {
        return mUserDictInfo;
    }

    public void setUserDictInfo(List<UserDictItem> userDictInfo) {
        mUserDictInfo = userDictInfo;
    }

    /**
     * One backed-up dictionary: its type, download link and whether the file is compressed.
     */
    public static class UserDictItem {

        private int mType;
        private String mDictUrl;
        private boolean mCompress;

        public UserDictItem() {
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            mType = type;
        }

        public String getDictUrl() {
            return mDictUrl;
        }

        public void setDictUrl(String dictUrl) {
            mDictUrl = dictUrl;
        }

        public boolean isCompress() {
            return mCompress;
        }

        public void setCompress(boolean compress) {
            mCompress = compress;
        }
    }
}
