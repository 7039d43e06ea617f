package app;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A simple wrapper view that takes over the layout params of a content view
 * and adds the content view as its child, so the content view has the
 * ViewWrapperLayout as its parent. Only the wrapper's own state is saved and
 * restored, not that of its children.
 */
class ViewWrapperLayout extends FrameLayout {

    static ViewGroup wrapView(final View contentView) {
        final ViewWrapperLayout wrapper = new ViewWrapperLayout(contentView.getContext());

        // The wrapper takes over the content view's layout params so it fills the same slot in the
        // parent, and the content view then fills the wrapper.
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams != null) {
            wrapper.setLayoutParams(layoutParams);
        }

        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // contentView must have no parent at this point, since addView throws if it already has
        // one.
        wrapper.addView(contentView);
        return wrapper;
    }

    public ViewWrapperLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

}
