/*
 * Sends a pair of texts, the recognized one and the one the user ended with, to a dig server, and
 * turns the reply into a list of dig words. sendDigData checks length and network policy, arms a
 * 6000 ms timeout and builds the URL. postDigRequest then encrypts the payload with a key derived
 * from the current time and posts it. onResult decrypts the reply with that same key, parses the
 * DMW array and posts the list to DigMessageHandler, which drops it if the timeout fired first.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;
import com.iflytek.inputmethod.speech.api.util.SpeechDataDigUtils;
import com.iflytek.msc.impl.MscConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechDigHttpProcessor implements OnHttpRequestListener{
	private static final int DIG_INVALID = 0;
    /**
     * Request type given to the HTTP factory; onResult reads it back from the request to choose
     * the response handler.
     */
    private static final int DIG_TYPE = 0;
    private static final int REQUEST_TYPE = 1;
    private static final String FIELD_HEAD_RECONG = "rec";
    private static final String FIELD_HEAD_LAB = "lab";
    private static final String DIGDATA_MSC_JSON_HEAD = "1001";
    private static final String LINE_SEPARATOR = "\n";
    private static final String TIME_PREFIX = "&time=";
    private static final String OPT_PREFIX = "&opt=";
    /**
     * JSON keys used by packDigData.
     */
    private static final String DIGDATA_MSC_JSON_VER = "ver";
    private static final int DIGDATA_MSC_VER = 1001;
    private static final String DIGDATA_MSC_JSON_WORD = "Word";
    private static final String DIGDATA_MSC_JSON_INFO = "Info";
    private static final String DIGDATA_MSC_JSON_DMW = "DMW";
    private static final String DIGDATA_MSC_JSON_DATA = "data";
    
    /**
     * Message codes understood by DigMessageHandler.
     */
    static final int MSG_ON_DIG_RESULT = 0;
    static final int MSG_ON_TIMEOUT = 2;

    private Handler handler;
    
    /**
     * Package-private so that DigMessageHandler can reach it. When it is null, parsed results are
     * not delivered.
     */
    SpeechDigCallback listener;
    
    private HttpSimpleRequest httpRequest;
    private HttpContext httpContext;
    
    private Context context;
    private MscConfig mscConfig;
    private IAppConfig appConfig;
    private String digUrl;
    /**
     * Key from the most recent send. Replies are decrypted with it, and the request-id check drops
     * replies to older requests.
     */
    private byte[] desKey;
    /**
     * Id of the latest posted request; only a reply carrying this id is handled.
     */
    private long requestId;
    /**
     * Static, so one lock is shared by every instance; it guards requestId between posting and
     * reply handling.
     */
    private static final byte[] lock = new byte[0];
    
    /**
     * Set by the timeout message and cleared at the start of each send.
     */
    boolean timedOut;
    
    private AssistProcessService assistService;
    
    public SpeechDigHttpProcessor(Context context, AssistProcessService assistService, 
    		SpeechDigCallback listener) {
    	// The handler uses the no-argument Handler constructor, so it binds to the Looper of the
    	// thread that constructs this object.
    	handler = new DigMessageHandler(this);
    	this.context = context;
    	mscConfig = new MscConfig(context);
    	appConfig = new AppConfig(this.context, assistService.getAppConfig());
    	digUrl = UrlAddresses.getUrlNonblocking("speechdig");
    	this.listener = listener;
    	this.assistService = assistService;
    }
    public void setDigUrl(String url) {
        digUrl = url;
        if (Logging.isDebugLogging()) {
            Logging.d("IME_SpeechDataHttpProcessor", "mSpeechDataDigProcessorUrl = "
                            + digUrl);
        }
    }

    public void sendDigData(String recis, String label) {
        if (Logging.isDebugLogging()) {
            Logging.d("IME_SpeechDataHttpProcessor", "rec = "
                            + recis + ", commit = " + label);
        }
        // A null text, or one longer than 400 characters, stops the send with no callback and no
        // timeout.
        if (recis == null || label == null) {
            return;
        }
        final int DIG_DATA_LEN_MAX = 400;
        if (recis.length() > DIG_DATA_LEN_MAX || label.length() > DIG_DATA_LEN_MAX) {
            return;
        }
        boolean allow = false;
        // 1: Wi-Fi only, 2: any available network
        int downloadAllowType = BlcConfig.getConfigValue("110042");
        switch (downloadAllowType) {
            case 1:
                allow = NetworkUtils.isWifiNetworkType(context);
                break;
            case 2:
                allow = NetworkUtils.isNetworkAvailable(context);
                break;
            // Any other value, including 0, disables sending.
            default:
                allow = false;
        }
        if (allow) {
            // Clearing the flag and any pending messages before arming the new timeout keeps a
            // timeout or result left from an earlier request from affecting this one.
            timedOut = false;
            handler.removeMessages(MSG_ON_DIG_RESULT);
            handler.removeMessages(MSG_ON_TIMEOUT);
            // If no result is delivered within 6000 ms, the handler sets timedOut and any later
            // result is ignored.
            handler.sendEmptyMessageDelayed(MSG_ON_TIMEOUT, 6000);
            String aid = appConfig.getAid();
            String dateline = appConfig.getVersion();
            String uid = appConfig.getUid();
            String ascode = appConfig.getAllApnType();
            // The app id, user id, version and APN types form the base URL through
            // SpeechDataDigUtils.
            String url = SpeechDataDigUtils.joinUrl(digUrl, aid, uid, dateline, ascode);
            mscConfig.setDownloadFromID(appConfig.getChannelId());
            mscConfig.setUid(appConfig.getUid());
            postDigRequest(url, recis, label);
            
            if(Logging.isDebugLogging() && listener != null){
            	listener.showTip("send first data to server");
            }
        }
    }
    
    private void postDigRequest(String url, String rec, String lab) {
        if (!TextUtils.isEmpty(url)) {
            long time = System.currentTimeMillis();
            // The key is derived from the same millisecond value that is later put in the URL's
            // time parameter. It is kept in desKey for decrypting the reply.
            desKey = SpeechDataDigUtils.createDesKey(time);
            StringBuilder builder = new StringBuilder();
            // Example: rec "hello" and lab "hallo" give "1001rec:hello", a newline, "lab:hallo", a
            // newline, then the current millis. The head is joined to "rec" with no separator.
            builder.append(DIGDATA_MSC_JSON_HEAD).append(FIELD_HEAD_RECONG).append(":").append(rec)
                    .append(LINE_SEPARATOR).append(FIELD_HEAD_LAB).append(":")
                    .append(lab).append(LINE_SEPARATOR)
                    .append(System.currentTimeMillis());
            String data = builder.toString();
            if (Logging.isDebugLogging()) {
                Logging.d("IME_SpeechDataHttpProcessor", "request data : " + data);
            }
            byte[] messageBuffer = null;
            try {
                // UTF-8 is used, with the platform default charset as the fallback.
                messageBuffer = data.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                messageBuffer = data.getBytes();
            }
            byte[] postData = DesUtils.desEncrypt(messageBuffer, desKey);
            if (Logging.isDebugLogging() && postData != null) {
            	String str = new String(postData);
                Logging.d("IME_SpeechDataHttpProcessor", "post data after encrypt: " + str);
            }
            // A failed or empty encryption returns quietly; the timeout armed in sendDigData still
            // fires later.
            if (postData == null || postData.length == 0) {
                return;
            }
            // Appends "&time=<millis>&opt=dig" to the base URL.
            String requestUrl = buildDigUrl(url, "dig", String.valueOf(time));
            if (Logging.isDebugLogging()) {
                Logging.d("IME_SpeechDataHttpProcessor", "post request url: " + requestUrl);
            }
            sendRequest(DIG_TYPE, requestUrl, postData);
        }
    }
    
    /**
     * Returns null when either the URL or the time is empty.
     */
    private String buildDigUrl(String url, String opt, String time) {
        String result = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(time)) {
            StringBuilder builder = new StringBuilder(url);
            builder.append(TIME_PREFIX).append(time).append(OPT_PREFIX).append(opt);
            result = builder.toString();
        }
        return result;
    }
    
    private void sendRequest(int type, String url, byte[] data) {
        // Each send replaces the previous request object with a new one.
        httpRequest = HttpRequestFactory.newSimpleRequestInstance(type, httpContext);
        httpRequest.setOnHttpRequestListener(this);
        // If the reply callback runs before requestId is stored, it blocks on the same lock until
        // the id is set.
        synchronized (lock) {
            httpRequest.post(url, data);
            requestId = httpRequest.getId();
        }
    }
    
    /**
     * Connection, DNS, error, end and response-start events are not acted on. After an error no
     * result message is sent, so only the timeout message follows.
     */
    @Override
	public void afterConnect(HttpSimpleRequest request) {
		
	}
    @Override
	public void afterDns(HttpSimpleRequest request) {
		
	}
    @Override
	public void onError(int type, int errorCode, String errorDesc, HttpSimpleRequest request,
			String url, String ip, String downloadSize, String totalSize) {
		
	}
    @Override
	public void onRequestEnd(HttpSimpleRequest requst, String url, String ip,
			String downloadSize, String speed, String totalSize) {
        
	}
    @Override
	public void onResponseStart(HttpSimpleRequest request) {
		
	}

	@Override
	public void onResult(byte[] result, HttpSimpleRequest request) {
		// A null request is ignored. The type fixed at send time selects the handler.
		if (request != null) {
            int type = request.getType();
            switch (type) {
                case DIG_TYPE:
                    handleDigResponse(result, request);
                    break;
                case REQUEST_TYPE:
                    handleAckResponse(result, request);
                    break;
                default:
                    break;
            }
        }
	}
	
	/**
	 * Runs on the HTTP callback's thread. The parsed list is posted to the handler, so the
	 * listener receives it on the handler's thread.
	 */
	private void handleDigResponse(byte[] result, HttpSimpleRequest httpRequest) {
        synchronized (lock) {
            if (Logging.isDebugLogging()) {
                String strResult = new String(result);
                Logging.d("IME_SpeechDataHttpProcessor", "mRequestId = "
                                + requestId + ", request.getId() = " + httpRequest.getId()
                                + "result data before decrypt：" + strResult);
            }
            // A reply is dropped when it is for any request other than the latest, or when there
            // is no listener.
            if (listener != null && requestId == httpRequest.getId()) {
                byte[] realResult = result;
                // Without a key, the raw bytes are parsed as they are.
                if (desKey != null) {
                    realResult = DesUtils.desDecrypt(result, desKey);
                }
                if (realResult != null) {
                    try {
                        String retultStr = null;
                        try {
                            retultStr = new String(realResult, "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            retultStr = new String(realResult);
                        }
                        if (Logging.isDebugLogging()) {
                            Logging.d("IME_SpeechDataHttpProcessor", "result data : " + retultStr);
                        }
                        // Expected shape: an object whose DMW array holds objects with Word and
                        // Info strings. A missing key throws JSONException, which ends parsing
                        // with no message sent.
                        JSONObject retultJson = new JSONObject(retultStr);
                        JSONArray jsonArrayDmw = retultJson.getJSONArray("DMW");
                        int size = jsonArrayDmw.length();
                        ArrayList<SpeechDigData> digResults = null;
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArrayDmw.getJSONObject(i);
                            String word = jsonObject.getString("Word");
                            String countX = jsonObject.getString("Info");
                            if (word != null && countX != null) {
                                // The list is created on the first entry only, so an empty DMW
                                // array leaves it null and no message is sent.
                                if (digResults == null) {
                                    digResults = new ArrayList<SpeechDigData>();
                                }
                                SpeechDigData digData = new SpeechDigData();
                                digData.setWord(word);
                                digData.setInfo(countX);
                                digResults.add(digData);
                            }
                        }
                        if (digResults != null) {
                            // Going through the handler lets DigMessageHandler drop the result if
                            // the timeout arrived first.
                            Message msg = Message.obtain();
                            msg.obj = digResults;
                            msg.what = MSG_ON_DIG_RESULT;
                            handler.sendMessage(msg);
                        } else {
                            if (Logging.isDebugLogging()) {
                                listener.showTip("get dig result null");
                           }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Handles a REQUEST_TYPE reply with the same request-id check and key as handleDigResponse. It
     * reads the integer field c and only logs when c equals DIG_INVALID.
     */
    private void handleAckResponse(byte[] result, HttpSimpleRequest httpRequest) {
        synchronized (lock) {
            if (Logging.isDebugLogging()) {
                String strResult = new String(result);
                Logging.d("IME_SpeechDataHttpProcessor", "mRequestId = "
                                + requestId + ", request.getId() = " + httpRequest.getId()
                                + "result data before decrypt：" + strResult);
            }
            if (requestId == httpRequest.getId()) {
                byte[] realResult = result;
                if (desKey != null) {
                    realResult = DesUtils.desDecrypt(result, desKey);
                }
                if (realResult != null) {
                    try {
                        String retultStr = null;
                        try {
                            retultStr = new String(realResult, "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            retultStr = new String(realResult);
                        }
                        if (Logging.isDebugLogging()) {
                            Logging.d("IME_SpeechDataHttpProcessor", "result data : " + retultStr);
                        }
                        JSONObject retultJson = new JSONObject(retultStr);
                        int result_code = retultJson.getInt("c");
                        if (result_code == DIG_INVALID) {
                            if (Logging.isDebugLogging()) {
                                Logging.d("IME_SpeechDataHttpProcessor", "result data code: " + result_code);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
    
	/**
	 * Builds a JSON object with ver 1001 and a data array holding one object whose DMW array lists
	 * every entry. digDatas must not be null. A JSONException yields null.
	 */
	public static String packDigData(ArrayList<SpeechDigData> digDatas) {
        String result = null;
        try {
            JSONObject root = new JSONObject();
            root.put(DIGDATA_MSC_JSON_VER, DIGDATA_MSC_VER);
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            JSONArray jsonArrayDmw = new JSONArray();
            int size = digDatas.size();
            for (int i = 0; i < size; i++) {
                // Example: one entry with word "ab" and info "3" adds {"Word":"ab","Info":"3"} to
                // DMW.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DIGDATA_MSC_JSON_WORD, digDatas.get(i).getWord());
                jsonObject.put(DIGDATA_MSC_JSON_INFO, digDatas.get(i).getInfo());
                jsonArrayDmw.put(jsonObject);
            }
            object.put(DIGDATA_MSC_JSON_DMW, jsonArrayDmw);
            jsonArray.put(object);
            root.put(DIGDATA_MSC_JSON_DATA, jsonArray);
            result = root.toString();
            if (Logging.isDebugLogging()) {
                Logging.d("IME_SpeechDataHttpProcessor", "packJson2Msc data : " + result);
            }

        } catch (JSONException e) {
        }
        return result;
    }
	
}
