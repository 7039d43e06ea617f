package com.iflytek.inputmethod.smart.api.entity;

/**
 * What the engine knows about one candidate: its context bits (contact, cloud, search
 * suggestion...), its flag bits (result type), the dictionaries it came from and its value.
 */
public class ResultNodeInfo {

    private short wordContext;
    private int flagInfo;
    private int wordLocation;
    private short value;

    public short getWordContext() {
        return wordContext;
    }

    public void setWordContext(short wordContext) {
        this.wordContext = wordContext;
    }

    public int getFlagInfo() {
        return flagInfo;
    }

    public void setFlagInfo(int flagInfo) {
        this.flagInfo = flagInfo;
    }

    public int getWordLocation() {
        return wordLocation;
    }

    public void setWordLocation(int wordLocation) {
        this.wordLocation = wordLocation;
    }

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "context:" + wordContext + ",flag:" + flagInfo + ",location:" + wordLocation + ",value:" + value;
    }
}
