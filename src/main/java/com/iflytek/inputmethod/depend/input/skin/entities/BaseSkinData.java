/*
 * Holds metadata for one keyboard skin, including identity, descriptive text, category, file and
 * preview paths, layout and protocol flags, and dynamic-skin icon paths, and carries it between
 * processes as an Android Parcelable. Instances are filled through setters, from a
 * NetworkSkinItem, or from a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, and subclasses append their own fields after these. getId is not a plain getter: it
 * falls back to the name and stores it.
 */
package com.iflytek.inputmethod.depend.input.skin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.BaseSkinDataCreator;

import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;

public class BaseSkinData implements Parcelable
{
	protected int mType;
	protected String mId;
	protected String mName;
	protected String mDesc;
	protected String mAuthor;
	protected float mVersion;
	protected long mClassId;
	protected String mClassName;
	protected String mFileName;
	protected String mImagePreviewSrcPath;

	protected boolean mSupportLayout;
	protected float mProtocalVersion;
	protected int mDynamicType;
	
	/**
	 * The five icon paths below serve dynamic skins; the bottom ones are always set in pairs
	 * through setBottomLeftIcon and setBottomRightIcon.
	 */
	private String mTopLeftIcon;
	private String mBottomLeftIconOne;
	private String mBottomLeftIconTwo;
	private String mBottomRightIconOne;
	private String mBottomRightIconTwo;
	
	public void setType(int type)
	{
		mType = type;
	}
	
	public int getType()
	{
		return mType;
	}
	
	
	/**
	 * @return Returns the mAuthor.
	 */
	public String getAuthor() {
		return mAuthor;
	}
	/**
	 * @param author The author to set.
	 */
	public void setAuthor(String author) {
		this.mAuthor = author;
	}
	/**
	 * @return Returns the mClassId.
	 */
	public long getClassId() {
		return mClassId;
	}
	/**
	 * @param classId The classId to set.
	 */
	public void setClassId(long classId) {
		this.mClassId = classId;
	}
	/**
	 * @return Returns the mClassName.
	 */
	public String getClassName() {
		return mClassName;
	}
	/**
	 * @param className The className to set.
	 */
	public void setClassName(String className) {
		this.mClassName = className;
	}
	/**
	 * @return Returns the mDesc.
	 */
	public String getDesc() {
		return mDesc;
	}
	/**
	 * @param desc The desc to set.
	 */
	public void setDesc(String desc) {
		this.mDesc = desc;
	}
	/**
	 * @return Returns the mId, falling back to the name when no id is set.
	 */
	public String getId() {
		// When no id was set, the name is copied into mId, so the fallback sticks: name "Blue"
		// with a null id gives id "Blue", and a later setName("Red") still leaves the id "Blue".
		if(mId == null)
			mId = mName;
		return mId;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.mId = id;
	}
	/**
	 * @return Returns the mName.
	 */
	public String getName() {
		return mName;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.mName = name;
	}
	/**
	 * @return Returns the mVersion.
	 */
	public float getVersion() {
		return mVersion;
	}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(float version) {
		this.mVersion = version;
	}
	
	public BaseSkinData()
	{
		
	}
	/**
	 * Copies author, category, description, id, name and version from the network item; type, file
	 * name, preview path, layout, protocol and dynamic fields keep their Java defaults.
	 */
	public BaseSkinData(NetworkSkinItem networkSkinItem)
	{
		setAuthor(networkSkinItem.getAuthor());
		setClassId(networkSkinItem.getClassId());
		setClassName(networkSkinItem.getClassName());
		setDesc(networkSkinItem.getSkinDesc());
		setId(networkSkinItem.getResId());
		setName(networkSkinItem.getSkinName());
		setVersion(networkSkinItem.getVersion());
	}
	/**
	 * @return Returns the mFileName.
	 */
	public String getFileName() {
		return mFileName;
	}
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}
	
	
	public void setImagePreviewSrcPath(String srcPath)
	{
		mImagePreviewSrcPath = srcPath;
	}
	
	public String getImagePreviewSrcPath()
	{
		return mImagePreviewSrcPath;
	}
	
	public boolean isSupportLayout()
	{
		return mSupportLayout;
	}
	
	public void setSupportLayout(boolean supportLayout)
	{
		mSupportLayout = supportLayout;
	}
	
	public float getProtocalVersion()
	{
		return mProtocalVersion;
	}
	
	public void setProtocalVersion(float version)
	{
		mProtocalVersion = version;
	}
	

	/****** 动态皮肤接口 ********/
	public void setDynamicType(int type){
		mDynamicType = type;
	}
	
	public int getDynamicType(){
		return mDynamicType;
	}
	public void setTopLeftIcon(String path){
		mTopLeftIcon = path;
	}
	public String getTopLeftIcon(){
		return mTopLeftIcon;
	}
	
	public void setBottomLeftIcon(String Icon1, String Icon2){
		mBottomLeftIconOne = Icon1;
		mBottomLeftIconTwo = Icon2;
	}
	
	public String getBottomLeftIconOne(){
		return mBottomLeftIconOne;
	}
	
	public String getBottomLeftIconTwo(){
		return mBottomLeftIconTwo;
	}
	
	public void setBottomRightIcon(String Icon1, String Icon2){
		mBottomRightIconOne = Icon1;
		mBottomRightIconTwo = Icon2;
	}
	
	public String getBottomRightIconOne(){
		return mBottomRightIconOne;
	}
	
	public String getBottomRightIconTwo(){
		return mBottomRightIconTwo;
	}
	
	public boolean hasSameId(String id){
		// Compares against the stored field rather than getId, so before any getId call an object
		// with a null id matches nothing even when its name equals the argument; a null argument
		// returns false.
		return id != null && id.equals(mId);
	}
	
	/****** 动态皮肤接口 ********/

	public static final Parcelable.Creator<BaseSkinData> CREATOR = new BaseSkinDataCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed order that the Parcel constructor reads back one for one; adding,
	 * removing or reordering a write without the matching read shifts every later field. mId is
	 * written raw, so a null id stays null after the round trip.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mId);
		out.writeString(mName);
		out.writeFloat(mVersion);
		out.writeString(mDesc);
		out.writeString(mAuthor);
		out.writeLong(mClassId);
		out.writeString(mClassName);
		out.writeString(mFileName);
		out.writeString(mImagePreviewSrcPath);
		out.writeInt(mType);
		// The boolean is stored as one byte, 1 for true and 0 for false, and is read back by
		// comparing with 1.
		out.writeByte(mSupportLayout?(byte)1:(byte)0);
		out.writeFloat(mProtocalVersion);
		out.writeInt(mDynamicType);
		out.writeString(mTopLeftIcon);
		out.writeString(mBottomLeftIconOne);
		out.writeString(mBottomLeftIconTwo);
		out.writeString(mBottomRightIconOne);
		out.writeString(mBottomRightIconTwo);
	}

	public BaseSkinData(Parcel in) {
		setId(in.readString());
		setName(in.readString());
		setVersion(in.readFloat());
		setDesc(in.readString());
		setAuthor(in.readString());
		setClassId(in.readLong());
		setClassName(in.readString());
		setFileName(in.readString());
		setImagePreviewSrcPath(in.readString());
		setType(in.readInt());
		setSupportLayout(in.readByte()==1);
		setProtocalVersion(in.readFloat());
		setDynamicType(in.readInt());
		setTopLeftIcon(in.readString());
		// Java evaluates arguments left to right, so the first string read becomes icon one and
		// the second becomes icon two, matching the write order.
		setBottomLeftIcon(in.readString(), in.readString());
		setBottomRightIcon(in.readString(), in.readString());
	}
}
