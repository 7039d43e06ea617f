/*
 * Holds the category cache and the selected tab index, and starts loads through BiuBiuDataLoader.
 * The loader reads context and writes categories directly. A change in a remote config value drops
 * the cache, so the next load parses the INI again.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuFirstCategory;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataLoadFinish;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataManager;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;

public class BiuBiuDataManager implements IBiuBiuDataManager {
    Context context;
    ArrayList<BiuBiuFirstCategory> categories;
    private int selectIndex;
    /**
     * Starts at -1, so the first call records the current config value.
     */
    private int effectValue = -1;

    public BiuBiuDataManager(Context context) {
        this.context = context;
    }

    @Override
    public void getAllData(IBiuBiuDataLoadFinish dataLoadFinish) {
        if (dataLoadFinish != null) {
            // When the config value differs from the recorded one, the cache is cleared before the
            // loader is queued. A null callback skips both steps.
            if (effectValue != BlcConfig.getConfigValue("010104")) {
                effectValue = BlcConfig.getConfigValue("010104");
                categories = null;
            }
            AsyncExecutor.executeSerial(new BiuBiuDataLoader(this, dataLoadFinish), "BiuBiuDataManager");
        }
    }

    @Override
    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public void setSelectIndex(int index) {
        selectIndex = index;
    }
}
