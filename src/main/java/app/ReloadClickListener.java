/*
 * Click listener that asks the given BaseLoadView to reload.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.common.mvp.load.BaseLoadView;

public class ReloadClickListener implements View.OnClickListener {

    final BaseLoadView view;

    public ReloadClickListener(BaseLoadView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.reload();
    }
}
