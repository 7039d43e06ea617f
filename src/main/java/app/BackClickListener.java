/*
 * Handles the BiuBiu menu's back button by asking the view's callback, when one is set, to dismiss
 * everything.
 */
package app;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final BiuBiuView view;
    BackClickListener(BiuBiuView biuBiuView) 
    {
        view = biuBiuView;
    }
    @Override
    public void onClick(View v) 
    {
        if (view .viewCallBack!=null) 
        {
            view .viewCallBack.dismissAll();
        }
        
    }
}
