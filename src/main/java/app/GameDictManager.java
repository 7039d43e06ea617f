/*
 * Coordinates the game dictionary update. start saves the listener and runs the load task on a
 * worker thread. The server reply arrives in onResult, and a usable reply starts the update task.
 * The tasks share the manager's fields and report every outcome as a code sent to its handler,
 * which forwards it to the listener.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.blc.entity.NetworkClassDictCategoryItem;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictsInfo;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.PbResultHelper;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.httpdns.HttpDnsHelper;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.sdk.thread.AsyncExecutor;

public class GameDictManager implements OnPbResultListener {
    // Constants
    static final String gameDictType = String.valueOf(NetworkClassDictCategoryItem.TYPE_GAME_CLASSDICT);

    // Fields
    Context context;
    AssistProcessService assistService;
    SmartDecode smartDecode;
    HttpDnsHelper httpDnsHelper;
    ClassDictInfo loadedDict;
    PbRequestManager pbRequestManager;
    GameDictCallback listener;
    /**
     * Built in the constructor through Handler's no-argument constructor, so the manager must be
     * created on a thread with a Looper, and results reach the listener on that thread.
     */
    final GameDictHandler handler;

    public GameDictManager(Context context, AssistProcessService assistService, SmartDecode smartDecode) {
        this.context = context;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
        this.handler = new GameDictHandler(this);
    }

    public void start(GameDictCallback listener) {
        this.listener = listener;

        AsyncExecutor.execute(new GameDictLoadTask(this));
    }

    @Override
    public void onResult(int type, Object result, long requestId, int errorCode) {
        // Only error code 25 with a response counts as usable; any other code, or a response that
        // parses to null, sends 4.
        if (errorCode == 25 && result != null) {
            NetworkClassDictsInfo info = PbResultHelper.getNetworkClassDictInfo((GetClassifyDict.ThesaurusResponse) result, false);
            if (info == null) {
                handler.sendEmptyMessage(4);
                return;
            } else {
                AsyncExecutor.execute(new GameDictUpdateTask(this, info));
                return;
            }
        }
        handler.sendEmptyMessage(4);
    }
}
