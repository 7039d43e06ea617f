/*
 * Entry point for the feature. Status reads and writes go to RunConfig, and each getBiuBiuView
 * call builds a new BiuBiuView.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataManager;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuViewCallBack;

public class BiuBiuImpl implements IBiuBiu {
    private Context context;
    private IBiuBiuDataManager dataManager;
    
    public BiuBiuImpl(Context context) {
        this.context = context;
        // One data manager serves every view this instance creates, so its cached categories and
        // selected index outlive any single view.
        dataManager = new BiuBiuDataManager(context);
    }
    
    @Override
    public int getBiuBiuStatus() {
        return RunConfig.getBiuBiuStatus();
    }
    
    @Override
    public void setBiuBiuStatus(int status) {
        RunConfig.setBiuBiuStatus(status);
    }
    
    @Override
    public View getBiuBiuView(IBiuBiuViewCallBack callback) {
        return new BiuBiuView(context, callback, dataManager);
    }
}
