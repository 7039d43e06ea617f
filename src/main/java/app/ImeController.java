/*
 * Interface declaring the contract of an input-method component: lifecycle hooks for start, pause,
 * resume, destroy and reset, input-session callbacks that take the editor's EditorInfo, setters
 * for the search, assist and engine-status services, a key handler and a candidate display call,
 * and queries for the enabled, showing and busy states.
 */
package app;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineStatusInterface;

public interface ImeController {
    public boolean isEnabled();

    public void onImeStart();

    public void resetState();

    /**
     * initComponents receives the assist service and a SmartDecode, while setAssistService and
     * setSmartEngineStatus also accept these services separately; setSmartEngineStatus is typed as
     * SmartEngineStatusInterface.
     */
    public void initComponents(ImeConfig imeConfig, BusinessHub businessHub,
                               AnimationDrawableSource animationDrawableSource, final MainViewHost mainContext,
                               IImeShow imeShow, final AssistProcessService assistService,
                               SmartDecode smartDecode);

    public void setSearchSugManager(ISearchSugManager searchSugManager);

    public void setAssistService(AssistProcessService assistService);

    public void setSmartEngineStatus(SmartEngineStatusInterface smartDecode);

    public void setKeyboardType(int keyboardType);

    public void showCandidates(String key, boolean bCandidates, int from);

    public boolean handleKeyEvent(CellLabel key);

    public void onFinishInput();

    public void onStartInput(EditorInfo editorInfo);

    public void onUpdateInput(EditorInfo editorInfo);

    public boolean isShowing();

    public void onDestroy();

    public boolean isBusy();

    public void refreshView();

    public void onPause();

    public void onResume();
}
