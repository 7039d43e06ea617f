/*
 * Collects recognizer settings through setters and builds three parameter strings from them:
 * login, recognition session and upload. The builders read the fields when called, so settings
 * must be made before the string is built. Every pair goes through append, which drops pairs with
 * an empty value and keeps a value from splitting into extra pairs. getSessionParam also takes
 * per-session values from an MscParam and adds the stored extras last.
 */
package com.iflytek.msc.impl;

import android.content.Context;
import android.text.TextUtils;

import app.AitalkHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of the online recognizer, written as the MSC parameter strings: "key=value" pairs
 * joined by ",", for the login, for a recognition session and for an upload.
 */
public class MscConfig {

    private final String packageName;
    private String appId;
    /**
     * Default login timeout, sent as "timeout" unless setInitTimeout changes it.
     */
    private int initTimeout = 10000;
    private String uid;
    private String caller;
    private boolean personal;
    private String downloadFromId;
    private int urlAddressType;
    private String authId;
    private int inputType;
    private int imeOptions;
    private String inputPackageName;
    private boolean userCorrectionEnable;
    /**
     * Default sent as "vad_eos" in every session string.
     */
    private int vadEos = 1800;
    private int language;
    private boolean featureAue;
    private boolean speechMultiCand;
    private boolean dynamicWord;
    private boolean acp;
    /**
     * A LinkedHashMap keeps the extras in the order they were first set. Setting an existing key
     * again keeps its first position. An extra sharing a built-in key adds a second pair with that
     * key, it does not replace the first.
     */
    private final Map<String, String> sessionExtras = new LinkedHashMap<String, String>();

    public MscConfig(Context context) {
        // With a null context packageName stays null, and append leaves "pkg" out of the login
        // string.
        this.packageName = context != null ? context.getPackageName() : null;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setInitTimeout(int timeout) {
        this.initTimeout = timeout;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setIsPersonal(boolean personal) {
        this.personal = personal;
    }

    public void setDownloadFromID(String id) {
        this.downloadFromId = id;
    }

    public void setUrlAddressType(int type) {
        this.urlAddressType = type;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setInputType(int inputType, int imeOptions) {
        this.inputType = inputType;
        this.imeOptions = imeOptions;
    }

    public void setInputPackageName(String name) {
        this.inputPackageName = name;
    }

    public void setUserCorrectionEnable(boolean enable) {
        this.userCorrectionEnable = enable;
    }

    public void setVadEos(int vadEos) {
        this.vadEos = vadEos;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setFeatureAue(boolean featureAue) {
        this.featureAue = featureAue;
    }

    public void setSpeechMultiCand(boolean multiCand) {
        this.speechMultiCand = multiCand;
    }

    public void setDynamicWord(boolean dynamicWord) {
        this.dynamicWord = dynamicWord;
    }

    public void setAcp(boolean acp) {
        this.acp = acp;
    }

    /**
     * An extra session parameter; a null or empty value removes it.
     */
    public void setSessionExtra(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            sessionExtras.remove(key);
        } else {
            sessionExtras.put(key, value);
        }
    }

    /**
     * Login parameters for the server at host:port, or at url when one is set.
     */
    public String getInitParam(String host, int port, String url) {
        StringBuilder sb = new StringBuilder();
        append(sb, "appid", appId);
        // A non-empty url wins over host and port. Host "h" with port 80 gives "server_url=h:80".
        // With neither set, no server_url pair is written.
        if (!TextUtils.isEmpty(url)) {
            append(sb, "server_url", url);
        } else if (!TextUtils.isEmpty(host)) {
            append(sb, "server_url", host + ":" + port);
        }
        append(sb, "timeout", String.valueOf(initTimeout));
        append(sb, "uid", uid);
        append(sb, "caller", caller);
        append(sb, "df", downloadFromId);
        append(sb, "auth_id", authId);
        // String.valueOf of an int is never empty, so url_type is always written, even when it is
        // 0. The same holds for every numeric pair below.
        append(sb, "url_type", String.valueOf(urlAddressType));
        append(sb, "pkg", packageName);
        return sb.toString();
    }

    /**
     * Parameters of a recognition session.
     */
    public String getSessionParam(MscParam param) {
        StringBuilder sb = new StringBuilder();
        append(sb, "sub", "iat");
        // The model name depends on both the language and the URL type set on this object.
        append(sb, "ent", AitalkHelper.getModelName(language, urlAddressType));
        append(sb, "sch", param.getAsrParam());
        append(sb, "rate", String.valueOf(param.getSampleRate()));
        append(sb, "rst", "json");
        append(sb, "timeout", String.valueOf(param.getSessTimeout()));
        append(sb, "laft_timeout", String.valueOf(param.getLaftTimeout()));
        append(sb, "vad_eos", String.valueOf(vadEos));
        append(sb, "lang", String.valueOf(language));
        // Each boolean flag maps to a fixed pair of strings, so these keys are always present.
        append(sb, "aue", featureAue ? "speex-wb" : "raw");
        append(sb, "nbest", speechMultiCand ? "5" : "1");
        // dwa is written only when dynamicWord is true, because the null value makes append skip
        // the pair.
        append(sb, "dwa", dynamicWord ? "wpgs" : null);
        append(sb, "ptt", acp ? "1" : "0");
        append(sb, "personal", personal ? "1" : "0");
        append(sb, "user_correction", userCorrectionEnable ? "1" : "0");
        append(sb, "new_user", param.isNewUser() ? "1" : "0");
        append(sb, "modify", param.getModifyResult());
        append(sb, "cmd", param.getCmd());
        append(sb, "user_text", param.getUserText());
        append(sb, "input_type", String.valueOf(inputType));
        append(sb, "ime_options", String.valueOf(imeOptions));
        append(sb, "input_pkg", inputPackageName);
        // Extras come after all built-in keys, in insertion order.
        for (Map.Entry<String, String> e : sessionExtras.entrySet()) {
            append(sb, e.getKey(), e.getValue());
        }
        return sb.toString();
    }

    /**
     * The grammar of a session; empty for free dictation.
     */
    public String getSessionGrammar(String grammar) {
        // Null becomes "", meaning free dictation with no grammar.
        return grammar == null ? "" : grammar;
    }

    /**
     * Parameters of an upload of kind mode ("uup" user data, "nup" new words) tagged tag.
     */
    public String getUploadSessionParam(String mode, String tag) {
        StringBuilder sb = new StringBuilder();
        append(sb, "sub", mode);
        append(sb, "dtt", tag);
        append(sb, "uid", uid);
        append(sb, "auth_id", authId);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        // A null or empty value drops the key as well, so absent settings leave no "key=" pair.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // A comma goes only between pairs, never before the first pair.
        if (sb.length() > 0) {
            sb.append(',');
        }
        // Only commas in the value are replaced. For example, value "a,b" under key "x" becomes
        // "x=a b". Keys are written unchanged.
        sb.append(key).append('=').append(value.replace(",", " "));
    }
}
