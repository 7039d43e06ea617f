/*
 * Grid that draws a ListDrawable of the candidate data. Its single TouchHandler receives this grid
 * as its ResultGridCallback, through which the grid reloads data and redraws. When location
 * logging is on, it also logs the candidate lines joined together.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

import java.util.List;

/**
 * Its size comes from CandidateData.getBounds(). Touches from the grid listener and from
 * PinyinCloudGroup both go to the same TouchHandler.
 */
public class ResultGrid extends Grid implements ResultGridCallback, OnGridTouchEventListener {
    private CandidateData model;
    public ListDrawable listDrawable;

    private TouchHandler touchHandler;

    public ResultGrid(Context context, CandidateData model) {
        super(context);
        this.model = model;
        listDrawable = new ListDrawable(this.model);
        touchHandler = new TouchHandler(mContext, this.model, this);
        setOnGridTouchEventListener(this);
    }

    @Override
    public void onOutputLocation() {
        super.onOutputLocation();
        if (LocationLogUtils.isOpen()) {
            // Lines are concatenated with no separator. A null or empty list logs an empty string.
            List<String> list = model.getLines();
            StringBuffer word = new StringBuffer();
            if (list != null && (!list.isEmpty())) {
                for (int i = 0; i < list.size(); i++) {
                    word.append(list.get(i));
                }
            }
            LocationLogger.log(word.toString(), this);
        }
    }

    @Override
    public int getWidth() {
        // Index 0 of the model's bounds is the width and index 1 is the height.
        return model.getBounds()[0];
    }

    @Override
    public int getHeight() {
        return model.getBounds()[1];
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        listDrawable.draw(canvas);
    }

    @Override
    public void onRequestData() {
        // Reloads the candidate result in the shared CandidateData that the ListDrawable also
        // draws from.
        model.refreshResult();
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(Grid grid, MotionEvent e) {
        return touchHandler.onTouchEvent(e);
    }

    public void dispatchTouch(MotionEvent e) {
        // The handler's return value is dropped here, unlike onTouchEvent, which reports whether
        // the event was consumed.
        touchHandler.onTouchEvent(e);
    }
}
