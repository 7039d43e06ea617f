/*
 * Records the timing, network and result details of one network interface call and turns them into
 * a JSON monitor entry. Callers get an instance from a static ObjectPool sized 20 through obtain.
 * They fill it with setters as the request moves through start, DNS, connect, send, wait and
 * receive, then call toJson, which works out each phase's duration from consecutive timestamps.
 * The record can be written to and read from a Parcel, and writeToParcel and readFromParcel share
 * one field order. An inUse flag, set by markInUse and cleared by markCanRecycle, controls
 * tryRecycle, which wipes every field and returns the instance to the pool.
 */
package com.iflytek.statssdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.ObjectPool;
import com.iflytek.statssdk.util.StatsLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceMonitorLog implements Parcelable, Serializable {
    private static final long serialVersionUID = 4177748718710283776L;
    private static final String TAG = "InterfaceMonitorLog";
    public static final Parcelable.Creator<InterfaceMonitorLog> CREATOR = new InterfaceMonitorLogCreator();

    private static final int MAX_POOL_SIZE = 20;

    /**
     * One static pool serves every caller. obtain takes instances from it and recycleUnchecked
     * gives them back, so an instance that was recycled may be handed to a later caller and must
     * not be used again after tryRecycle succeeds.
     */
    private static ObjectPool<InterfaceMonitorLog> sPool = new ObjectPool<InterfaceMonitorLog>(MAX_POOL_SIZE);

    /**
     * The constructor is private, so outside code gets instances through obtain and the pool can
     * reuse them.
     */
    private InterfaceMonitorLog() {
    }

    private String mCmd; //命令
    private String mTraceId; //请求id
    private String mRequestSize;//上行流量
    private String mApn;//网络类型
    private String mNetStrength;//网络信号强度
    private String mOriginalIp;//初始的Ip地址
    private String mRedirectIp;//重定向的Ip地址
    private String mContentType;//返回数据的多媒体格式，内容格式
    private String mOriginalUrl;//初始的URL
    private String mRedirectUrl;//重定向的URL

    /**
     * The six timestamps form a chain in which each phase's duration is the gap from the previous
     * point. A value of 0 means the point was not recorded, and toJson relies on this to skip that
     * phase.
     */
    private long mStartRequest;//准备进行交互的时间  点<本地行为>
    private long mDnsEndTime = 0L;//DNS解析确定好IP 点    <dns时间=本时间-准备进行交互的时间>
    private long mConnEndTime = 0L;//开始发送数据请求    点   <连接时间=本时间-DNS解析确定好IP>
    private long mEndRequest;//数据请求发送完毕   点    <发送耗时=本时间-开始发送数据请求>
    private long mStartResponse;//开始接收响应数据  点  <等待时间=本时间-数据请求发送完毕>
    private long mEndResponse;//响应数据接收完毕 点  <接收耗时=本时间-开始接收响应数据>  <总耗时（即整个接口的耗时）=本时间-准备进行交互的时间>

    private String mState;//请求处理结果
    private String mErrorCode;//错误码
    private String mErrorType;//错误类型
    private String mErrorDetails;//错误详情
    private String mResponseSize;//返回数据长度
    private String mResponseData;//实际响应的数据
    private String mTrigger;//日志触发上传的方式
    private String mLogCnt;//本批次日志条数
    private String mOriginalMd5;//完整文件md5
    private String mDownloadMd5;//下载的文件md5
    private String mOriginalSize;//完整文件大小
    private String mDownloadSize;//下载的文件大小
    private String mRealDownloadSize;//实际接收到的字节大小

    /**
     * Declared volatile so that a value set inside the synchronized mark methods is seen by
     * tryRecycle, which reads the flag without locking.
     */
    private volatile boolean inUse;//是否正在使用

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the entry under the MonitorLogConstants keys and writes string fields only when they
     * are non-empty. If any put throws, it returns null instead of a partial object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mState)) {
                json.put(MonitorLogConstants.state, mState);
            }
            if (!TextUtils.isEmpty(mErrorCode)) {
                json.put(MonitorLogConstants.errorCode, mErrorCode);
            }
            if (!TextUtils.isEmpty(mErrorType)) {
                json.put(MonitorLogConstants.errorType, mErrorType);
            }
            if (!TextUtils.isEmpty(mErrorDetails)) {
                json.put(MonitorLogConstants.errorDetail, mErrorDetails);
            }
            if (!TextUtils.isEmpty(mCmd)) {
                json.put(MonitorLogConstants.cmd, mCmd);
            }
            if (!TextUtils.isEmpty(mTraceId)) {
                json.put(MonitorLogConstants.traceId, mTraceId);
            }
            if (!TextUtils.isEmpty(mRequestSize)) {
                json.put(MonitorLogConstants.requestSize, mRequestSize);
            }
            if (!TextUtils.isEmpty(mResponseSize)) {
                json.put(MonitorLogConstants.responseSize, mResponseSize);
            }

            if (mStartRequest != 0) {
                json.put(MonitorLogConstants.startRequest, mStartRequest);
            }

            // A duration is written only when the later point is greater than the earlier one and
            // the earlier one is positive. For example, start 1000 and DNS end 1030 give dnst 30,
            // while a DNS end left at 0 drops both dnst and cnnt.
            if ((mDnsEndTime > mStartRequest) && (mStartRequest > 0)) {
                json.put(MonitorLogConstants.dnsTime, mDnsEndTime - mStartRequest);
            }

            if ((mConnEndTime > mDnsEndTime) && (mDnsEndTime > 0)) {
                json.put(MonitorLogConstants.connTime, mConnEndTime - mDnsEndTime);
            }

            if ((mEndRequest > mConnEndTime) && (mConnEndTime > 0)) {
                json.put(MonitorLogConstants.sendTime, mEndRequest - mConnEndTime);
            }
            if ((mStartResponse > mEndRequest) && (mEndRequest > 0)) {
                json.put(MonitorLogConstants.waitTime, mStartResponse - mEndRequest);
            }
            if ((mEndResponse > mStartResponse) && (mStartResponse > 0)) {
                json.put(MonitorLogConstants.receiveTime, mEndResponse - mStartResponse);
            }

            if (mEndResponse != 0) {
                json.put(MonitorLogConstants.endResponse, mEndResponse);
            }

            // The total runs from the start of the request to the end of the response. It is
            // written whenever both are non-zero, without the ordering check used for the phases,
            // so a skipped middle phase does not hide it; for example, start 1000 and end 1450
            // give ttt 450.
            if ((mEndResponse != 0) && (mStartRequest != 0)) {
                json.put(MonitorLogConstants.totalTime, mEndResponse - mStartRequest);
            }
            if (!TextUtils.isEmpty(mApn)) {
                json.put(MonitorLogConstants.apn, mApn);
            }

            if (!TextUtils.isEmpty(mNetStrength)) {
                json.put(MonitorLogConstants.netStrength, mNetStrength);
            }

            if (!TextUtils.isEmpty(mOriginalIp)) {
                json.put(MonitorLogConstants.originalIp, mOriginalIp);
            }
            if (!TextUtils.isEmpty(mRedirectIp)) {
                json.put(MonitorLogConstants.redirectIp, mRedirectIp);
            }
            if (!TextUtils.isEmpty(mContentType)) {
                json.put(MonitorLogConstants.contentType, mContentType);
            }
            if (!TextUtils.isEmpty(mOriginalUrl)) {
                json.put(MonitorLogConstants.originalUrl, mOriginalUrl);
            }
            if (!TextUtils.isEmpty(mRedirectUrl)) {
                json.put(MonitorLogConstants.redirectUrl, mRedirectUrl);
            }
            if (!TextUtils.isEmpty(mResponseData)) {
                json.put(MonitorLogConstants.responseData, mResponseData);
            }
            if(!TextUtils.isEmpty(mTrigger)){
                json.put(MonitorLogConstants.trigger, mTrigger);
            }
            if(!TextUtils.isEmpty(mLogCnt)){
                json.put(MonitorLogConstants.logCnt, mLogCnt);
            }

            if (!TextUtils.isEmpty(mOriginalMd5)) {
                json.put(MonitorLogConstants.originalMd5, mOriginalMd5);
            }

            if (!TextUtils.isEmpty(mDownloadMd5)) {
                json.put(MonitorLogConstants.downloadMd5, mDownloadMd5);
            }

            if (!TextUtils.isEmpty(mOriginalSize)) {
                json.put(MonitorLogConstants.originalSize, mOriginalSize);
            }
            if (!TextUtils.isEmpty(mDownloadSize)) {
                json.put(MonitorLogConstants.downloadSize, mDownloadSize);
            }
            if (!TextUtils.isEmpty(mRealDownloadSize)) {
                json.put(MonitorLogConstants.realDownloadSize, mRealDownloadSize);
            }
        } catch (JSONException e) {
            // Callers receive null on a JSON failure and have to handle it.
            json = null;
        }

        return json;
    }

    /**
     * The write order here is the Parcel layout. readFromParcel must read the same fields in the
     * same order, so any field added here needs a matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApn);
        dest.writeString(mState);
        dest.writeString(mErrorCode);
        dest.writeString(mErrorType);
        dest.writeString(mErrorDetails);
        dest.writeString(mCmd);
        dest.writeString(mTraceId);
        dest.writeString(mRequestSize);
        dest.writeString(mResponseSize);

        dest.writeLong(mStartRequest);
        dest.writeLong(mDnsEndTime);
        dest.writeLong(mConnEndTime);
        dest.writeLong(mEndRequest);
        dest.writeLong(mStartResponse);
        dest.writeLong(mEndResponse);

        dest.writeString(mNetStrength);
        dest.writeString(mOriginalIp);
        dest.writeString(mRedirectIp);
        dest.writeString(mContentType);
        dest.writeString(mOriginalUrl);
        dest.writeString(mRedirectUrl);
        dest.writeString(mResponseData);

        dest.writeString(mOriginalMd5);
        dest.writeString(mDownloadMd5);
        dest.writeString(mOriginalSize);
        dest.writeString(mDownloadSize);
        dest.writeString(mRealDownloadSize);
    }

    /**
     * Package-private and final, it fills this instance from a Parcel in exactly the order
     * writeToParcel used. Because it mixes readString and readLong, any shift in either method
     * corrupts every field read after it.
     */
    final void readFromParcel(Parcel in) {
        mApn = in.readString();
        mState = in.readString();
        mErrorCode = in.readString();
        mErrorType = in.readString();
        mErrorDetails = in.readString();
        mCmd = in.readString();
        mTraceId = in.readString();
        mRequestSize = in.readString();
        mResponseSize = in.readString();

        mStartRequest = in.readLong();
        mDnsEndTime = in.readLong();
        mConnEndTime = in.readLong();
        mEndRequest = in.readLong();
        mStartResponse = in.readLong();
        mEndResponse = in.readLong();

        mNetStrength = in.readString();
        mOriginalIp = in.readString();
        mRedirectIp = in.readString();
        mContentType = in.readString();
        mOriginalUrl = in.readString();
        mRedirectUrl = in.readString();
        mResponseData = in.readString();

        mOriginalMd5 = in.readString();
        mDownloadMd5 = in.readString();
        mOriginalSize = in.readString();
        mDownloadSize = in.readString();
        mRealDownloadSize = in.readString();
        // Runs the HTML check again on the restored response data, so incoming data is collapsed
        // and the error code is set just as a direct setResponseData call would do.
        setResponseData(mResponseData);
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getRequestSize() {
        return mRequestSize;
    }

    public void setRequestSize(String requestSize) {
        mRequestSize = requestSize;
    }

    public String getApn() {
        return mApn;
    }

    public void setApn(String apn) {
        mApn = apn;
    }
    public String getNetStrength() {
        return mNetStrength;
    }

    public void setNetStrength(String netStrength) {
        mNetStrength = netStrength;
    }
    public long getEndRequest() {
        return mEndRequest;
    }

    public void setEndRequest(long endRequest) {
        mEndRequest = endRequest;
    }

    public String getOriginalIp() {
        return mOriginalIp;
    }

    public void setOriginalIp(String originalIp) {
        mOriginalIp = originalIp;
    }

    public String getRedirectIp() {
        return mRedirectIp;
    }

    public void setRedirectIp(String redirectIp) {
        mRedirectIp = redirectIp;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        mOriginalUrl = originalUrl;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public long getStartRequest() {
        return mStartRequest;
    }

    public void setStartRequest(long startRequest) {
        mStartRequest = startRequest;
    }

    public long getStartResponse() {
        return mStartResponse;
    }

    /**
     * Keeps only the first DNS end time after obtain. Later calls, such as for a redirected URL,
     * are dropped with a debug log, so dnst measures the first resolution. The field returns to 0
     * only in cleanForRecycle.
     */
    public void setDnsEndTime(long endResolveDns) {
        if (0L == mDnsEndTime) {
            mDnsEndTime = endResolveDns;
        } else {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "discard the redirect url dns time");
            }
        }
    }

    public void setConnEndTime(long endConnect) {
        mConnEndTime = endConnect;
    }

    public void setStartResponse(long startResponse) {
        mStartResponse = startResponse;
    }

    public long getEndResponse() {
        return mEndResponse;
    }

    public void setEndResponse(long endResponse) {
        mEndResponse = endResponse;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * A type of 0 is ignored and leaves any earlier value in place. Any other value is stored as
     * decimal text; for example, 3 becomes "3".
     */
    public void setErrorType(int type) {
        if (type != 0) {
            mErrorType = String.valueOf(type) ;
        }
    }

    public String getErrorDetails() {
        return mErrorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        mErrorDetails = errorDetails;
    }

    public String getResponseSize() {
        return mResponseSize;
    }

    public void setResponseSize(String responseSize) {
        mResponseSize = responseSize;
    }

    public String getResponseData() {
        return mResponseData;
    }

    /**
     * Stores the raw data first, then replaces any text containing a closing body, html, head or
     * script tag with a short length summary, so full pages never reach toJson.
     */
    public void setResponseData(String responseData) {
        mResponseData = responseData;

        if (!TextUtils.isEmpty(mResponseData)) {
            if (mResponseData.contains("</body>")
                    || mResponseData.contains("</html>")
                    || mResponseData.contains("</head>")
                    || mResponseData.contains("</script>")) {
                // The summary keeps only the character count; for example, a 2048-character page
                // becomes "html, len:2048". The error code is then overwritten with the fixed HTML
                // code, even if one was already set.
                mResponseData = "html, len:" + mResponseData.length();
                setErrorCode("801712"); //返回了html数据
            }
        }
    }

    public String getTrigger() {
        return mTrigger;
    }

    public void setTrigger(String trigger) {
        mTrigger = trigger;
    }

    public String getLogCnt() {
        return mLogCnt;
    }

    public void setLogCnt(String logCnt) {
        mLogCnt = logCnt;
    }

    public String getOriginalMd5() {
        return mOriginalMd5;
    }

    public void setOriginalMd5(String originalMd5) {
        mOriginalMd5 = originalMd5;
    }

    public String getDownloadMd5() {
        return mDownloadMd5;
    }

    public void setDownloadMd5(String downloadMd5) {
        mDownloadMd5 = downloadMd5;
    }

    public String getOriginalSize() {
        return mOriginalSize;
    }

    public void setOriginalSize(String originalSize) {
        mOriginalSize = originalSize;
    }

    public String getDownloadSize() {
        return mDownloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        mDownloadSize = downloadSize;
    }

    public String getRealDownloadSize() {
        return mRealDownloadSize;
    }

    public void setRealDownloadSize(String realDownloadSize) {
        mRealDownloadSize = realDownloadSize;
    }

    /**
     * Takes a pooled instance if one is available and otherwise creates a new one. In both cases
     * inUse is cleared, so the result can be recycled at once. Every field is null or 0, because
     * instances are wiped before they are released to the pool.
     */
    public static InterfaceMonitorLog obtain() {
        InterfaceMonitorLog log = sPool.acquire();
        if (null == log) {
            log = new InterfaceMonitorLog();
        } else {
            if (Logging.isDebugLogging()) {
                StatsLogger.d(TAG, "get InterfaceMonitorLog from pool ");
            }
        }
        //初始化
        log.inUse = false;
        return log;
    }

    /**
     * Resets every field to null or 0 and sets inUse to true. An instance sitting in the pool
     * therefore refuses a second tryRecycle, and obtain clears the flag again when the instance is
     * reused.
     */
    private void cleanForRecycle() {
        inUse = true;

        mCmd = null;
        mTraceId = null;
        mRequestSize = null;
        mApn = null;
        mNetStrength = null;
        mOriginalIp = null;
        mRedirectIp = null;
        mContentType = null;
        mOriginalUrl = null;
        mRedirectUrl = null;

        mStartRequest = 0L;
        mEndRequest = 0L;
        mStartResponse = 0L;
        mDnsEndTime = 0L;
        mConnEndTime = 0L;
        mEndResponse = 0L;

        mState = null;
        mErrorCode = null;
        mErrorType = null;
        mErrorDetails = null;
        mResponseSize = null;
        mResponseData = null;
        mTrigger = null;
        mLogCnt = null;

        mOriginalMd5 = null;
        mDownloadMd5 = null;
        mOriginalSize = null;
        mDownloadSize = null;
        mRealDownloadSize = null;
    }

    /**
     * Returns this instance to the pool only when it is not marked in use. Otherwise it logs, if
     * debug logging is on, and does nothing, leaving the object and its data intact.
     */
    public void tryRecycle() {
        if (inUse) {
            if (Logging.isDebugLogging()) {
                StatsLogger.e(TAG, "InterfaceMonitorLog is in use, can't be recycle");
            }
        } else {
            recycleUnchecked();
        }
    }

    /**
     * While this flag is set, tryRecycle refuses to recycle. markCanRecycle clears it, and both
     * methods lock on this instance.
     */
    public synchronized void markInUse() {
        inUse = true;
    }

    public synchronized void markCanRecycle() {
        inUse = false;
    }

    /**
     * Cleans the fields before releasing, so a reused instance carries no data from the previous
     * request.
     */
    private void recycleUnchecked() {
        cleanForRecycle();
        sPool.release(this);
    }

    public long getDnsEndTime() {
        return mDnsEndTime;
    }


    public long getConnectEndTime() {
        return mConnEndTime;
    }
}
