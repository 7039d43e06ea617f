/*
 * Builds the smart-suggestion request. packRequest fills a protobuf RequestMsg from the typed
 * input, on-screen context, current candidate, editor package and client details, then serializes
 * it. packEncrypted DES-encrypts those bytes with the given key, and buildRequestUrl appends the
 * query parameters to the endpoint. The only state is one StringBuilder reused by buildRequestUrl.
 */
package app;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchMsg;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

/**
 * [智能sug请求打包]
 */
public class SmartSearchSugPacker{
    /**
     * Created on first use and cleared at the start of each buildRequestUrl call, so each returned
     * URL holds only that call's arguments.
     */
    private StringBuilder urlBuilder;
    
    /**
     * 打包
     * @param input 输入的拼音
     * @param length 输入的拼音长度
     * @param context 上下文，之前输入的汉字（屏幕上）
     * @param candidate 当前选中的候选词
     * @param app 当前程序包名
     * @param desKey des加密密钥
     * @param appId 渠道
     * @param uid 用户id
     * @param cliVer 客户端版本
     * @param netType 网络类型
     * @return 打包，加密的byte[]
     */
    public byte[] packEncrypted(String input, int length, String context,
                    String candidate, String app, byte[] desKey,
                    String appId, String uid, String cliVer, String netType){
        byte[] result = packRequest(input, length, context, candidate, app, appId, uid, cliVer, netType);
        // A null packed body is returned as null without calling the cipher.
        if(result == null){
            return null;
        }else{
            return DesUtils.desEncrypt(result, desKey);
        }
    }
    
    /**
     * 打包
     * @param input 输入的拼音
     * @param length 输入的拼音长度
     * @param context 上下文，之前输入的汉字（屏幕上）
     * @param candidate 当前选中的候选词
     * @param app 当前程序包名
     * @param appId 渠道
     * @param uid 用户id
     * @param cliVer 客户端版本
     * @param netType 网络类型
     * @return 打包后的byte[]
     */
    public byte[] packRequest(String input, int length, String context,
                    String candidate, String app,  
                    String appId, String uid, String cliVer, String netType){
        
        /** 请求消息体 */
        SearchMsg.RequestMsg requestMsg = new SearchMsg.RequestMsg();
        
        // The extra array always has four entries, in the order app_id, uid, cli_ver, net_type. A
        // null value is sent as an empty string, so no entry is ever missing.
        SearchMsg.KVParams [] extra = new SearchMsg.KVParams[4];
        SearchMsg.KVParams kvParams = new SearchMsg.KVParams();
        kvParams.k = "app_id";
        if(null == appId){
            kvParams.v = "";
        }else{
            kvParams.v = appId;
        }
        extra[0] = kvParams;
        
        kvParams = new SearchMsg.KVParams();
        kvParams.k ="uid";
        if(null==uid){
            kvParams.v = "";
        }else{
            kvParams.v = uid;
        }
        extra[1] = kvParams;
        
        kvParams = new SearchMsg.KVParams();
        kvParams.k ="cli_ver";
        if(null==cliVer){
            kvParams.v = "";
        }else{
            kvParams.v = cliVer;
        }
        extra[2] = kvParams;
        
        kvParams = new SearchMsg.KVParams();
        kvParams.k ="net_type";
        if(null==netType){
            kvParams.v = "";
        }else{
            kvParams.v = netType;
        }
        extra[3] = kvParams;
        
        if(input == null){ 
            input = "";
        }
        requestMsg.input = input;
        requestMsg.extra = extra;
        /** 上文，屏幕上已输入的 */
        if (context!=null && context.length()>0) {
            // context and length are set only when non-empty or positive; otherwise the message
            // keeps its field defaults.
            requestMsg.context = context;
        }
        
        /** 屏幕上已输入的拼音的长度 */
        if (length > 0) {
            requestMsg.length = length;
        }
        
        /** 解码结果：候选词和拼音 */
        SearchMsg.DecodeResults[] decodes = new SearchMsg.DecodeResults[1];
        SearchMsg.DecodeResults decode = new SearchMsg.DecodeResults();
        if(candidate == null){
            candidate = "";
        }
        decode.hanzi = candidate;
        // The single decode entry pairs the candidate with the same input string used for
        // requestMsg.input, after nulls were replaced by empty strings.
        decode.pinyin = input;
        decodes[0] = decode;
        requestMsg.decode = decodes;
        
        if(app == null){
            app = "";
        }
        requestMsg.app = app;

        String source = AssistSettings.getSearchSugRealTimeSearch();
        if (Logging.isDebugLogging())
        {
            Logging.d("SmartSearchSugPacker", "source: " + source);
        }
        // source is used only when it is a non-empty digit string, so "3" becomes 3 while an empty
        // or non-numeric value leaves the field unset. A digit string beyond int range makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(source) && TextUtils.isDigitsOnly(source))
        {
            requestMsg.source = Integer.valueOf(source);
            if (Logging.isDebugLogging())
            {
                Logging.d("SmartSearchSugPacker", "requestMsg.source: " + requestMsg.source);
            }
        }
        
        return MessageNano.toByteArray(requestMsg);
    }
    
    /**
     * [构造请求url]
     * @param url 基础url
     * @param appVer time参数的值
     * @return 拼接后的url，url为空时返回null
     */
    public String buildRequestUrl(String url, String appVer){
        // A null or empty base URL yields null.
        if(TextUtils.isEmpty(url)){
            return null;
        }
        if(urlBuilder == null){
            urlBuilder = new StringBuilder();
        }
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append(url);
        // Only a trailing "?" is checked, so base "a/b" with appVer "7" gives
        // "a/b?time=7&proto=4.0", and base "a/b?" gives the same result without a second "?".
        if(!url.endsWith("?")){
            urlBuilder.append("?");
        }
        

        urlBuilder.append("time");
        urlBuilder.append("=");
        urlBuilder.append(appVer);

        urlBuilder.append("&");
        
        urlBuilder.append("proto");
        urlBuilder.append("=");
        urlBuilder.append("4" + "." + "0");
        //4.0
        return urlBuilder.toString();
    }
}
