/*
 * Shows emoji candidates as a paged grid. When input data carrying flag bit 1 changes, it frees
 * its pooled emoji drawables, passes the new decode result to its adapter, and asks the candidate
 * view controller for any corner or icon drawable not yet loaded, which arrive through onResult.
 * onTouchEvent reports the touched grid's focus to a listener. touchEvent keeps a pressed flag on
 * the touched grid, and onGridRemoved drops that grid when it leaves. The focus-navigation methods
 * return fixed values.
 */
package app;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.MultiExtendIrregularPager;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.IEmojiInfo.EmojiDataInfo;

import java.util.ArrayList;
import java.util.List;

public class EmojiCandidatePager
        extends MultiExtendIrregularPager
        implements ItemBinder, FocusNavigator, ScrollHost,
        DataCallback2<AbsDrawable>, OnGridTouchEventListener {
    static final String logTag = EmojiCandidatePager.class.getSimpleName();

    float candidateFontSize;

    AbsDrawable extraDrawable;
    AbsDrawable cornerDrawable;
    AbsDrawable iconDrawable;

    /**
     * The minimum factor from the last scaleDrawable call; every drawable handed out by
     * obtainEmojiDrawable is scaled by it.
     */
    private float scale;
    private AnchorView touchedGrid;
    /**
     * Pool of emoji drawables, each flagged as in use or free.
     */
    private List<EmojiDataInfo> emojiInfos;

    private OnItemFocusChangeListener focusListener;

    public EmojiCandidatePager(Context context) {
        super(context);
        setAdapter(new EmojiCandidateAdapter(this));

        setDataTypes(new int[]{1});
        // Emoji candidates use a scaled-down version of the fitted candidate font size
        candidateFontSize = DisplayUtils.getFitCandidateFontSize(context) * 0.8f;
        emojiInfos = new ArrayList<EmojiDataInfo>();
    }

    @Override
    public void scaleDrawable(float min, float max) {
        super.scaleDrawable(min, max);
        this.scale = min;
    }

    @Override
    public void dispatchOutputLocation() {
        if (LocationLogUtils.isOpen()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) instanceof AnchorView) {
                    LocationLogger.logLocation((AnchorView) getChildAt(i));
                }
            }
        }
    }

    /**
     * ID 1023 gets five rows and other IDs four; split mode gets five columns and normal mode
     * four.
     */
    public void updateSpan(boolean split) {
        if (getID() == 1023) {
            if (split) {
                setColumnSpan(5);
                setRowSpan(5);
            } else {
                setColumnSpan(4);
                setRowSpan(5);
            }
        } else {
            if (split) {
                setColumnSpan(5);
                setRowSpan(4);
            } else {
                setColumnSpan(4);
                setRowSpan(4);
            }
        }
    }

    @Override
    public int getItemWidth() {
        return getFirstPosition();
    }

    @Override
    public int getItemHeight() {
        return getChildCount();
    }

    @Override
    public void bindItem(int index, AnimationDrawableSource focused) {

    }

    @Override
    public boolean isFirstFocus() {
        return false;
    }

    @Override
    public boolean canFocusTo(int direction) {
        return false;
    }

    @Override
    public int getFocusIndex() {
        return 0;
    }

    @Override
    public boolean isLastFocus() {
        return false;
    }

    @Override
    public boolean canFocusAt(int direction) {
        return false;
    }

    @Override
    public void setFocusListener(OnItemFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public void onBoundsChange(int l, int t, int r, int b) {
        super.onBoundsChange(l, t, r, b);
    }

    @Override
    public void notifyInputDataChanged(int flag, Object data) {
        // Releasing the pool first lets later obtainEmojiDrawable calls reuse the existing
        // drawables for the new result.
        if (BitFlags.hasFlag(flag, 1)) {
            releaseEmojiInfos();
            InputComponents attachInterface = (InputComponents) getAttachInterface();
            ImeStateAccessor stateAccess = attachInterface.getInputRecorder();
            DecodeResult result = stateAccess.getDecodeResult();
            ((EmojiCandidateAdapter) getAdapter()).setDecodeResult(result);
            requestMissingDrawables(stateAccess);
        }
    }

    /**
     * Requests only what is still missing; onResult stores code 2001 as the icon and 2002 as the
     * corner drawable, and ignores other codes.
     */
    private void requestMissingDrawables(ImeStateAccessor stateAccess) {
        CandidateViewController viewController = stateAccess.getCandidateViewController();

        if (cornerDrawable == null)
            viewController.loadIcon(2002, this);
        if (iconDrawable == null)
            viewController.loadIcon(2001, this);
    }

    @Override
    public void onResult(int type, boolean emoij, AbsDrawable d) {
        switch (type) {
            case 2001:
                iconDrawable = d;
                break;
            case 2002:
                cornerDrawable = d;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetList();
    }

    @Override
    public void setScrollListener(final OnListGridScrollListener listener) {
        setOnListGridScrollListener(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        // Position 1 pages backward and 3 pages forward; other values are ignored.
        if (position == 1) {
            backward();
        } else if (position == 3) {
            forward();
        }
    }

    @Override
    public boolean onTouchEvent(Grid grid, MotionEvent event) {
        AnchorView gridGroup = (AnchorView) grid;
        // Each grid's tag must hold an Integer position, or this cast fails.
        int position = (Integer) gridGroup.getTag();

        switch (event.getAction()) {
            // Pressing reports the grid's position as focused; release or cancel reports position
            // 0. The event is always forwarded to the grid itself.
            case MotionEvent.ACTION_DOWN: {
                if (focusListener != null) {
                    focusListener.onItemFocus(this, grid, position);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (focusListener != null) {
                    focusListener.onItemFocus(this, grid, 0);
                }
            }
            break;
        }
        return gridGroup.onTouchEvent(grid, event);
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        // The base handling runs first, and getTouchTarget is read only afterwards.
        boolean result = super.touchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Grid grid = getTouchTarget();
                if (grid != null) {
                    if (grid instanceof AnchorView) {
                        touchedGrid = (AnchorView) grid;
                        touchedGrid.setTouched(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reference is kept after release and dropped only in onGridRemoved.
                if (touchedGrid != null) {
                    touchedGrid.setTouched(false);
                }
                break;
        }
        return result;
    }

    @Override
    protected void onGridRemoved(Grid child) {
        super.onGridRemoved(child);
        // Clears the pressed flag and the reference, so a removed grid is not held or left marked
        // as touched.
        if (touchedGrid == child) {
            touchedGrid.setTouched(false);
            touchedGrid = null;
        }
    }

    // Reuses a free pooled drawable if there is one; the pool keeps at most 10 entries
    MyBitmapDrawable obtainEmojiDrawable(BitmapDrawable drawable) {
        // Hands out the first free pooled drawable with its bitmap swapped. Otherwise it creates
        // one at 0.9, which joins the pool only while the pool is below its limit. Example: with
        // ten entries all in use, the next call returns an untracked drawable that is never
        // reused.
        MyBitmapDrawable sticker = null;
        if (emojiInfos != null) {
            for (EmojiDataInfo iter : emojiInfos) {
                if (!iter.isInUsed()) {
                    iter.setInUsed(true);
                    sticker = iter.getDrawable();
                    sticker.setBitmapDrawable(drawable);
                    break;
                }
            }
            if (sticker == null) {
                sticker = new MyBitmapDrawable(drawable, 0.9f);
                if (emojiInfos.size() < 10)
                    emojiInfos.add(new EmojiDataInfo(true, sticker));
            }
            sticker.scale(scale);
        } else {
            sticker = new MyBitmapDrawable(drawable, 0.9f);
            sticker.scale(scale);
        }
        return sticker;
    }

    /**
     * Marks every pooled drawable free without detaching it from any grid that still shows it.
     */
    private void releaseEmojiInfos() {
        if (emojiInfos != null) {
            for (EmojiDataInfo iter : emojiInfos) {
                iter.setInUsed(false);
            }
        }
    }
}
