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
        owner.inputEngine.getSearchHistoryProvider().loadHistory(
                owner.modeManager.isLandscape(), listener);
    }

    /**
     * Adding, counting and removing pass straight through, without any orientation argument.
     */
    @Override
    public void addHistory(String word, int type) {
        owner.inputEngine.getSearchHistoryProvider().addHistory(word, type);
    }

    @Override
    public int getHistoryCount() {
        return owner.inputEngine.getSearchHistoryProvider().getHistoryCount();
    }

    @Override
    public void removeHistory(int index) {
        owner.inputEngine.getSearchHistoryProvider().removeHistory(index);
    }
}
