/*
 * Handles MyGridView's delayed long-press message. When message 0 arrives while a press is still
 * pending, it marks the long press and stops parent views from intercepting touches. It then asks
 * the preview callback, if one is set, to show a preview at the stored press point.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.input.view.display.expression.emoji.MyGridView;

public class LongPressHandler extends Handler {
    final MyGridView gridView;
    
    public LongPressHandler(MyGridView dateView) {
        super();
        this.gridView = dateView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0 && MyGridView.isLongPressPending(this.gridView)){
            MyGridView.setLongPressPending(this.gridView, true);
            // Without this, a parent view could take over the rest of the gesture while the
            // preview is showing.
            this.gridView.requestDisallowInterceptTouchEvent(true);
            if(MyGridView.getPreviewCallback(this.gridView) != null){
                MyGridView.getPreviewCallback(this.gridView).
                showPreview(MyGridView.getLongPressX(this.gridView), MyGridView.getLongPressY(this.gridView));
                if(Logging.isDebugLogging()){
                    Logging.i("MyGridView", "show preview window, y = " + MyGridView.getLongPressY(this.gridView)); 
                }
            }
            if(Logging.isDebugLogging()){
                Logging.i("MyGridView", "onTouchEvent: long press!"); 
            }
        }
    }
}
