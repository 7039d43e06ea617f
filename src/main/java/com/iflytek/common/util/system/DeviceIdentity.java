package com.iflytek.common.util.system;

/** The identifiers of the device's phone slots, as far as the system hands them out. */
public class DeviceIdentity {

    /** The main device id (IMEI/MEID), or null. */
    public String deviceId;
    public String imei1;
    public String imei2;
    /** The number of phone slots. */
    public int slotNum;

    private String fixedId;

    void setFixedId(String fixedId) {
        this.fixedId = fixedId;
    }

    /** An id that stays the same across slot changes: the first slot's id, else the device id. */
    public String getFixedId() {
        if (fixedId != null) {
            return fixedId;
        }
        return imei1 != null ? imei1 : deviceId;
    }
}
