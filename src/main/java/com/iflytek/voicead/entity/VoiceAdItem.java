/*
 * Holds four string fields describing a voice ad and lets Android pass them between components as
 * a Parcel. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order, and CREATOR comes from VoiceAdItemCreator.
 */
package com.iflytek.voicead.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.VoiceAdItemCreator;

public class VoiceAdItem implements Parcelable {

	private String adSid;
	private String appId;
	private String semanticId;
	private String showUrl;

	public void setAdSid(String describe) {
		adSid = describe;
	}

	public void setAppId(String imageWidth) {
		appId = imageWidth;
	}
	public void setSemanticId(String imageHeight) {
		semanticId = imageHeight;
	}
	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}


	public String getAdSid() {
		return adSid;
	}
	public String getAppId() {
		return appId;
	}
	public String getSemanticId() {
		return semanticId;
	}
	public String getShowUrl() {
		return showUrl;
	}

	@Override
	public int describeContents() {
		// Only strings are written, with no file descriptors, so no special content flags are
		// reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The read side expects this exact order; changing it on only one side shifts every value
		// into the wrong field.
		dest.writeString(adSid);
		dest.writeString(appId);
		dest.writeString(semanticId);
		dest.writeString(showUrl);
	}


	public VoiceAdItem(Parcel source, VoiceAdItemCreator creator) {
		// Forwards to the private constructor so a creator outside this class can rebuild an item
		// from a Parcel.
		this(source);
	}

	public VoiceAdItem() {
	}

	private VoiceAdItem(Parcel source) {

		// Reads in writeToParcel's order; a null string that was written comes back as null.
		adSid = source.readString();
		appId = source.readString();
		semanticId = source.readString();
		showUrl = source.readString();
	}
	public static final Parcelable.Creator<VoiceAdItem> CREATOR = new VoiceAdItemCreator();



}
