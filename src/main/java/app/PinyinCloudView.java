/*
 * Root view that hosts a PinyinCloudGroup built from the most recently supplied SourcedGrid and
 * passes status changes, size queries and touches straight to it. The group exists only after
 * setPinyinCloudGrid has run since construction or the last reset. updateStatus,
 * getPinyinCloudViewSize and dispatchTouch all dereference it.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;

public class PinyinCloudView extends GridRootView {
    private CloudController controller;
    private Context context;

    private SourcedGrid data;
    private PinyinCloudGroup contentGrid;

    public PinyinCloudView(Context context, CloudController dataProvider) {
        super(context);
        setLongClickable(true);
        this.controller = dataProvider;
        this.context = context;
        setName("PinyinCloudView");
    }

    public void updateStatus(CloudRequestStatus status) {
        contentGrid.updateStatus(status);
    }

    public void setPinyinCloudGrid(SourcedGrid data) {
        // A new group is built only when a different, non-null grid arrives. Passing the same
        // instance again keeps the existing group and its status.
        if (this.data != data && data != null) {
            this.data = data;
            contentGrid = new PinyinCloudGroup(context, controller, data);
            setContentGrid(contentGrid);
        }
    }

    public int[] getPinyinCloudViewSize() {
        return contentGrid.getGridSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Clearing data as well as the group makes the next setPinyinCloudGrid call rebuild the group
     * even if it passes the grid used before.
     */
    public void reset() {
        this.data = null;
        this.contentGrid = null;
    }

    public void dispatchTouch(MotionEvent e) {
        contentGrid.dispatchTouch(e);
    }
}
