/*
 * Extends the state accessor with setters for the keyboard info, decode result, search suggestion
 * manager and smart suggestion words.
 */
package app;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.ArrayList;

public interface SearchResultListener extends ImeStateAccessor {
    /**
     * keyMode goes with the input state data.
     */
    void setKeyboardInfo(int keyMode, InputStateData inputData);
    
    void setDecodeResult(int keyMode, DecodeResult decodeResult);
    
    /**
     * The search type goes with the manager.
     */
    void setSearchSugManager(ISearchSugManager manager, int searchType);
    
    void setSmartSugWords(ArrayList<ISearchSmartSugWord> words);
}
