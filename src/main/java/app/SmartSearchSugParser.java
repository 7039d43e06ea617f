/*
 * Turns a smart-suggestion response into SugResult objects. parseEncrypted DES-decrypts the bytes
 * and passes them to parseResponse, which decodes a protobuf ResponseMsg and converts each result
 * entry. Null is returned for a failed decryption, a non-zero response code, an empty result set
 * or a parse error.
 */
package app;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * [智能sug结果解析]
 */
public class SmartSearchSugParser{
    
    /**
     * 解析
     * @param encryptedResponse 加密，返回的数据包byte[]
     * @param desKey des 密钥
     * @return
     */
    public List<SugResult> parseEncrypted(byte[] encryptedResponse, byte[] desKey){
        if (Logging.isDebugLogging()) {
            Logging.d("SmartSearchSugParser", "result data before decrypt：" + new String(encryptedResponse));
        }
        byte[] data = DesUtils.desDecrypt(encryptedResponse, desKey);
        if(data == null){
            return null;
        }
        return parseResponse(data);
    }
    
    /**
     * 解析
     * @param response 返回结果
     * @return
     */
    public List<SugResult> parseResponse(byte[] response){
        // This stays null if parseFrom throws, so a malformed payload yields null rather than an
        // empty list.
        List<SugResult> result =  null;
        try {
            SearchMsg.ResponseMsg responseMsg = SearchMsg.ResponseMsg.parseFrom(response);
            if(responseMsg == null || responseMsg.code != 0){
                return null;
            }
            
            SearchMsg.Results[] results = responseMsg.results;
            if(results == null || results.length == 0){
                return null;
            }

            result = new ArrayList<SugResult>(results.length);

            SugResult itemSugResult;
            // Null entries are skipped. convertResult returns a value for every other entry, so
            // the list holds one SugResult per non-null result and is empty if all entries were
            // null.
            for (int i = 0, len = results.length; i < len; i++) {
                if (results[i] == null) {
                    continue;
                }
                itemSugResult = convertResult(results[i]);
                if(itemSugResult != null){
                    result.add(itemSugResult);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 转换解析对象
     * @param result
     * @return
     */
    private SugResult convertResult(SearchMsg.Results result){
        if(result == null){
            return null;
        }
        // Copies item, url, action type, show type and source as they are, without checking them.
        SugResult suggetion = new SugResult();
        suggetion.setItem(result.item);
        suggetion.setUrl(result.url);
        suggetion.setActionType(result.actiontype);
        suggetion.setShowType(result.showtype);
        suggetion.setSource(result.source);
        return suggetion;
    }
}
