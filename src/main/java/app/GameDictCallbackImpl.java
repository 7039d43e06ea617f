/*
 * Records a game dictionary run's outcome on the owner. Statuses 1, 2 and 3 mark it loaded, 1 and
 * 2 also show a toast, and any other status marks it not loaded. The owner's updater is cleared
 * afterwards.
 */
package app;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.main.R;

class GameDictCallbackImpl implements GameDictCallback {
    final FloatManager owner;

    GameDictCallbackImpl(FloatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status) {
        switch (status) {
            case 3:
                owner.gameDictLoaded = true;
                break;
            case 2:
                owner.gameDictLoaded = true;
                ToastUtils.show(owner.context, R.string.s_game_dict_loaded, false);
                break;
            case 1:
                owner.gameDictLoaded = true;
                ToastUtils.show(owner.context, R.string.s_game_dict_updated, false);
                break;
            default:
                owner.gameDictLoaded = false;
                break;
        }
        owner.gameDictUpdater = null;
    }
}
