/*
 * Popup that shows the pinyin cloud view above the keyboard anchor in landscape, driven by results
 * from a CloudController it creates. The window registers as an observer through onAttach,
 * handleFlags or the null-result retry. Each onResult compares the new request status with the
 * stored one to decide between dismissing, switching the view and refreshing, or doing nothing.
 * refresh shows the window at a computed position, or repositions it when size or anchor location
 * changed. forceHidden blocks all later showing.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;

public class PinyinCloudWindow extends FixedPopupWindow implements AttachCallback, DataCallback2<SourcedGrid> {
    private CloudController dataProvider;
    private PinyinCloudView cloudView;
    private View background;
    private Context context;
    private KeyboardLayoutProvider inputHost;

    /**
     * Last content size {width, height} the window was sized to. isTouchInside and dispatchTouch
     * use it to place the view relative to the candidate area's reference point.
     */
    private int[] cloudSize;
    /**
     * Anchor position in its window at the last show or reposition. updatePosition compares the
     * fresh windowLocation against it to detect movement.
     */
    private int[] anchorLocation;
    private int[] windowLocation;

    private Dismissible listener;

    private boolean forceHidden;
    /**
     * Counts consecutive null results and is set back to 0 by any non-null result.
     */
    private int retryCount;
    /**
     * Extra upward shift. It applies only in the non-split layout path, and only when the anchor
     * reports no popup height.
     */
    private int popupOffset;

    private View anchorView;
    /**
     * Starts as cloudCancel, and dismiss always puts it back there, so the next result with any
     * other status counts as a change.
     */
    private CloudRequestStatus status = CloudRequestStatus.cloudCancel;

    public PinyinCloudWindow(Context context, ImeStateAccessor recorder, KeyboardLayoutProvider inputHost) {
        super(context);

        this.context = context;
        this.inputHost = inputHost;

        init(context);

        dataProvider = new CloudController(recorder, inputHost);
        cloudView = new PinyinCloudView(context, dataProvider);

        FrameLayout frameView = new FrameLayout(context);
        frameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameView.addView(cloudView);
        background = new View(context);
        background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Semi-transparent overlay on top of the cloud view. It is visible only while
        // dataProvider.isNightMode() and is sized to the content in updateBackgroundView.
        background.setBackgroundColor(0x88222222);
        frameView.addView(background);
        this.setContentView(frameView);
        cloudSize = new int[2];
        anchorLocation = new int[2];
        windowLocation = new int[2];
    }

    private void init(Context context) {
        setTouchable(true);
        setClippingEnabled(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popup_window_bg_white)));
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * Showing is allowed only when not force-hidden, in landscape, and while the anchor is on
     * screen with a live window token. A null host, anchor or token counts as not alive.
     */
    private boolean isAnchorAlive() {
        if (forceHidden) {
            return false;
        }
        if (inputHost == null || !inputHost.isLandscape()) {
            return false;
        }
        boolean isAnchorAlive = false;
        if (anchorView != null && anchorView.isShown()) {
            IBinder binder = anchorView.getWindowToken();
            if (binder != null) {
                isAnchorAlive = binder.isBinderAlive();
            }
        }
        return isAnchorAlive;
    }

    private void updateAnimation() {
        if (status == CloudRequestStatus.cloudHasDiffResult) {
            setAnimationStyle(R.style.PinyinCloudAnimation);
        } else {
            setAnimationStyle(0);
        }
    }

    private void showWindow() {
        if (!isAnchorAlive()) {
            return;
        }
        anchorView.getLocationInWindow(anchorLocation);
        int offsetY = 0;
        // A positive popup height from a KeyboardContainer anchor replaces the
        // anchor-top-minus-popupOffset placement.
        if (anchorView instanceof KeyboardContainer) {
            offsetY = ((KeyboardContainer) anchorView).getPopupHeight();
        }
        int[] size = cloudView.getPinyinCloudViewSize();
        int width = size[0];
        int height = size[1];

        cloudSize[0] = width;
        cloudSize[1] = height;
        // A zero size means the group has handled neither a start-request nor a diff-result status
        // yet. Showing is then skipped, though cloudSize has already been overwritten.
        if (width > 0 && height > 0) {
            setWidth(width);
            setHeight(height);

            int x, y;
            int rightOffset = inputHost.getCandidateHeight();
            // x right-aligns the popup to the end of the candidate area plus the candidate height.
            // With anchor x 0, candidate width 800, candidate height 60 and cloud width 300, x = 0
            // + 800 - 300 + 60 = 560. y puts the popup's bottom on the reference line: anchor y
            // 400, height 100 and offset 0 give y = 300. In fullscreen split mode the cached
            // candidate position replaces the anchor location.
            if (CandidatePosition.isFullscreenMode() && CandidatePosition.isSplitMode()) {
                Pair<Integer, Integer> cachedPosition = CandidatePosition.getCachedPosition(context);
                x = cachedPosition.first + inputHost.getCandidateWidth() - width + rightOffset;
                y = cachedPosition.second - height;
            } else {
                x = anchorLocation[0] + inputHost.getCandidateWidth() - width + rightOffset;
                if (offsetY > 0) {
                    y = offsetY + anchorLocation[1] - height;
                } else {
                    y = anchorLocation[1] - height - popupOffset;
                }
            }

            updateAnimation();
            // Any failure from showAtLocation is caught and the window stays hidden. A log entry
            // is written only when crash collection is enabled.
            try {
                showAtLocation(inputHost.getRootView(), Gravity.TOP | Gravity.LEFT, x, y);
            } catch (Throwable e) {
                if (CrashHelper.isCrashCollectOpen()) {
                    CrashHelper.log("PinyinCloudWindow", "is alive:   " + isAnchorAlive());
                }
            }
        }
    }

    /**
     * Uses the same placement formulas as showWindow. It re-shows only when the size or anchor
     * location changed, or when isForceUpdate is set.
     */
    private void updatePosition(boolean isForceUpdate) {
        int[] size = cloudView.getPinyinCloudViewSize();
        anchorView.getLocationInWindow(windowLocation);
        int offsetY = 0;
        if (anchorView instanceof KeyboardContainer) {
            offsetY = ((KeyboardContainer) anchorView).getPopupHeight();
        }
        int height = size[1];
        int width = size[0];

        if (width > 0 && height > 0) {
            // The new anchor location is copied in before computing x and y, so the next call
            // compares against this placement.
            if (height != cloudSize[1] || width != cloudSize[0] || windowLocation[0] != anchorLocation[0] || windowLocation[1] != anchorLocation[1] || isForceUpdate) {

                anchorLocation[0] = windowLocation[0];
                anchorLocation[1] = windowLocation[1];
                int x, y;
                int rightOffset = inputHost.getCandidateHeight();
                if (CandidatePosition.isFullscreenMode() && CandidatePosition.isSplitMode()) {
                    Pair<Integer, Integer> cachedPosition = CandidatePosition.getCachedPosition(context);
                    x = cachedPosition.first + inputHost.getCandidateWidth() + rightOffset - width;
                    y = cachedPosition.second - height;
                } else {
                    x = anchorLocation[0] + inputHost.getCandidateWidth() + rightOffset - width;
                    if (offsetY > 0) {
                        y = offsetY + anchorLocation[1] - height;
                    } else {
                        y = anchorLocation[1] - height - popupOffset;
                    }
                }
                try {
                    // super.dismiss is used instead of the overridden dismiss, which would reset
                    // status to cloudCancel. That would make updateAnimation drop the result
                    // animation and change how the next onResult is judged.
                    super.dismiss();
                    updateAnimation();
                    setWidth(width);
                    setHeight(height);
                    showAtLocation(inputHost.getRootView(), Gravity.TOP | Gravity.LEFT, x, y);
                } catch (Throwable e) {
                }
            }
            // The size is recorded even when nothing moved, so the next comparison starts from the
            // current content.
            cloudSize[0] = width;
            cloudSize[1] = height;
        }
    }

    /**
     * Does nothing while the anchor is not alive. A hidden window first notifies the listener,
     * then sizes the overlay and shows itself. A showing window is repositioned if needed and the
     * overlay is resized.
     */
    public void refresh() {
        if (!isAnchorAlive()) {
            return;
        }
        if (!isShowing()) {
            if (listener != null) {
                listener.refresh();
            }
            updateBackgroundView();
            showWindow();
        } else {
            updatePosition(false);
            updateBackgroundView();
        }
    }

    /**
     * The overlay takes the cloud view's stored size, so it matches the last status the group
     * handled. INVISIBLE keeps it in layout while hidden.
     */
    private void updateBackgroundView() {
        if (dataProvider.isNightMode()) {
            background.setVisibility(View.VISIBLE);
        } else {
            background.setVisibility(View.INVISIBLE);
        }
        ViewGroup.LayoutParams params = background.getLayoutParams();
        int[] candidateSize = cloudView.getPinyinCloudViewSize();
        params.width = candidateSize[0];
        params.height = candidateSize[1];
        background.setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the platform dismiss are swallowed, so status is still reset to
            // cloudCancel.
            super.dismiss();
        } catch (Throwable e) {
        }
        status = CloudRequestStatus.cloudCancel;
    }

    public void handleFlags(int flags) {
        // Only the 0x4000 bit is checked. When it is set, the window registers for the next
        // result.
        if ((flags & 0x4000) != 0) {
            dataProvider.registerObserver(this);
        }
    }

    public void setAnchor(ViewGroup anchor) {
        // Scale and dirty state are refreshed on every anchor change. A showing window follows the
        // new anchor, or is dismissed if it cannot be shown there.
        dataProvider.refreshScale();
        dataProvider.setDirty(CandidatePosition.isFullscreenMode());
        anchorView = anchor;
        if (isShowing()) {
            if (isAnchorAlive()) {
                updatePosition(false);
            } else {
                onDetach();
            }
        }
    }

    @Override
    public void onResult(int flag, boolean success, SourcedGrid data) {
        if (data == null) {
            // retry a limited number of times while no data arrives
            if (retryCount++ < 2) {
                dataProvider.registerObserver(this);
            }
            return;
        } else {
            retryCount = 0;
        }
        dataProvider.refreshAlpha(success);
        cloudView.setPinyinCloudGrid(data);

        CloudRequestStatus newStatus = dataProvider.getResult().getCloudRequestStatus();
        // A repeated cloudHasDiffResult is not treated as unchanged, so each diff result reaches
        // the later branches and refreshes the list. Any other repeated status only hides the
        // window, and only when it is a repeated cancel.
        if (status == newStatus && newStatus != CloudRequestStatus.cloudHasDiffResult) {
            if (newStatus == CloudRequestStatus.cloudCancel && isShowing()) {
                dismiss();
            }
        } else if (listener != null && listener.isActive()) {
            if (isShowing()) {
                dismiss();
            }
        } else if (newStatus == CloudRequestStatus.cloudStartRequest || newStatus == CloudRequestStatus.cloudHasDiffResult) {
            cloudView.updateStatus(newStatus);
            // Going from a shown result back to a new request dismisses first, which sets status
            // to cloudCancel. refresh then takes the showWindow path, and updateAnimation sees
            // cloudStartRequest and picks style 0.
            if (newStatus == CloudRequestStatus.cloudStartRequest && isShowing() && status == CloudRequestStatus.cloudHasDiffResult) {
                dismiss();
            }
            status = newStatus;
            refresh();
        } else {
            // Statuses other than start-request and diff-result, such as a first cancel, are
            // stored and the window is hidden.
            status = newStatus;
            dismiss();
        }
    }

    @Override
    public void onAttach() {
        dataProvider.registerObserver(this);
    }

    @Override
    public void onDetach() {
        dismiss();
    }

    public void setListener(Dismissible listener) {
        this.listener = listener;
    }

    public void onGeometryChanged(boolean isSymbol) {
        if (isShowing()) {
            updateBackgroundView();
        }
    }

    /**
     * When showing, the window is dismissed, the view is cleared, and the window registers again
     * so the next result rebuilds the group. When hidden, only the view is cleared.
     */
    public void reset() {
        dataProvider.refreshScale();
        if (isShowing()) {
            onDetach();
            cloudView.reset();
            onAttach();
        } else {
            cloudView.reset();
        }
    }

    public void onConfigChanged() {
        if (dataProvider != null) {
            dataProvider.setDirty(CandidatePosition.isFullscreenMode());
        }
    }

    public void hideIfShowing() {
        if (isShowing()) {
            onDetach();
        }
    }

    /**
     * Coordinates are relative to the candidate area's reference point, with the popup above it at
     * negative y. With candidate width 800, candidate height 60 and a 300x100 cloud: left 560,
     * right 860, top -100, bottom 0. A touch at (600, -50) is inside.
     */
    public boolean isTouchInside(int pos, float x, float y) {
        boolean isTouchInside = false;
        if (isShowing()) {
            int left = inputHost.getCandidateWidth() - cloudSize[0] + dataProvider.getLayoutProvider().getCandidateHeight();
            int right = left + cloudSize[0];
            int top = -cloudSize[1];
            int bottom = 0;
            if (x >= left && x <= right && y <= bottom && y >= top) {
                isTouchInside = true;
            }
        }
        return isTouchInside;
    }

    public void dispatchTouch(MotionEvent e, int pos) {
        // Shifts the event by the same left edge and by the height, so the popup's top-left
        // becomes (0, 0). In the example above, (600, -50) becomes (40, 50). The event object
        // itself is modified.
        e.setLocation(e.getX() - (inputHost.getCandidateWidth() - cloudSize[0] + dataProvider.getLayoutProvider().getCandidateHeight()), e.getY() + cloudSize[1]);
        cloudView.dispatchTouch(e);
    }

    public void hideAndClear() {
        onDetach();
        // 16384 equals 0x4000, so after hiding the window registers for the next result.
        handleFlags(16384);
    }

    public void setOffset(int offset) {
        popupOffset = offset;
        // Only a positive offset forces a reposition. Zero or a negative value is just stored for
        // the next placement, while resetOffset always forces one.
        if (popupOffset > 0) {
            if (isShowing()) {
                updatePosition(true);
            }
        }
    }

    public void resetOffset() {
        popupOffset = 0;
        if (isShowing()) {
            updatePosition(true);
        }
    }

    public void hideForever() {
        // Nothing in this class sets forceHidden back to false. From here on isAnchorAlive returns
        // false, so refresh and showWindow never show the window.
        this.forceHidden = true;
        onDetach();
    }
}
