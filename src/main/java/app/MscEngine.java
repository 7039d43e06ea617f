/*
 * Wraps the native MSC speech API: login state, one recognition session at a time, audio writes,
 * result polling and data uploads. The setters write into an MscConfig, which builds the login,
 * session and upload parameter strings. The expected order is ensureLogin, beginSession,
 * registerNotify, repeated writeAudio, endAudio, pollResult/getResult, then endSession. sessionId
 * is non-null only between a successful beginSession and endSession, and session calls fail or do
 * nothing without it. Uploads need a login but no session; errorCode keeps the code from the last
 * native call.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.logutil.MscLog;
import com.iflytek.inputmethod.speechengine.msc.impl.UserWord;
import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.msc.impl.MscConfig;
import com.iflytek.msc.impl.MscParam;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * MscEngine is the core class for communication with MSC.
 */
public class MscEngine {
    private Context context;
    private String url = null;
    private String sessionLabel = null;
    private MSCSessionInfo sessionInfo = new MSCSessionInfo();
    private MscConfig config = null;
    private String host = null;
    private int port = 15000;
    /**
     * Starts at the value of port, 15000, until setTimeout changes it; beginSession copies it into
     * the session timeout.
     */
    private int timeout = port;
    /**
     * Set true only when MSC.login returns 0. setServer, each login attempt and logoutEngine clear
     * it.
     */
    private boolean loggedIn = false;
    /**
     * Set when a login happened with an empty uid; once a uid is set, ensureLogin then logs out
     * and back in.
     */
    private boolean needRelogin = false;
    private char[] sessionId = null;
    private int errorCode = 0;
    /**
     * Makes sure the end-of-audio write happens once per session. beginSession clears it, and it
     * also changes how pollResult behaves.
     */
    private boolean audioEnded = false;
    private byte[] result = null;
    private String terminator = "\0";
    /**
     * True only while uploadData's native call runs. It is volatile, so a resetLogin running on
     * another thread sees the current value and skips a relogin for a changed url.
     */
    private volatile boolean uploading;
    /**
     * Starts true and is set again when the url changes. resetLogin clears it after it logs in
     * again.
     */
    private boolean dirty = true;

    public void setVadEos(final int vadEos){
        config.setVadEos(vadEos);
    }
    
    /**
     * The language change goes through resetLogin, which logs in again only when not logged in or
     * when the url is dirty and no upload is running.
     */
    public void setLanguage(final int language){
        config.setLanguage(language);
        resetLogin();
    }

    public void setFeatureAue(final boolean b){
        config.setFeatureAue(b);
    }

    public void setSpeechMultiCand(final boolean value){
        config.setSpeechMultiCand(value);
    }

    public void setDynamicWord(final boolean value){
        config.setDynamicWord(value);
    }
    
    public void setAcp(boolean acp){
        config.setAcp(acp);
    }
    
    /**
     * Only clears loggedIn without calling MSC.logout; the next ensureLogin logs in to this host
     * and port.
     */
    public void setServer(final String host, final int port){
        loggedIn = false;
        this.host = host;
        this.port = port;
        return;
    }

    /**
     * Returns true only when MSC.login returns 0. The init string combines config with host, port
     * and the current url.
     */
    private boolean login(final String host, final int port){
        loggedIn = false;
        this.host = host;
        this.port = port;
        final String url = this.url;

        final String loginParam = config.getInitParam(host, port, url);
        if(TextUtils.isEmpty(config.getUid()))
            needRelogin = true;
        else
            needRelogin = false;

        errorCode = MSC.login(loginParam.getBytes(), context, Logging.isDebugLogging());
        MscLog.appendLog("MSClogin,Err=" + errorCode);

        if (Logging.isDebugLogging()) {
            Logging.d("MscEngine", "MSClogin Err = " + errorCode);
        }

        if (errorCode == 0){
            this.loggedIn = true;
        }
        return loggedIn;
    }

    public void logout(){
        logoutEngine();
    }

    /**
     * If already logged in without a uid and one is set now, it logs out and recurses once. The
     * recursive call sees loggedIn false and logs in, and that login clears needRelogin because
     * the uid is now non-empty.
     */
    public boolean ensureLogin(){
        if (!loggedIn){
            if (!login(host, port)){
                MscLog.appendLog("InitAgainErr=" + errorCode);
                return false;
            }
        } else {
            if (needRelogin && !TextUtils.isEmpty(config.getUid())) {
                logout();
                return ensureLogin();
            }
        }
        return true;
    }

    /**
     * Example: logged in with an unchanged url does nothing. After setUrl changes the url it logs
     * out and in, and dirty is cleared even if that login fails.
     */
    public void resetLogin(){
        if (!loggedIn ||  (dirty && !uploading)) {
            logout();
            ensureLogin();
            dirty = false;
        }
    }

    /**
     * config gets the given context, while the stored field keeps only its application context.
     */
    public MscEngine(Context context){
        config = new MscConfig(context);
        this.context = context.getApplicationContext();
    }

    /**
     * Returns false when mscParam is null. Otherwise it builds the session and grammar strings
     * from config and opens the native session.
     */
    public boolean beginSession(MscParam mscParam, String grammar){
        if (null != mscParam) {
            // The session timeout is taken from the timeout field, which setTimeout writes.
            mscParam.setSessTimeout(timeout);
            final String session = config.getSessionParam(mscParam);
            final String sessGrammar = config.getSessionGrammar(grammar);

            audioEnded = false;

            final int language = this.config.getLanguage();
            // Language codes 19, 20, 23 and 24 select protocol version "1"; every other language
            // selects "50".
            if (language == 19
                    || language == 20
                    || language == 23
                    || language == 24) {
                MSC.QMSPSetParam("prot_ver".getBytes(), "1".getBytes());
            } else {
                MSC.QMSPSetParam("prot_ver".getBytes(), "50".getBytes());
            }

            // The native call fills sessionInfo, and the error code is read from there. A code of
            // 0 with a null id still counts as a failure.
            sessionId = MSC.QISRSessionBegin(sessGrammar.getBytes(), session.getBytes(), sessionInfo);

            errorCode = sessionInfo.errorcode;
            if (errorCode != 0 || sessionId == null){
                MscLog.appendLog("SessBeginErr=" + errorCode);
                return false;
            }
            if (Logging.isDebugLogging()) {
                Logging.d("MscEngine", "SessBeginSessId=" + new String(sessionId));
            }
            MscLog.appendLog("SessBeginSessId=" + new String(sessionId));
            return true;
        }
        return false;
    }

    /**
     * Registers against the current sessionId, so it must follow a successful beginSession.
     */
    public boolean registerNotify(final String onRsltCb, final String onStusCb,
                                  final String onErrCb, final Object appinfo){
        errorCode = MSC.QISRRegisterNotify(sessionId, onRsltCb, onStusCb, onErrCb, appinfo);
        if (errorCode != 0){
            MscLog.appendLog("QISRRegisterNotifyErr=" + errorCode);
            return false;
        }
        return true;
    }

    /**
     * The sid is queried before the session ends, because the query needs the open id. hints must
     * be non-null while a session is open. Clearing sessionId makes the later session calls do
     * nothing. Returns null when no session is open.
     */
    public String endSession(String hints){
        String mspSid = null;
        if (sessionId != null) {
            mspSid = querySid();
            MscLog.appendLog("MspSid = " + mspSid);
            MscLog.appendLog("SessEndBegin" + System.currentTimeMillis());
            MSC.QISRSessionEnd(sessionId, hints.getBytes());
            MscLog.appendLog("SessEndEnd" + System.currentTimeMillis());
            sessionId = null;
        }
        return mspSid;
    }

    /**
     * Each contact is followed by CRLF, so {"A","B"} is sent as "A\r\nB\r\n". An empty array sends
     * a single space. Returns false when not logged in, and contacts must be non-null.
     */
    public boolean uploadContact(String[] contacts){ //上传联系人，当上传成功时 返回true
        boolean ok = false;
        final String mode = "uup";
        final String tag = "contact";
        final String uploadParam = config.getUploadSessionParam(mode, tag);

        if (Logging.isDebugLogging()) {
            Logging.i("MscEngine", "upload contact enter contacts : " + Arrays.toString(contacts) + ", param = " + uploadParam);
        }

        StringBuffer sb = new StringBuffer();
        for (String contact : contacts) {
            sb.append(contact);
            sb.append("\r\n");
        }
        try {
            boolean ret = uploadData("contacts",
                    sb.length() > 0 ? sb.toString().getBytes("utf-8") : " ".getBytes("utf-8"), uploadParam);

            if(ret)
            {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {
        }
        return ok;
    }

    /**
     * All words go into one UserWord with the given mode, serialized as a one-element list.
     * userWords must be non-null.
     */
    public boolean uploadUserWord(String mode, String[] userWords) {
        if (Logging.isDebugLogging()) {
            Logging.i("MscEngine", "upload userword enter userWord : " + Arrays.toString(userWords));
        }

        final String tag = "userword";
        final String uploadParam = config.getUploadSessionParam("uup", tag);
        boolean ok = false;

        try {
            final UserWord userWord = new UserWord(mode, Arrays.asList(userWords));
            final ArrayList<UserWord> words = new ArrayList<UserWord>();
            words.add(userWord);

            if (uploadData(tag, UserWord.serialize(words).getBytes("utf-8"), uploadParam)) {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {

        }
        return ok;
    }

    /**
     * Uses upload mode "nup"; the other uploads use "uup". digData must be non-null.
     */
    public boolean uploadDigData(String digData) {
        if (Logging.isDebugLogging()) {
            Logging.i("MscEngine", "uploadDigData : " + digData);
        }

        final String tag = "newword";
        final String uploadParam = config.getUploadSessionParam("nup", tag);
        boolean ok = false;

        try {
            if (uploadData(tag, digData.getBytes("utf-8"), uploadParam)) {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {

        }
        return ok;
    }

    public boolean uploadUserCorrection(String correctData) {
        if (Logging.isDebugLogging()) {
            Logging.i("MscEngine", "uploadUserCorrection : " + correctData);
        }

        final String tag = "usercorrection";
        final String uploadParam = config.getUploadSessionParam("uup", tag);
        boolean ok = false;

        try {
            if (uploadData(tag, correctData.getBytes("utf-8"), uploadParam)) {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {

        }
        return ok;
    }

    /**
     * Clears by sending the literal "clear" under the same tag that uploadUserCorrection uses.
     */
    public boolean clearUserCorrection() {
        if (Logging.isDebugLogging()) {
            Logging.i("MscEngine", "clearUserCorrection : ");
        }

        final String tag = "usercorrection";
        final String uploadParam = config.getUploadSessionParam("uup", tag);
        boolean ok = false;

        try {
            if (uploadData(tag, "clear".getBytes("utf-8"), uploadParam)) {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {

        }
        return ok;
    }

    /**
     * Returns true without a native call when not logged in. loggedIn is cleared even when
     * MSC.logout returns non-zero, and that is the only case that returns false.
     */
    private boolean logoutEngine() {
        if (loggedIn) {
            int result = MSC.logout();

            if (Logging.isDebugLogging()) {
                Logging.i("MscEngine", "logout result : " + result);
            }

            loggedIn = false;

            if (result != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * requirement: must be logged in, return value: success(true) failed
     * (false)
     */
    private boolean uploadData(String dataName, byte[] data, String uploadParam) {
        if (loggedIn) {
            try {
                // The flag is cleared in finally, so it drops on every exit path.
                uploading = true;
                byte[] buffer = MSC.QMSPUploadData(dataName.getBytes("utf-8"), data, data != null ? data.length : 0, uploadParam.getBytes("utf-8"),
                        sessionInfo);

                MscLog.appendLog("Msc QmspUploadData");
                errorCode = sessionInfo.errorcode;

                if (Logging.isDebugLogging()) {
                    Logging.i("MscEngine", "uploadData errorCode : " + errorCode + " ret : " + buffer);
                }
                // Success needs both error code 0 and a non-null reply buffer.
                if (errorCode != 0 || buffer == null) {
                    return false;
                }
                return true;
            } catch (UnsupportedEncodingException e) {
                return false;
            } finally {
                uploading = false;
            }
        }

        return false;
    }

    /**
     * A null buffer with length 0 ends the audio. A non-null buffer, even with length 0, is
     * written as a normal chunk with status 2.
     */
    public boolean writeAudio(byte[] audio, int lenAudio){
        if (null == audio && lenAudio == 0){
            return endAudio();
        }
        return writeAudioData(audio, lenAudio, 2);
    }

    /**
     * Writes an empty chunk with status 4 only once. audioEnded is set before the write, so after
     * a failed write later calls return true without retrying.
     */
    public boolean endAudio(){
        if (!audioEnded){
            audioEnded = true;
            return writeAudioData(new byte[0], 0, 4);
        }
        return true;
    }

    public int getErrorCode(){
        return errorCode;
    }

    /**
     * Returns false with no session or when the native write returns non-zero; errorCode is
     * refreshed either way once a session exists.
     */
    private boolean writeAudioData(byte[] audio, int lenAudio, int audioStatus){
        if (sessionId != null){
            int ret = MSC.QISRAudioWrite(sessionId, audio, lenAudio, audioStatus, sessionInfo);
            errorCode = sessionInfo.errorcode;
            if (ret != 0){
                return false;
            }
        }
        else return false;
        return true;
    }

    /**
     * Return codes: 0 when status 0 brings a non-null result, and 5 when the result status is 5.
     * It returns 2 for other statuses or a null result, and -1 on error. result is overwritten on
     * each call, with null too.
     */
    private int fetchResult(){
        result = MSC.QISRGetResult(sessionId, sessionInfo);
        errorCode = sessionInfo.errorcode;
        int retVal = 2;
        if (errorCode == 0){
            int rsltStus = sessionInfo.rsltstatus;
            if (Logging.isDebugLogging()) {
                Logging.i("MscEngine", "Result = " + Arrays.toString(result)+ ", RsltStatus is " + rsltStus);
            }
            switch (rsltStus) {
            case 0:
                if(null == result) {
                    if (Logging.isDebugLogging()) {
                        Logging.i("MscEngine", "Result: noResult "
                                + "errorcode is " + errorCode);
                    }
                } else {
                    retVal = 0;
                }
                break;
            case 5:
                retVal = 5;
                break;
            default:
                break;
            }
        } else {
            MscLog.appendLog("GetResultErr=" + errorCode);
            retVal = -1;
        }
        return retVal;
    }

    public int getUpFlow() {
        return getParamInt("upflow\0");
    }

    public int getDownFlow() {
        return getParamInt("downflow\0");
    }

    /**
     * Returns 0 with no session, a failed query, a null or blank buffer, or text that is not an
     * integer. Example: " 1234 " gives 1234, while "12k" gives 0.
     */
    private int getParamInt(final String param) {
        if(null == sessionId) {
            return 0;
        }

        int resultId = MSC.QISRGetParam(sessionId, param.getBytes(), sessionInfo);
        if(0 != resultId) {
            return 0;
        }

        if(null == sessionInfo.buffer) {
            return 0;
        }

        final String result = new String(sessionInfo.buffer).trim();

        if(TextUtils.isEmpty(result)) {
            return 0;
        }

        int value = 0;

        try {
            value = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            value = 0;
        }

        return value;
    }

    /**
     * Before endAudio it fetches only while sessionInfo.sesstatus, left by the last native call,
     * is 0; otherwise it reports 2 without calling. After endAudio it always fetches.
     */
    public int pollResult(){
        int retVal = -1;
        if (!audioEnded) {
            if (sessionInfo.sesstatus != 0) {
                retVal = 2;
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.i("MscEngine", "putData getResult");
                }
                retVal = fetchResult();
            }
        } else {
            retVal = fetchResult();
        }
        return retVal;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }

    public byte[] getResult(){
        return result;
    }

    /**
     * Ignored when no session is open; the native return code is not checked.
     */
    public void setParam(final String param, final String value){
        if (sessionId != null){
            MSC.QISRSetParam(sessionId, param.getBytes(), value.getBytes());
        }
    }

    public String getSessionId() {
        if (null != sessionId) {
            return String.valueOf(sessionId);
        } else {
            return null;
        }
    }

    /**
     * Shares sessionInfo.buffer with getParamInt. Returns the trimmed sid, or null with no
     * session, a non-zero code or a null buffer.
     */
    public String querySid() {
        String mspSid = null;
        if (sessionId != null) {
            int result = MSC.QISRGetParam(sessionId, "sid".getBytes(), sessionInfo);
            if (result == 0) {
                if (sessionInfo.buffer != null) {
                    mspSid = new String(sessionInfo.buffer).trim();
                }
            }
        }
        return mspSid;
    }

    public void setUid(final String uid) {
        this.config.setUid(uid);
    }

    public void setCaller(final String caller) {
        this.config.setCaller(caller);
    }


    public void setPersonal(final boolean isPersonal) {
        this.config.setIsPersonal(isPersonal);
    }

    public void setDownloadFromId(final String dataId) {
        this.config.setDownloadFromID(dataId);
    }

    /**
     * Marks dirty when a non-empty url differs from the old one, or when the url goes from
     * non-empty to empty; null to empty does not count. It does not log in again itself;
     * resetLogin does.
     */
    public void setUrl(final String url, int protocol){
      if (!TextUtils.isEmpty(url)) {
          if (!url.equals(this.url)) {
              dirty = true;
          }
      } else if (!TextUtils.isEmpty(this.url)) {
          dirty = true;
      }
      this.url = url;
      this.config.setUrlAddressType(protocol);
    }

    public void setSessionLabel(final String label){
        this.sessionLabel = label;
    }

    public void setAuthId(final String authId) {
        this.config.setAuthId(authId);
    }

    public void setInputType(int inputType, int imeOptions) {
        this.config.setInputType(inputType, imeOptions);
    }

    public void setInputPackageName(String inputPkgName) {
        this.config.setInputPackageName(inputPkgName);
    }

    /**
     * Takes effect only at the next beginSession.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUserCorrectionEnable(boolean userCorrectEnable) {
        this.config.setUserCorrectionEnable(userCorrectEnable);
    }

    /**
     * Sets the app id and the login timeout used by the next login.
     */
    public void init(String appId, int initTimeout) {
        config.setAppId(appId);
        config.setInitTimeout(initTimeout);
    }

    /**
     * Logs out; the next ensureLogin logs in again.
     */
    public void destroy() {
        logoutEngine();
    }

    /** Where the server found speech to begin, in ms of the session audio (0 when unknown). */
    public int getBeginTime() {
        return getParamInt("vad_bos\0");
    }

    /** Where the server found speech to end, in ms of the session audio (0 when unknown). */
    public int getEndTime() {
        return getParamInt("vad_eos\0");
    }

    public void setAudioFormat(int format) {
        config.setSessionExtra("aue_format", String.valueOf(format));
    }

    public void setVadEnabled(boolean enabled) {
        config.setSessionExtra("vad_enable", enabled ? "1" : "0");
    }

    public void setHmmSearchEnabled(boolean enabled) {
        config.setSessionExtra("hmm_search", enabled ? "1" : "0");
    }

    public void setLogStatEnabled(boolean enabled) {
        config.setSessionExtra("log_stat", enabled ? "1" : "0");
    }

    public void setInitTimeout(int timeout) {
        config.setInitTimeout(timeout);
    }

    public void setNetReuse(boolean reuse) {
        config.setSessionExtra("net_reuse", reuse ? "1" : "0");
    }

    public void setLogLevel(int level) {
        config.setSessionExtra("log_level", String.valueOf(level));
    }

    public void setOtherLangMixEnabled(boolean enabled) {
        config.setSessionExtra("lang_mix", enabled ? "1" : "0");
    }

    public void setResultSaveEnabled(boolean enabled) {
        config.setSessionExtra("result_save", enabled ? "1" : "0");
    }

    /**
     * Sets the session_label extra and sessionLabel; the native sessionId is left as it is.
     */
    public void setSessionId(String id) {
        config.setSessionExtra("session_label", id);
        this.sessionLabel = id;
    }

    public void setCallerUps(String value) {
        config.setSessionExtra("caller_ups", value);
    }

    public void setPersonalInfo(String value) {
        config.setSessionExtra("personal_info", value);
    }

    /**
     * The key carries the type, so type 2 stores under "upload_param2".
     */
    public void setUploadDataParam(String value, int type) {
        config.setSessionExtra("upload_param" + type, value);
    }

    public void setSearchPath(String path) {
        config.setSessionExtra("search_path", path);
    }

    public void setLocalLibPath(String path) {
        config.setSessionExtra("local_lib_path", path);
    }

    public void setLangType(String langType) {
        config.setSessionExtra("lang_type", langType);
    }

    /**
     * Sends a command to the open session as the parameter "cmd<command>".
     */
    public void sendCommand(int command, int value) {
        // Example: command 3, value 1 sets "cmd3" to "1", and this is ignored when no session is
        // open.
        setParam("cmd" + command, String.valueOf(value));
    }
}
