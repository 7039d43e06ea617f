/*
 * Pairs one domain with its list of addresses and passes both across Android components as a
 * Parcel. The fields are public and mutable. writeToParcel and the Parcel constructor keep the
 * same order, the domain first and then the list, and toString gives a short text form for logs.
 */
package com.iflytek.inputmethod.blc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A server domain with the IP addresses the operation server gave for it.
 */
public class ServerHostInfo implements Parcelable {

    public String domain;
    /**
     * The constructor keeps the list it is given, so later changes to that list show here.
     */
    public List<String> ipList;

    public ServerHostInfo(String domain, List<String> ipList) {
        this.domain = domain;
        this.ipList = ipList;
    }

    protected ServerHostInfo(Parcel in) {
        domain = in.readString();
        // Read after the domain to match writeToParcel.
        ipList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeStringList(ipList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServerHostInfo> CREATOR = new Creator<ServerHostInfo>() {
        @Override
        public ServerHostInfo createFromParcel(Parcel in) {
            return new ServerHostInfo(in);
        }

        @Override
        public ServerHostInfo[] newArray(int size) {
            return new ServerHostInfo[size];
        }
    };

    @Override
    public String toString() {
        // A null list prints as "[]"; for example, domain "d" with a null list gives "d=[]", and a
        // null domain prints as "null".
        return domain + "=" + (ipList == null ? new ArrayList<String>() : ipList);
    }
}
