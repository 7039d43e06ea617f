/*
 * One crash record mapped to table t_crash_entity: the crash as JSON, its upload state, a hash of
 * its stack, an occurrence count, creation time in milliseconds and type code. It is Parcelable,
 * so it can travel in a Bundle or Intent; writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.iflytek.crashcollect.crashdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

@Table(name = "t_crash_entity")
public class CrashEntity implements Parcelable {
	public static final Parcelable.Creator<CrashEntity> CREATOR = new Parcelable.Creator<CrashEntity>() {

		@Override
		public CrashEntity createFromParcel(Parcel source) {
			return new CrashEntity(source);
		}

		@Override
		public CrashEntity[] newArray(int size) {
			return new CrashEntity[size];
		}
	};
	/**
	 * New rows start in STATE_CREATE; rows in STATE_UPLOADED or STATE_DISCARD are the first
	 * removed when a type reaches its row limit.
	 */
	public static final int STATE_CREATE = 0;
	public static final int STATE_UPLOADED = 1;
	public static final int STATE_DISCARD = 2;
	@Id
	@Column(name = "id")
	public int id;
	@Column(name = "crashinfo")
	public String crashinfo;
	@Column(name = "state")
	public int state;
	@Column(name = "hashcode")
	public int hashcode;
	@Column(name = "count")
	public int count;
	@Column(name = "createtime")
	public long createtime;
	@Column(name = "type")
	public int type;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here must match the Parcel constructor exactly, including the single long for
	 * createtime.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.crashinfo);
		out.writeInt(this.state);
		out.writeInt(this.hashcode);
		out.writeInt(this.count);
		out.writeLong(this.createtime);
		out.writeInt(this.type);
	}

	public CrashEntity() {
	}

	protected CrashEntity(Parcel in) {
		this.id = in.readInt();
		this.crashinfo = in.readString();
		this.state = in.readInt();
		this.hashcode = in.readInt();
		this.count = in.readInt();
		this.createtime = in.readLong();
		this.type = in.readInt();
	}
}
