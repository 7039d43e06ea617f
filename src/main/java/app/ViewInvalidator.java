package app;

import android.graphics.Rect;
import android.view.View;

import com.iflytek.inputmethod.plugin.interfaces.handwriteeffect.OnInvalidateListener;

/**
 * Redraws a view from any thread. The constructing thread is recorded, and calls made on that
 * thread invalidate the view directly. Calls from any other thread use postInvalidate, which
 * queues the redraw instead of touching the view off its thread. For this to work, the object must
 * be built on the view's own thread.
 */
public class ViewInvalidator implements OnInvalidateListener
{
    private long ownerThreadId;
    private View targetView;

    public ViewInvalidator(View targetView)
    {
        super();
        this.ownerThreadId = Thread.currentThread().getId();
        this.targetView = targetView;
    }

    public void onInvalidate()
    {
        // A null view makes every call do nothing.
        if (targetView == null)
        {
            return;
        }

        if (isOwnerThread())
        {
            targetView.invalidate();
        }
        else
        {
            targetView.postInvalidate();
        }
    }

    public void onInvalidate(Rect dirty)
    {
        if (targetView == null)
        {
            return;
        }

        if (isOwnerThread())
        {
            targetView.invalidate(dirty);
        }
        else
        {
            // The posted variant takes the rect's four edges rather than the Rect object.
            targetView.postInvalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
        }
    }

    private boolean isOwnerThread()
    {
        return ownerThreadId == Thread.currentThread().getId();
    }
}
