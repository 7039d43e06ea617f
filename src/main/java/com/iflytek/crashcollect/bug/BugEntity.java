/*
 * Maps one recorded crash to a row of t_bug_info through the column annotations. BugHelper fills
 * it from a crash report, and BugManager stores it, counts it and reads it back by state or by
 * process name.
 */
package com.iflytek.crashcollect.bug;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

import java.io.Serializable;

@Table(name = "t_bug_info")
public class BugEntity implements Serializable {

	/**
	 * genBug sets every new record to STATE_NEW and findSuspending selects on it. Marking a bug
	 * solved writes 1, which drops it from that query.
	 */
	public static final int STATE_NEW = 0;
	public static final int STATE_NON_NEW = 1;
	
	/**
	 * Primary key column, left null on the records genBug builds.
	 */
	@Id
    @Column(name = "id")
	public Integer id;

    //bug标记
    @Column(name = "bugid")
    public String bugid;
    
    //用户id
    @Column(name = "uid")
    public String uid;
    
    //应用版本号
    @Column(name = "version")
    public String version;
    
    //渠道号
    @Column(name = "channel")
    public String channel;
    
    //崩溃类型(2为ANR)
    @Column(name = "type")
    public Integer type;
    
    //crash栈
    @Column(name = "crashstack")
    public String crashstack;
    
    //异常名称
    @Column(name = "exname")
    public String exname;
    
    //特征值
    @Column(name = "feature")
    public String feature;
    
    //crash状态(0为待确认)
    @Column(name = "state")
    public Integer state;
    
    //crash时间
    @Column(name = "crashtime")
    public String crashtime;
    
    //crash日期，crash时间的前10个字符
    @Column(name = "crashday")
    public String crashday;
    
    //创建时间millis
    @Column(name = "createtime")
    public Long createtime;
    
    //进程名
    @Column(name = "progressname")
    public String progressname;
    
    //异常所在线程名
    @Column(name = "threadname")
    public String threadname;
    
    //启动至崩溃间隔Millis
    @Column(name = "millissincestart")
    public Long millissincestart;
    
    //扩展字段，ANR时为gp包名，其他为是否启动崩溃(1是，2否)
	@Column(name = "extra")
    public String extra;
    
    /**
     * Joins the identifying fields with '~'; a null field prints as "null".
     */
    @Override
    public String toString() {
    	return uid + "~" + bugid + "~" + type + "~" + exname + "~" + feature + "~" + progressname + "~" + threadname;
    }
}
