package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

public interface SkinListCallback {

    /**
     * The clear flag is passed through with the request, and the share items arrive through the
     * listener.
     */
    void loadSkins(boolean clear, final OnFinishListener<ArrayList<ShareAppItem>> finListener);

    void onSkinChanged(String name, int index);

    void onSkinSelected(int index);

    int getCurrentIndex();
}
