/*
 * A LinearLayout that tells an optional listener when the back key goes down and then dispatches
 * the event as usual.
 */
package app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class KeyEventLinearLayout extends LinearLayout {

    private View.OnKeyListener backKeyListener;

    public KeyEventLinearLayout(Context context){
        super(context);
    }

    public void setBackKeyListener(View.OnKeyListener backKeyListener){
        this.backKeyListener = backKeyListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the press is reported; the key-up event, and any key other than back, never reaches
        // the listener.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && backKeyListener != null){
            // The listener's return value is ignored and the event still goes to super, so the
            // listener cannot consume it.
            backKeyListener.onKey(this, event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }
}
