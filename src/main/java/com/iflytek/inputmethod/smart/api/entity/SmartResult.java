/*
 * Holds one candidate from the decoding engine and is the base that HcrResult extends. The node
 * info is a single ResultNodeInfo created with the object. The setWord* methods write into it, and
 * getInfo returns that same instance, so every holder sees the changes.
 */
package com.iflytek.inputmethod.smart.api.entity;

import android.graphics.Bitmap;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

/**
 * One candidate of the decoding engine: the word, the spelling that produced it (code), its
 * node info and, for picture candidates, the bitmap.
 */
public class SmartResult implements ICandidateWord {

    private String word;
    private String code;
    /**
     * Final and created here, so getInfo never returns null. SmartResultType.isCloudResult and
     * isCloudPerch read its flag info, which setWordFlagInfo fills.
     */
    private final ResultNodeInfo info = new ResultNodeInfo();
    private Bitmap bitmapData;

    @Override
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public ResultNodeInfo getInfo() {
        return info;
    }

    public void setWordContext(short context) {
        info.setWordContext(context);
    }

    public void setWordFlagInfo(int flagInfo) {
        info.setFlagInfo(flagInfo);
    }

    public void setWordLocation(int location) {
        info.setWordLocation(location);
    }

    public void setWordValue(short value) {
        info.setValue(value);
    }

    public Bitmap getBitmapData() {
        return bitmapData;
    }

    public void setBitmapData(Bitmap bitmapData) {
        this.bitmapData = bitmapData;
    }

    @Override
    public String toString() {
        // Returns the bare word, so converting a candidate to a string shows its text.
        return word;
    }
}
