package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

class SearchHistoryProvider implements SearchSugController {
    final InputDataManager owner;

    SearchHistoryProvider(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void loadHistory(OnFinishListener<ArrayList<ShareAppItem>> listener) {
        // History is loaded for the orientation current at the time of the call.
        owner.inputEngine.getThemeData().load(
                owner.modeManager.isLandscape(), listener);
    }

    /**
     * Adding, counting and removing pass straight through, without any orientation argument.
     */
    @Override
    public void addHistory(String word, int type) {
        owner.inputEngine.getThemeData().putValue(word, type);
    }

    @Override
    public int getHistoryCount() {
        return owner.inputEngine.getThemeData().getPageSize();
    }

    @Override
    public void removeHistory(int index) {
        owner.inputEngine.getThemeData().setPageSize(index);
    }

    /** The kind of entries being typed (the symbol or search mode the keys switched to). */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** A text committed in that mode is kept in the history under the mode. */
    @Override
    public void onTextCommitted(String text, int caretOffset) {
        if (text != null && text.length() > 0) {
            addHistory(text, mode);
        }
    }

    private int mode;
}
