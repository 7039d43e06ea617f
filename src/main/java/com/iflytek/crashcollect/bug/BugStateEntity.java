/*
 * Holds the repair state of one bug for one version, channel and day in t_bug_state. Its helpers
 * test the state against the three state constants. Equality and hashing cover the id and the five
 * descriptive fields, leaving out createtime.
 */
package com.iflytek.crashcollect.bug;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

import java.io.Serializable;

/**
* Comment : 统计bug修复状态
*/
@Table(name = "t_bug_state")
public class BugStateEntity implements Serializable {

	/**
	 * These are the three states tested by isSuspending, isSolved and isUnFixed; BugManager writes
	 * the STATE_SOLVED value into the bug table.
	 */
	public static final int STATE_SUSPENDING = 0;
	public static final int STATE_SOLVED = 1;
	public static final int STATE_UNFIXED = 2;
	
	@Id
    @Column(name = "id")
	public Integer id;

    //bug标记
    @Column(name = "bugid")
    public String bugid;
    
    //应用版本号
    @Column(name = "version")
    public String version;
    
    //渠道号
    @Column(name = "channel")
    public String channel;
    
    //崩溃日期
    @Column(name = "crashday")
    public String crashday;
    
    //bug修复状态(0为待确认)
    @Column(name = "state")
    public Integer state;
        
    //创建时间millis
    @Column(name = "createtime")
    public Long createtime;

	/**
	 * Two records with equal fields but different ids compare unequal. createtime is ignored, so
	 * records that differ only in creation time are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BugStateEntity that = (BugStateEntity) o;

		if (id != null ? !id.equals(that.id) : that.id != null) return false;
		if (state != null ? !state.equals(that.state) : that.state != null) return false;
		if (bugid != null ? !bugid.equals(that.bugid) : that.bugid != null) return false;
		if (version != null ? !version.equals(that.version) : that.version != null) return false;
		if (channel != null ? !channel.equals(that.channel) : that.channel != null) return false;
		if (crashday != null ? !crashday.equals(that.crashday) : that.crashday != null) return false;

		return true;
	}

	/**
	 * Combines the same fields that equals uses, multiplying by 31 at each step, so equal objects
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		int result = id.hashCode();
		result = 31 * result + (bugid != null ? bugid.hashCode() : 0);
		result = 31 * result + (version != null ? version.hashCode() : 0);
		result = 31 * result + (channel != null ? channel.hashCode() : 0);
		result = 31 * result + (crashday != null ? crashday.hashCode() : 0);
		result = 31 * result + state.hashCode();
		return result;
	}
	
	/**
	 * All three checks return false when state is null.
	 */
	public boolean isSuspending() {
		return null != state && state == STATE_SUSPENDING;
	}
	
	public boolean isSolved() {
		return null != state && state == STATE_SOLVED;
	}
	
	public boolean isUnFixed() {
		return null != state && state == STATE_UNFIXED;
	}
	
	/**
	 * Lists every field except createtime.
	 */
	@Override
	public String toString() {
		return "BugStateEntity{" +
				"id=" + id +
				", bugid='" + bugid + '\'' +
				", version='" + version + '\'' +
				", channel='" + channel + '\'' +
				", crashday='" + crashday + '\'' +
				", state=" + state +
				'}';
	}
}
