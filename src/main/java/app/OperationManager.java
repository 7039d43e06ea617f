/*
 * Builds the assist process's requests to the operation server, posts them, and hands each answer
 * back through one result callback. Each public request method turns its arguments into an ordered
 * parameter map with params or account, then calls send or sendFile. send takes a new id from a
 * shared counter, queues execute on AsyncExecutor and returns the id at once. execute adds the
 * uid, aid and df values of the app config, posts to the address looked up for the url key, and
 * passes the error code and answer text to report. report drops the result of any id marked by
 * cancel and otherwise calls onResult2. simpleGet is a separate GET whose answer is only logged.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.ImeLogger;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The requests of the assist process to the operation server (account, version check,
 * feedback, backups, recommendations, ads, resources...). Each request is posted on a worker
 * thread to the address of its kind with the command as parameter "c" and its arguments as a
 * form (files as the body); the answer text goes to the result callback as
 * onResult2(errorCode, content, requestId, requestType). A cancelled request reports nothing.
 */
public class OperationManager {

    private static final String TAG = "OperationManager";

    /** the request could not be sent or got no answer */
    public static final int ERROR_NETWORK = 801001;
    /** the server answered with an HTTP error */
    public static final int ERROR_HTTP = 801002;
    /** a file to send could not be read */
    public static final int ERROR_FILE = 801005;

    // request types, as the result handlers of the assist process and the IME know them
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_LOGOUT = 3;
    public static final int TYPE_CHECK_VERSION = 4;
    public static final int TYPE_FEEDBACK = 5;
    public static final int TYPE_GET_USER_DICT = 8;
    public static final int TYPE_UPLOAD_USER_DICT = 9;
    public static final int TYPE_GET_SETTING_FILE = 27;
    public static final int TYPE_UPLOAD_SETTING_FILE = 28;
    public static final int TYPE_GET_CLIENT_CONFIG = 36;
    public static final int TYPE_GET_EXPRESSION_INFO = 44;
    public static final int TYPE_GET_BACKUP_INFO = 76;
    public static final int TYPE_PERMISSION_APPS = 87;
    public static final int TYPE_PERMISSION_CONFIGS = 88;
    /**
     * The type used by most commands, and the fallback of both backup-type mappings for kinds they
     * do not list.
     */
    public static final int TYPE_OTHER = 100;

    /**
     * Used as both the connect timeout and the read timeout of every connection, so a slow server
     * can hold a worker for the connect wait plus the read wait before ERROR_NETWORK is reported.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Starts at the clock value when the class loads, so the first id is that value plus 1.
     * incrementAndGet gives each request a distinct id even when several threads send at once.
     */
    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    private final ResultCallback mCallback;
    private final IAppConfig mAppConfig;
    private final ImeLogger mImeLogger;
    private final boolean mDebugConfigFile;
    /**
     * Holds the ids marked by cancel. report removes the mark when it checks it, so one
     * cancellation suppresses one report. It is a ConcurrentHashMap because cancel runs on the
     * caller's thread while report usually runs on a worker.
     */
    private final Map<Long, Boolean> mCancelled = new ConcurrentHashMap<Long, Boolean>();

    /**
     * mAppConfig may be null: account fields, the version code and uid/aid/df are then left out,
     * and checkVersion sends "0". mCallback may be null: results are then only logged.
     */
    public OperationManager(ResultCallback callback, IAppConfig appConfig, ImeLogger imeLogger,
                            boolean debugConfigFile) {
        mCallback = callback;
        mAppConfig = appConfig;
        mImeLogger = imeLogger;
        mDebugConfigFile = debugConfigFile;
    }

    // ---- account ----

    public long register(String account, String pwd, String ext) {
        // params skips null values, so a null ext leaves the "ext" key out instead of sending an
        // empty value.
        return send("register", "register", TYPE_REGISTER, params("user", account, "password", pwd, "ext", ext));
    }

    public long login(String account, String pwd, String ext, int type) {
        return send("login", "login", TYPE_LOGIN,
                params("user", account, "password", pwd, "ext", ext, "type", String.valueOf(type)));
    }

    public long logout(String account, String token) {
        return send("base", "logout", TYPE_LOGOUT, params("user", account, "sid", token));
    }

    // ---- version, config, logs ----

    public long checkVersion(boolean forceUpdate) {
        // The "manual" flag is "1" only for a forced check; the version code comes from the app
        // config.
        return send("base", "checkversion", TYPE_CHECK_VERSION,
                params("vc", mAppConfig == null ? "0" : String.valueOf(mAppConfig.getVersionCode()),
                        "manual", forceUpdate ? "1" : "0"));
    }

    public long getClientConfig(int[] timeStamp, String[] version) {
        // join turns each array into a comma list, so {3, 7} becomes "3,7", and a null array sends
        // an empty value rather than dropping the key.
        return send("base", "getconfig", TYPE_GET_CLIENT_CONFIG,
                params("timestamps", join(timeStamp), "versions", join(version)));
    }

    public long requestCaller() {
        return send("base", "getcaller", TYPE_OTHER, params());
    }

    public long getLogCtrl() {
        return send("base", "getlogctrl", TYPE_OTHER, params());
    }

    public long getDataControl() {
        return send("base", "getdatacontrol", TYPE_OTHER, params());
    }

    public long getLingxiMsg(String extParams) {
        return send("base", "getlingximsg", TYPE_OTHER, params("ext", extParams));
    }

    public long getToast(String extParams) {
        return send("base", "gettoast", TYPE_OTHER, params("ext", extParams));
    }

    public long getOperation(String ext) {
        return send("base", "getoperation", TYPE_OTHER, params("ext", ext));
    }

    public long getSrokeUrl() {
        return send("base", "getstrokeurl", TYPE_OTHER, params());
    }

    public long getPermissionApps() {
        return send("base", "getpermissionapps", TYPE_PERMISSION_APPS, params());
    }

    public long getPermissionConfigs(List<String> packageNames) {
        // A null list sends "packages" as an empty string, because "" is not null and params keeps
        // it.
        return send("base", "getpermissionconfigs", TYPE_PERMISSION_CONFIGS,
                params("packages", packageNames == null ? "" : TextUtils.join(",", packageNames)));
    }

    /**
     * Sends prompts or zipped client files with extra bytes; the extra bytes, then the contents,
     * go as the body.
     */
    public long sendClientInfo(List<String> entries, byte[] extraInfo, ContentInfo[] contents) {
        // Without contents the extra bytes alone are the body. If both are null the body is null,
        // and execute then sends a form post with "entries" in the body instead of the query.
        byte[] body = extraInfo;
        if (contents != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (extraInfo != null) {
                // The extra bytes go first, then each content in array order. Null slots and
                // contents without bytes add nothing and leave no marker.
                out.write(extraInfo, 0, extraInfo.length);
            }
            for (ContentInfo content : contents) {
                if (content != null && content.getContent() != null) {
                    out.write(content.getContent(), 0, content.getContent().length);
                }
            }
            // For example, 4 extra bytes and two contents of 10 and 6 bytes give a 20-byte body.
            body = out.toByteArray();
        }
        return send("base", "uploadclientinfo", TYPE_OTHER,
                params("entries", entries == null ? "" : TextUtils.join(",", entries)), body);
    }

    public long uploadClientInfo(List<String> entries, byte[] extraInfo, ContentInfo[] contents) {
        // Identical to sendClientInfo: same command, parameters, body and request type.
        return sendClientInfo(entries, extraInfo, contents);
    }

    // ---- feedback ----

    public long feedBack(int type, String content, String extra) {
        // Feedback goes to the feedbackaddr address, not to base like most commands.
        return send("feedbackaddr", "feedback", TYPE_FEEDBACK,
                params("type", String.valueOf(type), "content", content, "ext", extra));
    }

    public long feedBack(int type, String content, String extra, String phone, String email, String qq) {
        return send("feedbackaddr", "feedback", TYPE_FEEDBACK, params("type", String.valueOf(type),
                "content", content, "ext", extra, "phone", phone, "email", email, "qq", qq));
    }

    /**
     * Feedback with attached files; the attachments are sent as the body, one after another,
     * with their types and lengths as parameters.
     */
    public long feedBack(String phoneModel, String content, String pkgname, String addition,
                         byte[][] attachContent, int[] attachType) {
        // attachtypes is the type array joined as it is. It is not checked against the number of
        // attachments.
        Map<String, String> params = params("model", phoneModel, "content", content, "pkg", pkgname,
                "ext", addition, "attachtypes", join(attachType));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuilder lengths = new StringBuilder();
        if (attachContent != null) {
            for (byte[] attach : attachContent) {
                // A null attachment counts as length 0, so the lengths list keeps one entry per
                // slot and the server can still cut the body apart. For example, attachments of 5
                // bytes, null and 3 bytes give attachlengths "5,0,3" and an 8-byte body.
                int length = attach == null ? 0 : attach.length;
                if (lengths.length() > 0) {
                    lengths.append(',');
                }
                lengths.append(length);
                if (attach != null) {
                    body.write(attach, 0, attach.length);
                }
            }
        }
        params.put("attachlengths", lengths.toString());
        // The body here is a byte array even with no attachments, possibly empty. So the
        // parameters always travel in the query, and the body is sent as application/octet-stream.
        return send("feedbackaddr", "feedback", TYPE_FEEDBACK, params, body.toByteArray());
    }

    public void feedBackWdjAdView(String extra) {
        // The id is discarded: the answer still reaches the callback as TYPE_OTHER, but the caller
        // cannot cancel it.
        send("base", "feedbackadview", TYPE_OTHER, params("ext", extra));
    }

    public long forwardFriends(String extra) {
        return send("base", "forwardfriends", TYPE_OTHER, params("ext", extra));
    }

    // ---- settings, dictionaries, backups ----

    public long getSettingFile() {
        // account supplies user and sid from the app config. A null user name or sid is left out
        // by params.
        return send("base", "getsettingfile", TYPE_GET_SETTING_FILE, account());
    }

    public long uploadSettingFile(String path) {
        // If the file cannot be read, sendFile reports ERROR_FILE straight away on the calling
        // thread, before this method returns the id.
        return sendFile("base", "uploadsettingfile", TYPE_UPLOAD_SETTING_FILE, account(), path);
    }

    public long uploadAmrFile(String path) {
        // No command parameters of its own. execute still adds uid, aid and df when an app config
        // exists.
        return sendFile("uploadamr", "uploadamr", TYPE_OTHER, params(), path);
    }

    public long uploadContactsForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type) {
        return sendFile("persionalizespeechaddr", "uploadcontacts", TYPE_OTHER,
                params("name", zipFileName, "md5", md5, "type", String.valueOf(type)), zipFilePath);
    }

    public long uploadUserWordForPersonalizedVoice(String zipFilePath, String zipFileName, String md5, int type) {
        return sendFile("persionalizespeechaddr", "uploaduserword", TYPE_OTHER,
                params("name", zipFileName, "md5", md5, "type", String.valueOf(type)), zipFilePath);
    }

    /**
     * Uploads the user dictionary files in one body, with their ids, types and word counts.
     */
    public long uploadUserDict(List<UploadFileDataInfo> files, String version, String extra) {
        // account builds a new map on every call, so keys added here touch only this request.
        Map<String, String> params = account();
        params.put("version", nonNull(version));
        params.put("ext", nonNull(extra));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuilder parts = new StringBuilder();
        if (files != null) {
            for (UploadFileDataInfo file : files) {
                // A missing or unreadable file is sent as zero bytes instead of failing the
                // upload, and it still gets an entry in parts.
                byte[] data = readFile(file.getPath());
                if (data == null) {
                    data = new byte[0];
                }
                if (parts.length() > 0) {
                    parts.append(';');
                }
                // Each file adds "id,type,count,length", and entries are joined with ';'. For
                // example, a 1024-byte file and an unreadable one give "1,2,300,1024;5,1,40,0".
                parts.append(file.getId()).append(',').append(file.getType()).append(',')
                        .append(file.getCount()).append(',').append(data.length);
                body.write(data, 0, data.length);
            }
        }
        params.put("parts", parts.toString());
        return send("base", "uploaduserdict", TYPE_UPLOAD_USER_DICT, params, body.toByteArray());
    }

    public long getUserDict(String version, String dicTypes, int[] uploadFlag) {
        Map<String, String> params = account();
        params.put("version", nonNull(version));
        params.put("types", nonNull(dicTypes));
        // join of the flag array, for example {1, 0} becomes "1,0". A null array sends an empty
        // value.
        params.put("flags", join(uploadFlag));
        return send("base", "getuserdict", TYPE_GET_USER_DICT, params);
    }

    /**
     * Uploads backup files of a kind; the request type is the backup kind's upload type.
     */
    public long uploadBackupFile(List<String> fileNames, int backupType, int version, int size,
                                 List<String> resNames, List<String> resIds, List<String> md5s) {
        Map<String, String> params = account();
        params.put("backuptype", String.valueOf(backupType));
        params.put("version", String.valueOf(version));
        params.put("size", String.valueOf(size));
        params.put("resnames", resNames == null ? "" : TextUtils.join(",", resNames));
        params.put("resids", resIds == null ? "" : TextUtils.join(",", resIds));
        params.put("md5s", md5s == null ? "" : TextUtils.join(",", md5s));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StringBuilder lengths = new StringBuilder();
        if (fileNames != null) {
            for (String name : fileNames) {
                byte[] data = readFile(name);
                if (data != null) {
                    body.write(data, 0, data.length);
                }
                // A file that cannot be read adds 0 to the lengths and nothing to the body. For
                // example, files of 100 bytes, missing and 50 bytes give "100,0,50" and a 150-byte
                // body.
                lengths.append(lengths.length() > 0 ? "," : "").append(data == null ? 0 : data.length);
            }
        }
        // the files go one after another as the body; their lengths let the server part them
        params.put("lengths", lengths.toString());
        // The answer's request type follows the backup kind. For example, backupType 8 reports as
        // 72, and a kind not in the mapping reports as TYPE_OTHER.
        return send("base", "uploadbackupfile", getUploadBackupType(backupType), params, body.toByteArray());
    }

    public long uploadBackupFileUsingByteArray(List<String> fileNames, int backupType, int version, int size,
                                               byte[] dictData, byte[] settingData, byte[] otherData) {
        Map<String, String> params = account();
        params.put("backuptype", String.valueOf(backupType));
        params.put("version", String.valueOf(version));
        params.put("size", String.valueOf(size));
        params.put("names", fileNames == null ? "" : TextUtils.join(",", fileNames));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The parts go in the fixed order dict, setting, other. A null part adds no bytes, and
        // this variant sends no lengths parameter.
        for (byte[] data : new byte[][] {dictData, settingData, otherData}) {
            if (data != null) {
                body.write(data, 0, data.length);
            }
        }
        return send("base", "uploadbackupfile", getUploadBackupType(backupType), params, body.toByteArray());
    }

    public long getBackupFile(int backupType) {
        Map<String, String> params = account();
        params.put("backuptype", String.valueOf(backupType));
        // Kind 3 reports as TYPE_GET_SETTING_FILE (27), the same type as getSettingFile, so both
        // answers reach the same handler.
        return send("base", "getbackupfile", getDownloadBackupType(backupType), params);
    }

    public long getBackupInfo(int[] types, int backupType, List<String> names) {
        Map<String, String> params = account();
        params.put("types", join(types));
        params.put("backuptype", String.valueOf(backupType));
        params.put("names", names == null ? "" : TextUtils.join(",", names));
        return send("base", "getbackupinfo", TYPE_GET_BACKUP_INFO, params);
    }

    /**
     * The request type of an upload of a backup kind (emoticons 8, doutu 9, dictionaries 10,
     * user phrases 11, custom phrases 4).
     */
    static int getUploadBackupType(int backupType) {
        // Kind 3 has no upload entry here and falls to TYPE_OTHER, although getDownloadBackupType
        // maps it.
        switch (backupType) {
            case 4:
                return 96;
            case 8:
                return 72;
            case 9:
                return 81;
            case 10:
                return 83;
            case 11:
                return 77;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * The request type of a download of a backup kind (settings 3 and the upload kinds).
     */
    static int getDownloadBackupType(int backupType) {
        // Each download type is one more than the upload type of the same kind (96/97, 72/73,
        // 81/82, 83/84, 77/78). Kind 3 is added and maps to the settings download type.
        switch (backupType) {
            case 3:
                return TYPE_GET_SETTING_FILE;
            case 4:
                return 97;
            case 8:
                return 73;
            case 9:
                return 82;
            case 10:
                return 84;
            case 11:
                return 78;
            default:
                return TYPE_OTHER;
        }
    }

    // ---- recommendations, themes, expressions, ads, resources ----

    public long getRecommendClassInfo(String version) {
        return send("base", "getrecommendclass", TYPE_OTHER, params("version", version));
    }

    public long getNewRecommendInfo(int width, int height, String version, String extra) {
        return send("base", "getnewrecommend", TYPE_OTHER, params("width", String.valueOf(width),
                "height", String.valueOf(height), "version", version, "ext", extra));
    }

    public long getBannerRecommendInfo(String version, String imeiId, int type, int order, String extra) {
        return send("base", "getbannerrecommend", TYPE_OTHER, params("version", version, "imei", imeiId,
                "type", String.valueOf(type), "order", String.valueOf(order), "ext", extra));
    }

    public long getCustomizeInfo(String name, String imeiId) {
        return send("base", "getcustomize", TYPE_OTHER, params("name", name, "imei", imeiId));
    }

    public long getAboutInfo(String ver, String extra) {
        return send("base", "getabout", TYPE_OTHER, params("version", ver, "ext", extra));
    }

    public long getUserExperInfo(String ver, String extra) {
        return send("base", "getuserexper", TYPE_OTHER, params("version", ver, "ext", extra));
    }

    public long getPrivacyInfo(String ver, String extra) {
        // Privacy text uses the privacy address rather than base.
        return send("privacy", "getprivacy", TYPE_OTHER, params("version", ver, "ext", extra));
    }

    public long getMoreSkinInfo(String imeiId) {
        return send("base", "getmoreskin", TYPE_OTHER, params("imei", imeiId));
    }

    public long getSmsCategory(String reserve) {
        return send("base", "getsmscategory", TYPE_OTHER, params("ext", reserve));
    }

    public long getSms(String category, String imeiId) {
        return send("base", "getsms", TYPE_OTHER, params("category", category, "imei", imeiId));
    }

    public long getExpression(int width, String properties, String version, String imeiId, int excludeEx) {
        return send("base", "getexpression", TYPE_OTHER, params("width", String.valueOf(width),
                "properties", properties, "version", version, "imei", imeiId, "excludeex", String.valueOf(excludeEx)));
    }

    public long getExpression(int width, String properties, String version, String exclude, String imeiId,
                              int excludeEx) {
        return send("base", "getexpression", TYPE_OTHER, params("width", String.valueOf(width),
                "properties", properties, "version", version, "exclude", exclude, "imei", imeiId,
                "excludeex", String.valueOf(excludeEx)));
    }

    public long getGameAdapter(String action, String tf, String feature, String properties) {
        return send("base", "getgameadapter", TYPE_OTHER, params("action", action, "tf", tf,
                "feature", feature, "properties", properties));
    }

    public long getAd(String type, String carriers, int netEx, int spid, int apiversion, String appid, int expid,
                      String exclude, String net, String businessname, int version) {
        // Ads use the adaddr address. The int arguments are sent as decimal strings, and null
        // string arguments are left out.
        return send("adaddr", "getad", TYPE_OTHER, params("type", type, "carriers", carriers,
                "netex", String.valueOf(netEx), "spid", String.valueOf(spid), "apiversion", String.valueOf(apiversion),
                "appid", appid, "expid", String.valueOf(expid), "exclude", exclude, "net", net,
                "business", businessname, "version", String.valueOf(version)));
    }

    public long getRecommendThemeData(String version, String extra) {
        return send("base", "getrecommendtheme", TYPE_OTHER, params("version", version, "ext", extra));
    }

    public long getThemeListData(String extra, String types) {
        return send("base", "getthemelist", TYPE_OTHER, params("ext", extra, "types", types));
    }

    public long getThemeClassData(String extra) {
        return send("base", "getthemeclass", TYPE_OTHER, params("ext", extra));
    }

    public long getExpClassData(String extra) {
        return send("base", "getexpclass", TYPE_OTHER, params("ext", extra));
    }

    public long getDownRes(int languageId, int approveType) {
        return send("base", "getdownres", TYPE_OTHER, params("lang", String.valueOf(languageId),
                "approve", String.valueOf(approveType)));
    }

    public long getDownRes2(int languageId, String resStatus) {
        // Same command as getDownRes, but it sends a status string in place of the approve type.
        return send("base", "getdownres", TYPE_OTHER, params("lang", String.valueOf(languageId), "status", resStatus));
    }

    /**
     * The packs of the given comma-separated client ids (the account backup asks with language
     * 16 for its expression packs), answered as type 44 like the expression requests.
     */
    public long getDownRes3(int languageId, String resReq) {
        return send("base", "getdownres", TYPE_GET_EXPRESSION_INFO, params("lang", String.valueOf(languageId), "req", resReq));
    }

    public long getDownRes(int languageId, String verId, String resGroup, String version, String resReq, int resReq2) {
        return send("base", "getdownres", TYPE_OTHER, params("lang", String.valueOf(languageId), "verid", verId,
                "group", resGroup, "version", version, "req", resReq, "req2", String.valueOf(resReq2)));
    }

    public long getPurchasedFont(String extra, String version) {
        return send("base", "getpurchasedfont", TYPE_OTHER, params("ext", extra, "version", version));
    }

    // ---- plain requests ----

    public void postStatistics(String ext) {
        // every caller passes the whole statistics address with its query
        simpleGet(ext);
    }

    /**
     * A GET whose answer is not needed (statistics and callback URLs).
     */
    public void simpleGet(String url) {
        // A null user agent leaves the connection's default User-Agent header in place.
        simpleGet(url, null);
    }

    public void simpleGet(final String url, final String userAgent) {
        // A null or empty URL queues nothing and reports nothing, since simpleGet never goes
        // through report.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (userAgent != null) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    // getResponseCode sends the request and waits for the status. The body is
                    // never read, and the status is only logged.
                    int code = connection.getResponseCode();
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "simpleGet " + url + " -> " + code);
                    }
                } catch (IOException e) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "simpleGet " + url + " failed: " + e);
                    }
                } finally {
                    if (connection != null) {
                        // Disconnecting in finally frees the connection after a success or an
                        // IOException alike.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Drops the answer of a request still running.
     */
    public void cancel(long requestId) {
        // Only the callback is suppressed: a request already queued still runs to the end on its
        // worker.
        mCancelled.put(requestId, Boolean.TRUE);
    }

    // ---- sending ----

    private Map<String, String> account() {
        // With no app config, account requests carry no user or sid keys at all.
        if (mAppConfig == null) {
            return params();
        }
        return params("user", mAppConfig.getUserName(), "sid", mAppConfig.getLoginSid());
    }

    private static Map<String, String> params(String... keyValues) {
        // A LinkedHashMap keeps insertion order, so the encoded form lists the caller's parameters
        // first in the order given, followed by uid, aid and df.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Arguments are read as key, value pairs. The i + 1 bound ignores a trailing key with no
        // value, and a null value drops its key. For example, params("a", "1", "b", null, "c")
        // gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    private static String join(int[] values) {
        if (values == null) {
            return "";
        }
        // For example, {1, 2, 3} gives "1,2,3", and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.toString();
    }

    private static String join(String[] values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    private long sendFile(String urlKey, String cmd, int type, Map<String, String> params, String path) {
        byte[] data = readFile(path);
        if (data == null) {
            // A fresh id is still drawn so the caller gets an id, and the callback sees that same
            // id with ERROR_FILE and null content. The report runs synchronously here, before the
            // id is returned.
            final long requestId = sNextId.incrementAndGet();
            report(ERROR_FILE, null, requestId, type);
            return requestId;
        }
        return send(urlKey, cmd, type, params, data);
    }

    private static byte[] readFile(String path) {
        // A null or empty path, a directory or a missing file all give null, which callers treat
        // as unreadable.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            // readAll closes the stream whether reading succeeds or throws.
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    private long send(String urlKey, String cmd, int type, Map<String, String> params) {
        return send(urlKey, cmd, type, params, null);
    }

    /**
     * Posts a request: the parameters form the body, or, with a body, the query.
     */
    private long send(final String urlKey, final String cmd, final int type, final Map<String, String> params,
                      final byte[] body) {
        // The id is taken on the calling thread before the work is queued, so the caller holds it
        // before any report can arrive.
        final long requestId = sNextId.incrementAndGet();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(urlKey, cmd, type, params, body, requestId);
            }
        });
        return requestId;
    }

    void execute(String urlKey, String cmd, int type, Map<String, String> params, byte[] body, long requestId) {
        if (mAppConfig != null) {
            // These keys are put into the caller's map on the worker thread, after the command's
            // own parameters. nonNull keeps them present, even if empty, whenever an app config
            // exists.
            params.put("uid", nonNull(mAppConfig.getUid()));
            params.put("aid", nonNull(mAppConfig.getAid()));
            params.put("df", nonNull(mAppConfig.getChannelId()));
        }
        String form = encode(params);
        // If no address is found for the key, ERROR_NETWORK is reported without opening a
        // connection.
        String base = UrlAddresses.getUrlNonblocking(urlKey);
        int errorCode = 0;
        String content = null;
        if (TextUtils.isEmpty(base)) {
            errorCode = ERROR_NETWORK;
        } else {
            // The command is joined with '?' when the base has no query yet and with '&' when it
            // does. So a base without '?' gets "?c=login", and one that already has a query gets
            // "&c=login" added.
            StringBuilder url = new StringBuilder(base).append(base.indexOf('?') < 0 ? '?' : '&').append("c=").append(cmd);
            // With a raw body the form moves into the query, because the body carries the bytes.
            // Without a body the form itself becomes the post body.
            if (body != null && form.length() > 0) {
                url.append('&').append(form);
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                byte[] data;
                if (body != null) {
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    data = body;
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The form is sent as its UTF-8 bytes. After URL encoding it is plain ASCII
                    // anyway.
                    data = form.getBytes("UTF-8");
                }
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
                int code = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, becomes ERROR_HTTP with
                // null content.
                if (code != HttpURLConnection.HTTP_OK) {
                    errorCode = ERROR_HTTP;
                } else {
                    // The whole answer is read into memory and decoded as UTF-8. This text is the
                    // content the callback receives.
                    content = new String(readAll(connection.getInputStream()), "UTF-8");
                }
            } catch (IOException e) {
                // A failure while connecting, writing or reading gives ERROR_NETWORK, and content
                // stays null even if part of the answer was read.
                errorCode = ERROR_NETWORK;
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, cmd + " failed: " + e);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Reached once per execute on every path. Success reports error code 0 with the answer
        // text.
        report(errorCode, content, requestId, type);
    }

    /**
     * A failed request (RequestResultHandler, on the main looper): its listener gets the error
     * code without content; the operation info it sent is only logged.
     */
    void reportError(int type, int errorCode, long requestId, String operationInfo) {
        // The operation info goes only to the debug log. The listener gets the same shape as a
        // network failure: an error code and null content.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "request failed: " + operationInfo);
        }
        report(errorCode, null, requestId, type);
    }

    private void report(int errorCode, String content, long requestId, int type) {
        // remove both tests and clears the cancel mark, so a cancelled id is consumed by its first
        // report.
        if (mCancelled.remove(requestId) != null) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "type " + type + " id " + requestId + " error " + errorCode);
        }
        if (mCallback != null) {
            // The callback runs on whichever thread reported: a worker for send, the caller for a
            // sendFile read failure, and the caller of reportError.
            mCallback.onResult2(errorCode, content, requestId, type);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // URLEncoder escapes keys and values and turns spaces into '+'. For example,
                // {user=a b, sid=x&y} encodes as "user=a+b&sid=x%26y".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The unencoded pair is used only if the runtime lacks UTF-8.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            // The loop stops when read returns 0 or -1. The 4096-byte buffer is reused for every
            // chunk, and each chunk is copied into the output.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // Closing in finally releases the file or connection stream even when a read throws.
            in.close();
        }
        return out.toByteArray();
    }

    ImeLogger getImeLogger() {
        return mImeLogger;
    }

    boolean isDebugConfigFile() {
        return mDebugConfigFile;
    }
}
