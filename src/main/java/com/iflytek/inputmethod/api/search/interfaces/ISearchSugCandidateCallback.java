/*
 * Listener callbacks announcing that an image candidate was shown, that smart suggestions opened
 * with their words and keyword or closed, and a key action.
 */
package com.iflytek.inputmethod.api.search.interfaces;

import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import java.util.ArrayList;

public interface ISearchSugCandidateCallback
{

    public abstract void notifySearchCandidateImageShow();

    public abstract void notifySmartSearchSugClose();

    public abstract void notifySmartSearchSugShow(ArrayList<ISearchSmartSugWord> sugWords, String keyword);

    public abstract void notifyYuYinCaidanKeyAction();
}
