/*
 * Builds, packs and sends the SDK's protobuf network requests, then decodes the server's replies
 * and reports them to an OnRequestEndListener. Each public send method checks shouldCancel, builds
 * a CommonRequest with buildCommonRequest, wraps it in a command-specific message and passes it to
 * sendRequest. sendRequest serializes, gzips and XORs the body with a key taken from a timestamp
 * label that is kept on the HttpRequest. The HttpRequest then calls back into this class: the
 * progress callbacks stamp timings on the request's InterfaceMonitorLog, and onSuccess reverses
 * the XOR, un-gzips and parses by command tag. onError and failRequest report failures, and every
 * outcome reaches the listener together with that monitor log.
 */
package com.iflytek.statssdk.env;

import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.XorUtils;
import com.iflytek.common.util.system.DeviceIdentity;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.util.DeviceInfoUtils;
import com.iflytek.statssdk.util.LogFormatter;
import com.iflytek.statssdk.util.ProtoFormatter;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.control.EmergencyController;
import com.iflytek.statssdk.control.UidManager;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos.ActiveRequest;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos.ActiveResponse;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin.AnonLoginRequest;
import com.iflytek.statssdk.entity.pb.nano.AnonLogin.AnonLoginResponse;
import com.iflytek.statssdk.entity.pb.nano.CommonProtos;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos.UplogRequest;
import com.iflytek.statssdk.entity.pb.nano.UplogProtos.UplogResponse;
import com.iflytek.statssdk.entity.pb.nano.UpmdProtos.UpmdRequest;
import com.iflytek.statssdk.entity.pb.nano.UpmdProtos.UpmdResponse;
import com.iflytek.statssdk.network.HttpRequest;
import com.iflytek.statssdk.network.RequestListener;
import com.iflytek.statssdk.network.ResponseDelivery;
import com.iflytek.statssdk.upload.ActiveUploadTask;
import com.iflytek.statssdk.upload.OnRequestEndListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 请求帮助类。
 */
public final class RequestHelper implements RequestListener {

    /**
     * Receives every outcome from onSuccess, onError and failRequest; it may be null, in which
     * case onSuccess returns early and the other two skip the callback.
     */
    private OnRequestEndListener listener;

    /**
     * Only the return value of ResponseDelivery.getInstance() is discarded; the call is made for
     * its side effect alone.
     */
    public RequestHelper(OnRequestEndListener listener) {
        this.listener = listener;
        ResponseDelivery.getInstance();
    }

    /**
     * Returns true when either the app id or the channel id is empty. Every public send method
     * checks this first and returns false without building or sending anything.
     */
    private static boolean shouldCancel() {
        boolean cancel = false;
        AppEnvironment2 appEnv = AppEnvironment2.getInstance();

        // 如果AppId和channelId没有设置，则不发生任何网络请求
        String appId = appEnv.getAppId();
        String channelId = appEnv.getChannelId();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
            cancel = true;
            if (Logging.isDebugLogging()) {
                StatsLogger.info("RequestHelper", "request cancel | appId or channelId is not set!");
            }
        }

        return cancel;
    }

    /**
     * Ties a new HttpRequest to a fresh InterfaceMonitorLog whose trace id is the request key.
     * Later callbacks read that log back through getMonitorLog, so every request must be created
     * here before it is sent.
     */
    private HttpRequest newMonitorRequest(String cmd, String traceId) {
        HttpRequest httpRequest = new HttpRequest(cmd, traceId, this);
        InterfaceMonitorLog log = InterfaceMonitorLog.obtain();
        log.setCmd(RequestConstant.getCmdName(cmd));
        log.setTraceId(httpRequest.getKey());
        httpRequest.setMonitorLog(log);
        return httpRequest;
    }

    /**
     * 发送匿名登录请求，获得用户uid。
     */
    public boolean anonLogin() {
        if (shouldCancel()) {
            return false;
        }

        CommonProtos.CommonRequest commonRequest = buildCommonRequest("1017");

        AnonLoginRequest anonLoginRequest = new AnonLoginRequest();
        anonLoginRequest.base = commonRequest;

        // The original channel id goes into installdf only when it is non-empty; otherwise the
        // field keeps its message default.
        String installDf = AppEnvironment2.getInstance().getOriginChannelId();
        if (!StringUtils.isEmpty(installDf)) {
            anonLoginRequest.installdf = installDf;
        }

        // The false flag selects the non-real-time upload URL; only uploadLog passes its caller's
        // flag.
        String url = RequestConstant.getUploadUrl("1017", false);
        HttpRequest httpRequest = newMonitorRequest("1017", commonRequest.traceId);
        sendRequest(url, httpRequest, anonLoginRequest);

        if (Logging.isDebugLogging()) {
            StatsLogger.info("RequestHelper", "anonLogin | send request");
        }
        return true;
    }

    /**
     * 发送设备激活请求。
     */
    public boolean uploadActiveLog(String activeLog, String serverTime) {
        if (shouldCancel()) {
            return false;
        }

        UidManager uidManager = UidManager.getInstance();
        // Activation needs a uid, which anonLogin obtains. With no uid the method returns false
        // before any request is built.
        if (!uidManager.hasUid()) {
            if (Logging.isDebugLogging()) {
                StatsLogger.info("RequestHelper", "uploadActiveLog cancel | has no uid!");
            }
            return false;
        }

        CommonProtos.CommonRequest commonRequest = buildCommonRequest("1018");

        CommonProtos.MimePart mimePart = new CommonProtos.MimePart();
        mimePart.contentType = "application/json";
        mimePart.data = LogFormatter.encode(activeLog);
        // The length is sent as a decimal string: 120 encoded bytes give "120", and a null encode
        // result gives "0".
        mimePart.contentLength = (mimePart.data == null ? "0" : (mimePart.data.length + ""));

        commonRequest.mimes = new CommonProtos.MimePart[1];
        commonRequest.mimes[0] = mimePart;

        ActiveRequest activeRequest = new ActiveRequest();
        activeRequest.base = commonRequest;
        activeRequest.serverTime = serverTime;

        String url = RequestConstant.getUploadUrl("1018", false);
        HttpRequest httpRequest = newMonitorRequest("1018", commonRequest.traceId);
        sendRequest(url, httpRequest, activeRequest);

        if (Logging.isDebugLogging()) {
            StatsLogger.info("RequestHelper", "uploadActiveLog | send request");
        }
        return true;
    }

    /**
     * 发送普通日志的上传请求。
     */
    public boolean uploadLog(int triggerType, int size, String normalUploadLog, List<Pair<String, byte[]>> files, boolean isRealTime) {
        // Returns true once the request has been handed to sendRequest, even if serialization or
        // gzip then fails; those failures reach the listener through failRequest with a null
        // result.
        if (shouldCancel()) {
            return false;
        }

        UidManager.getInstance().hasUid();

        CommonProtos.CommonRequest commonRequest = buildCommonRequest("1002");

        // 判断是否有内容, 没有则不发送
        int uploadLogCount = (normalUploadLog == null ? 0 : 1);
        // One part for the JSON log, if present, plus one per file. For example, a log and two
        // files give 3 parts, while a null log with a null or empty list gives 0 and nothing is
        // sent.
        int mimePartCount = uploadLogCount + (files == null ? 0 : files.size());
        if (mimePartCount == 0) {
            StatsLogger.info("RequestHelper", "uploadLog cancel | has no log!");
            return false;
        }

        commonRequest.mimes = new CommonProtos.MimePart[mimePartCount];
        int i = 0;
        if (normalUploadLog != null) {
            CommonProtos.MimePart mimePart = new CommonProtos.MimePart();
            mimePart.contentType = "application/json";
            mimePart.data = LogFormatter.encode(normalUploadLog);
            mimePart.contentLength = (mimePart.data == null ? "0" : (mimePart.data.length + ""));
            // The JSON log always takes slot 0 when present, and the files follow in list order.
            commonRequest.mimes[i++] = mimePart;
        }  
        if (files != null) {
            for (Pair<String, byte[]> file : files) {
                CommonProtos.MimePart mimePart = new CommonProtos.MimePart();
                // The Pair's first element is used as the MIME type and its second as the raw
                // bytes, which are sent without LogFormatter encoding.
                mimePart.contentType = file.first;
                mimePart.data = file.second;
                mimePart.contentLength = (mimePart.data == null ? "0" : (mimePart.data.length + ""));
                commonRequest.mimes[i++] = mimePart;
            }
        }

        UplogRequest uplogRequest = new UplogRequest();
        uplogRequest.base = commonRequest;

        String url = RequestConstant.getUploadUrl("1002", isRealTime);
        HttpRequest httpRequest = newMonitorRequest("1002", commonRequest.traceId);
        // The trigger type and the log count are recorded as strings on the monitor log only; they
        // are not part of the protobuf body.
        httpRequest.getMonitorLog().setTrigger(String.valueOf(triggerType));
        httpRequest.getMonitorLog().setLogCnt(String.valueOf(size));
        sendRequest(url, httpRequest, uplogRequest);

        if (Logging.isDebugLogging()) {
            StatsLogger.info("RequestHelper", "uploadLog | send request");
        }
        return true;
    }

    /**
     * 发送监控日志的上传请求。
     */
    public boolean uploadMonitorLog(int triggerType, int size, String monitorUploadLog) {
        if (shouldCancel()) {
            return false;
        }

        UidManager.getInstance().hasUid();

        CommonProtos.CommonRequest commonRequest = buildCommonRequest("9003");

        CommonProtos.MimePart mimePart = new CommonProtos.MimePart();
        mimePart.contentType = "application/json";
        mimePart.data = LogFormatter.encode(monitorUploadLog);
        mimePart.contentLength = (mimePart.data == null ? "0" : (mimePart.data.length + ""));

        commonRequest.mimes = new CommonProtos.MimePart[1];
        commonRequest.mimes[0] = mimePart;

        UpmdRequest upmdRequest = new UpmdRequest();
        upmdRequest.base = commonRequest;

        // Monitor logs go to the log URL instead of the upload URL chosen by command.
        String url = RequestConstant.getLogUrl();
        HttpRequest httpRequest = newMonitorRequest("9003", commonRequest.traceId);
        httpRequest.getMonitorLog().setTrigger(String.valueOf(triggerType));
        httpRequest.getMonitorLog().setLogCnt(String.valueOf(size));
        sendRequest(url, httpRequest, upmdRequest);

        if (Logging.isDebugLogging()) {
            StatsLogger.info("RequestHelper", "uploadMonitorLog | send request");
        }
        return true;
    }

    /**
     * Sends the body as the gzipped protobuf XORed with a key of the time label followed by the
     * gzipped length. Failures before sending go to failRequest, never to onError.
     */
    private void sendRequest(String url, HttpRequest httpRequest, MessageNano pbRequest) {
        logProtocolMessage(true, httpRequest.getTag(), httpRequest.getKey(), pbRequest);

        String time = TimeUtils.getSimpleDateFormatTime("yyyyMMddHHmmssSSS");
        // The label must be set before send because onSuccess reads it back through getLabel to
        // rebuild the XOR key for the response.
        httpRequest.setLabel(time);

        // For example, cmd 1002 gives a URL ending in "?v=3.1&c=1002&t=" plus the 17-digit time
        // string, so the server receives the same timestamp used in the key.
        url = url + "?v=3.1&c=" + httpRequest.getTag() + "&t=" + time;
        byte[] data = null;

        // Any Throwable from serialization becomes a null body, which takes the failure branch
        // below.
        try {
            data = MessageNano.toByteArray(pbRequest);
        } catch (Throwable e) {
            data = null;
        }

        if (data == null) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("RequestHelper", "sendRequest | serialize Data error ");
            }
            failRequest(httpRequest, "serialize Data error");
        } else {
            data = ZipUtils.gZip(data);
            if (data == null) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug("RequestHelper", "sendRequest | gzip Data error ");
                }
                failRequest(httpRequest, "gzip Data error");
            } else {
                // The key is the time string with the decimal byte count appended. For example,
                // 250 gzipped bytes give the time digits followed by "250", so the same time and
                // length are needed to undo it.
                data = XorUtils.encrypt(data, (time + data.length).getBytes());
                httpRequest.send(url, data);
            }
        }
    }

    /**
     * Fills the fields shared by all commands, setting each optional string only when it is
     * non-empty so that empty values keep the message defaults. A new random traceId is generated
     * on every call, and extras come from the per-command defaults plus an optional emergency
     * config id.
     */
    private static CommonProtos.CommonRequest buildCommonRequest(String cmd) {
        int i = 0;
        CommonProtos.CommonRequest commonRequest = new CommonProtos.CommonRequest();

        AppEnvironment2 appEnv = AppEnvironment2.getInstance();

        String appId = appEnv.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            commonRequest.appId = appId;
        }

        String df = appEnv.getChannelId();
        if (!TextUtils.isEmpty(df)) {
            commonRequest.df = df;
        }

        String uid = UidManager.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            commonRequest.uid = uid;
        }

        DeviceIdentity deviceIdentity = appEnv.getDeviceIdentity();
        if (deviceIdentity != null && !TextUtils.isEmpty(deviceIdentity.deviceId)) {
            commonRequest.imei = deviceIdentity.deviceId;
        }

        String mac = appEnv.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            commonRequest.mac = mac;
        }

        String imsi = appEnv.getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            commonRequest.imsi = imsi;
        }

        String osid = "android";
        if (!TextUtils.isEmpty(osid)) {
            commonRequest.osid = osid;
        }

        String ua = appEnv.getDeviceInfo();
        if (!TextUtils.isEmpty(ua)) {
            commonRequest.ua = ua;
        }

        String version = appEnv.getAppVersion();
        if (!TextUtils.isEmpty(version)) {
            commonRequest.version = version;
        }

        String caller = appEnv.getPhoneNo();
        if (!TextUtils.isEmpty(caller)) {
            commonRequest.caller = caller;
        }

        String cpu = appEnv.getCpuSerial();
        if (!TextUtils.isEmpty(cpu)) {
            commonRequest.cpu = cpu;
        }

        String androidId = appEnv.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            commonRequest.androidId = androidId;
        }

        String cellId = appEnv.getMobileCellInfo();
        if (!TextUtils.isEmpty(cellId)) {
            commonRequest.cellId = cellId;
        }

        String ap = appEnv.getNetworkType();
        if (!TextUtils.isEmpty(ap)) {
            commonRequest.ap = ap;
        }

        commonRequest.traceId = StringUtils.getRandomUUid();

        Map<String, String> extrasParam = RequestConstant.getExtraParamsWithDefaults(cmd);
        // Sizes the array for all map entries plus one for the emergency id. For example, 3
        // defaults and an emergency id give 4 slots.
        int extrasParamSize = (extrasParam == null ? 0 : extrasParam.size());
        String emergencyConfigId = EmergencyController.getConfigId();
        if (!TextUtils.isEmpty(emergencyConfigId)) {
            extrasParamSize++;
        }
        // When there are no defaults and no emergency id, extras is left unassigned rather than
        // set to an empty array.
        if (extrasParamSize > 0) {
            commonRequest.extras = new CommonProtos.Entry[extrasParamSize];
        }
        if (extrasParam != null && !extrasParam.isEmpty()) {
            i = 0;
            // Entries with a null key or value are skipped and i does not advance, so those slots
            // stay unfilled at the end of the array.
            for (Map.Entry<String, String> entry : extrasParam.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    CommonProtos.Entry extra = new CommonProtos.Entry();
                    extra.key = entry.getKey();
                    extra.value = entry.getValue();
                    commonRequest.extras[i++] = extra;
                } else {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.info("RequestHelper", "discard extra param, key:" + entry.getKey() + ", value:" + entry.getValue());
                    }
                }
            }
        }
        // The "emid" entry goes at index i, right after the last defaults entry written; with 3
        // written entries it lands at index 3.
        if (!TextUtils.isEmpty(emergencyConfigId)) {
            CommonProtos.Entry entry = new CommonProtos.Entry();
            entry.key = "emid";
            entry.value = emergencyConfigId;
            commonRequest.extras[i] = entry;
            if (Logging.isDebugLogging()) {
	            Logging.d( "RequestHelper", "add emergency config uid : " + Arrays.toString(commonRequest.extras));
            }
        }

        return commonRequest;
    }

    /**
     * Records the body size, network type, signal details and start time before the request runs;
     * the later callbacks add timestamps to the same log.
     */
    @Override
    public void onPreExecute(HttpRequest httpRequest) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setRequestSize(String.valueOf(httpRequest.getBodyLength()));
        log.setApn(AppEnvironment2.getInstance().getNetworkType());
        log.setNetStrength(AppEnvironment2.getInstance().getNetSubName());
        log.setStartRequest(System.currentTimeMillis());
    }

    /**
     * The DNS end time set here is read again by onError to tell a DNS-stage failure from other
     * network errors.
     */
    @Override
    public void onResolved(HttpRequest httpRequest) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setDnsEndTime(System.currentTimeMillis());
    }

    /**
     * A connect end time that is still 0 in onError means the failure happened after DNS and
     * before writing.
     */
    @Override
    public void onBeforeWrite(HttpRequest httpRequest) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setConnEndTime(System.currentTimeMillis());
    }

    @Override
    public void onHeaders(HttpRequest httpRequest, String contentType) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setEndRequest(System.currentTimeMillis());

        log.setOriginalUrl(httpRequest.getOriginalUrl());
        log.setOriginalIp(httpRequest.getOriginalIp());

        log.setRedirectUrl(httpRequest.getRedirectUrl());
        log.setRedirectIp(httpRequest.getRedirectIp());

        log.setContentType(contentType);
    }

    @Override
    public void onFirstByte(HttpRequest httpRequest) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setStartResponse(System.currentTimeMillis());
    }

    /**
     * Decodes in the reverse order of sendRequest: XOR, then un-gzip, then parse by tag. Any
     * failure leaves baseResponse null, so buildResult reports false, but the listener is still
     * called with a non-null result and the log.
     */
    @Override
    public void onSuccess(HttpRequest httpRequest, byte[] data) {
        // With no listener, nothing is recorded or decoded, and even the end-response time stays
        // unset.
        if(null == listener){
            if (Logging.isDebugLogging()) {
                StatsLogger.info("RequestHelper", "onResponse(), listener is null!");
            }
            return;
        }
        
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setEndResponse(System.currentTimeMillis());

        CommonProtos.CommonResponse baseResponse = null;
        AnonLoginResponse anonLoginResponse = null;
        ActiveResponse activeResponse = null;
        UplogResponse uplogResponse = null;
        UpmdResponse upmdResponse = null;

        AnonLogin.UserInfo userInfo = null;
        // 匿名登录时为用户信息，激活时为下发的配置
        Object payload = null;
        String serverTime = null;

        // An empty or null body is marked as a failure, but the listener is still called below
        // with an unsuccessful result.
        if (null == data || data.length == 0) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("RequestHelper", " onResult | result is empty");
            }
            log.setState("failure");
            log.setErrorCode("801710");
            log.setErrorType(3);
            log.setErrorDetails("Result data is empty");
        } else {
            // Success is recorded first and is overwritten if the XOR, un-gzip or parse steps fail
            // later.
            log.setState("success");
            log.setErrorCode("000000");
            log.setErrorType(0);
            log.setResponseSize(String.valueOf(data.length));

            if (Logging.isDebugLogging()) {
                StatsLogger.debug("RequestHelper", "result");
            }
            HttpRequest tempRequest = httpRequest;
            InterfaceMonitorLog tempLog = tempRequest.getMonitorLog();
            // XOR is its own inverse, so the same encrypt call decodes. Here the key uses the
            // response length, for example the label followed by "512" for a 512-byte reply.
            byte[] returnData = XorUtils.encrypt(data, (tempRequest.getLabel() + data.length).getBytes());
            if (returnData == null) {
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug("RequestHelper", " onResult | encrypt Data error");
                }
                tempLog.setState("failure");
                tempLog.setErrorCode("801710");
                tempLog.setErrorType(3);
                tempLog.setErrorDetails("Result encrypt Error");
                // On a decode failure, the raw bytes are stored as a String in the log so the
                // failing reply can be inspected.
                tempLog.setResponseData(new String(data));
            } else {
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug("RequestHelper", "onResult gizpReturn data len = " + returnData.length);
                }
                returnData = ZipUtils.unGZip(returnData);
                if (returnData == null) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug("RequestHelper", " onResult | unGZip Data error");
                    }
                    tempLog.setState("failure");
                    tempLog.setErrorCode("801710");
                    tempLog.setErrorType(3);
                    tempLog.setErrorDetails("Result unGZip Errorr");
                    tempLog.setResponseData(new String(data));
                } else {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug("RequestHelper", "onResult trueReturn data len = " + returnData.length);
                    }
                }                
            }

            if (returnData != null) {
                try {
                    // Picks the response type from the command tag given at send time. A tag that
                    // matches none of the four leaves baseResponse null, so the result is
                    // unsuccessful.
                    if ("1017".equals(httpRequest.getTag())) {
                        anonLoginResponse = AnonLoginResponse.parseFrom(returnData);
                        if (anonLoginResponse == null) {
                            throw new Exception("parse pb error");
                        } else {
                            logProtocolMessage(false, httpRequest.getTag(), httpRequest.getKey(), anonLoginResponse);
                        }

                        baseResponse = anonLoginResponse.base;
                        userInfo = anonLoginResponse.userInfo;
                        payload = userInfo;

                        if (Logging.isDebugLogging()) {
                            if (userInfo == null) {
                                StatsLogger.info("RequestHelper", "anonLogin.onResponse(), no userInfo!");
                            } else {
                                StatsLogger.info("RequestHelper", "anonLogin.onResponse(), uid is " + userInfo.uid);
                            }
                        }
                    } else if ("1018".equals(httpRequest.getTag())) {
                        activeResponse = ActiveResponse.parseFrom(returnData);
                        logProtocolMessage(false, httpRequest.getTag(), httpRequest.getKey(), activeResponse);
                        if (activeResponse == null) {
                            throw new Exception("parse pb error");
                        }

                        baseResponse = activeResponse.base;
                        serverTime = activeResponse.serverTime;
                        // For activation, the payload is the config sent by the server and
                        // serverTime is passed on; for anonymous login, the payload is the
                        // UserInfo.
                        payload = activeResponse.config;
                    } else if ("1002".equals(httpRequest.getTag())) {
                        uplogResponse = UplogResponse.parseFrom(returnData);
                        logProtocolMessage(false, httpRequest.getTag(), httpRequest.getKey(), uplogResponse);
                        if (uplogResponse == null) {
                            throw new Exception("parse pb error");
                        } else {
                            baseResponse = uplogResponse.base;
                        }
                    } else if ("9003".equals(httpRequest.getTag())) {
                        upmdResponse = UpmdResponse.parseFrom(returnData);
                        logProtocolMessage(false, httpRequest.getTag(), httpRequest.getKey(), upmdResponse);
                        if (upmdResponse == null) {
                            throw new Exception("parse pb error");
                        } else {
                            baseResponse = upmdResponse.base;
                        }
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.info("RequestHelper", "onResponse(), ProtocolBuffer Parse Error!");
                    }

                    // Clears what was parsed so that a partly read reply is never passed on as a
                    // payload or base response.
                    baseResponse = null;
                    activeResponse = null;
                    uplogResponse = null;
                    upmdResponse = null;

                    userInfo = null;
                    payload = null;

                    log.setState("failure");
                    log.setErrorCode("801710");
                    log.setErrorType(3);
                    log.setErrorDetails("Result ProtocolBuffer Parse Error");
                    log.setResponseData(new String(data));
                }
            }
        }

        // The payload and serverTime stay null for commands that carry none, and also after any
        // failure.
        ActiveUploadTask result = buildResult(httpRequest.getTag(), baseResponse);
        result.setPayload(payload);
        result.setServerTime(serverTime);
        listener.onResponse(result, log);
    }

    /**
     * Marks the log as failed and refines the code when errorType is 1. Offline devices get 801708
     * and a "c_0|" prefix. If DNS finished, no connection was made, and DNS ended under 30000 ms
     * ago, the code is 801709 with a "d_<ms>|" prefix, for example "d_1200|". Otherwise the given
     * code is kept.
     */
    @Override
    public void onError(HttpRequest httpRequest, int errorCode, int errorType, String errorMsg) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setEndResponse(System.currentTimeMillis());
        log.setState("failure");
        log.setErrorType(errorType);
        if (errorType == 1) {
            boolean isOnline = DeviceInfoUtils.isNetworkAvailable();
            if (!isOnline) {
                errorCode = 801708;
                errorMsg = "c_0|" + errorMsg;
            } else {
                long dnsEndTime = log.getDnsEndTime();
                long connectEndTime = log.getConnectEndTime();
                if (dnsEndTime != 0L && connectEndTime == 0L) {
                    long dnsDuration = System.currentTimeMillis() - dnsEndTime;
                    if (dnsDuration < 30000L) {
                        errorCode = 801709;
                        errorMsg = "d_" + dnsDuration + "|" + errorMsg;
                    }
                }
            }
        }
        log.setErrorCode(String.valueOf(errorCode));
        log.setErrorDetails(errorMsg);
        log.setOriginalUrl(httpRequest.getOriginalUrl());
        log.setOriginalIp(httpRequest.getOriginalIp());
        log.setRedirectUrl(httpRequest.getRedirectUrl());
        log.setRedirectIp(httpRequest.getRedirectIp());

        if (Logging.isDebugLogging()) {
            StatsLogger.debug("RequestHelper", "onErrorResponse(), errorCode is " + errorCode + ", errorMsg is " + errorMsg);
        }
        // Errors always give an unsuccessful result with no uid and no phone number.
        if (null != listener) {
            listener.onResponse(new ActiveUploadTask(false, null, null), log);
        }
    }

    /**
     * Success requires retCode to be exactly "000000"; a null base response gives failure. The
     * extras keys caller, uid and emcfg are matched case-insensitively, and a later duplicate key
     * overwrites an earlier one.
     */
    private static ActiveUploadTask buildResult(String tag, CommonProtos.CommonResponse baseResponse) {
        String emCtl = null;

        ActiveUploadTask result = null;
        if (baseResponse == null) {
            result = new ActiveUploadTask(false, null, null);
        } else {
            if (Logging.isDebugLogging()) {
                StatsLogger.info("RequestHelper","onResponse(), cmd is " + tag + ", retCode = " + baseResponse.retCode + ", retDesc = " + baseResponse.desc);
            }

            boolean retSuccess = StringUtils.isEquals(baseResponse.retCode, "000000");
            String phoneNo = null;
            String uid = null;

            CommonProtos.Entry[] extrasParam = baseResponse.extras;
            if (extrasParam != null && extrasParam.length > 0) {
                for (CommonProtos.Entry extraParam : extrasParam) {
                    if ("caller".equalsIgnoreCase(extraParam.key)) {
                        phoneNo = extraParam.value;
                        if (Logging.isDebugLogging() && !StringUtils.isEmpty(phoneNo)) {
                            StatsLogger.info("RequestHelper", "onResponse(), cmd is " + tag + ", extrasParam.phoneNo = " + phoneNo);
                        }
                    } else if ("uid".equalsIgnoreCase(extraParam.key)) {
                        uid = extraParam.value;
                        if (Logging.isDebugLogging() && !StringUtils.isEmpty(uid)) {
                            StatsLogger.info("RequestHelper", "onResponse(), cmd is " + tag + ", extrasParam.uid = " + uid);
                        }
                    } else if ("emcfg".equalsIgnoreCase(extraParam.key)) {
                        emCtl = extraParam.value;
                        if (Logging.isDebugLogging()) {
                            StatsLogger.info("RequestHelper", "onResponse(), cmd is " + tag + ", extrasParam.emCtl = " + emCtl);
                        }
                    }
                }
            }
            // The uid and phone number are passed on even when retSuccess is false, if the server
            // sent them.
            result = new ActiveUploadTask(retSuccess, uid, phoneNo);
            result.emergencyConfig = emCtl;
        }
        return result;
    }

    /**
     * Unlike the other paths, this one passes a null result, so the listener must handle null as
     * well as the monitor log.
     */
    private void failRequest(HttpRequest httpRequest, String errorMsg) {
        InterfaceMonitorLog log = httpRequest.getMonitorLog();
        log.setErrorCode("801706");
        log.setErrorType(3);
        log.setErrorDetails(errorMsg);
        if(null != listener){
            listener.onResponse(null, log);
        }
    }

    /**
     * Builds a JSON-like line with the cmd, trace id, protocol version 3.1 and the formatted
     * message, labelled as a request or a response. Nothing is formatted unless debug logging is
     * on.
     */
    private static void logProtocolMessage(boolean isRequest, String tag, String key, MessageNano pbMessage) {
        if (Logging.isDebugLogging()) {
            String sdkContent = isRequest ? "LogSdkRequest = " : "LogSdkResponse = ";
            String sdkContentStrName = isRequest ? "request_content" : "response_content";
            String contentStr = ProtoFormatter.format(pbMessage);
            
            StringBuilder builder = new StringBuilder();
            builder.append(sdkContent)
                   .append("{\"cmd\":\"").append(tag).append("\", ")
                   .append("\"traceid\":\"").append(key).append("\", ")
                   .append("\"protocol_version\":\"3.1\", ")
                   .append("\"").append(sdkContentStrName).append("\":").append(contentStr).append("}");
            
            StatsLogger.info("RequestHelper", builder.toString());
        }
    }

}
