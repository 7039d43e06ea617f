/*
 * Carries one search request's input to SearchHandler code 3. sourceType starts at 0, and the
 * other fields start null.
 */
package app;

import android.view.inputmethod.EditorInfo;

class SearchInputState {
    final SearchSugProcessor owner;
    public int sourceType;
    public String queryText;
    public EditorInfo editorInfo;
    public String sessionId;
    public String lastQuery;

    SearchInputState(SearchSugProcessor owner) {
        this.owner = owner;
        sourceType = 0;
    }
}
