/*
 * Joins the base, control, result, smart-switch and IME life-cycle contracts into one manager
 * type. It adds setters for the IME core and decoder, a get and set flag pair for clearing image
 * data, a show-count check, config updates and request overloads that carry a decode result.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.List;

public interface ISearchSugManager
    extends ISearchSugBase, ISearchSugControl, ISearchSugResult, ISmartSearchSug, IImeLifeCycle
{

    public abstract List<ICandidateWord> beforeCommitText(String text, int index);

    public abstract void hanldeUpdate(SearchSugConfigProtos.QuerySugConfigResponse querysugconfigresponse);

    public abstract boolean isNeedClearSearchSugImageData();

    public abstract boolean isNotMoreThanWindowShowTimes();

    public abstract void setIImeCore(IImeCore iimecore);

    public abstract void setNeedClearSearchSugImageData(boolean needClear);

    public abstract void setSmartDecode(SmartDecode smartdecode);

    /**
     * Unlike the ISearchSugControl overloads, these take the keyword first and add a DecodeResult;
     * this one also takes a source code and an int type.
     */
    public abstract void startSearchSugRequest(String keyword, int from, DecodeResult decoderesult, String pkgName, int type);

    public abstract void startSearchSugRequest(String keyword, DecodeResult decoderesult, String pkgName);
}
