/*
 * Turns raw touch events on a list view into item-level press, long-press and tap callbacks, while
 * still passing most events on to the list so scrolling keeps working. onTouch sends each masked
 * action to a private handler. Those handlers track the pressed position and start point, toggle
 * the item view's pressed state, and post reusable Runnable tasks on the list's message queue. The
 * tasks call the abstract methods and set the package-visible inLongPress and moved flags, so this
 * state is shared with them. Up and cancel both end in onCancel, which removes pending tasks and
 * posts the task that calls onReset.
 */
package app;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class AbsListTouchHandler implements View.OnTouchListener {
    AbsListView listView;

    /**
     * Adapter position of the item under the finger, or -1 (the same value as
     * AdapterView.INVALID_POSITION) when no item is pressed.
     */
    private int pressedPosition = -1;
    /**
     * Set by the long-press task once the long-press timeout elapses and cleared by the reset
     * task; while true, moves carry the press over to the item under the finger.
     */
    boolean inLongPress = false;
    /**
     * Set by the slop check, by moving to another item or by the tap timeout task; a release only
     * counts as a tap while this is still false.
     */
    boolean moved = false;
    /**
     * Coordinates of the last press, used as the centre of the slop check; they move along when a
     * long press shifts to another item.
     */
    private int downX;
    private int downY;
    /**
     * Raw pixel tolerance per axis, not scaled for screen density.
     */
    private static final int MOVE_SLOP_RADIUS = 20;

    /**
     * call when press on item
     * @param listView
     * @param view the view pressed on
     * @param position position of the item in list
     */
    public abstract void onItemPress(AdapterView<?> listView, View view, int position);

    /**
     * call when long press on item
     * @param listView
     * @param view the view pressed on
     * @param position position of the item in list
     */
    public abstract void onItemLongPress(AdapterView<?> listView, View view, int position);

    /**
     * call when tap on item
     * @param listView
     * @param view the view pressed on
     * @param position position of the item in list
     */
    public abstract void onItemTap(AdapterView<?> listView, View view, int position);


    /**
     * called when any interaction finish.
     * you can reset your adapter or listener state here.
     */
    public abstract void onReset();

    public AbsListTouchHandler(AbsListView listView) {
        this.listView = listView;
    }

    /**
     * Only touches on the attached list while it is visible are handled; anything else returns
     * false. The result is what the list's own onTouchEvent returns, or true when a move during a
     * long press is kept from the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        boolean handled = true;
        boolean consumed = false;
        if ((v == listView) && (v.getVisibility() == View.VISIBLE)) {
            int action = motionEvent.getActionMasked();

            switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                consumed = true;
                onActionMove(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(motionEvent);
                break;
            default:
                break;

            }

            // Down, up and cancel are always forwarded, since consumed is set only for moves.
            if (!consumed || !inLongPress) {
                // while a long press moves across items, the list itself
                // does not get the move events.
                handled = listView.onTouchEvent(motionEvent);
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Marks the touched item pressed, records its position and start point, and schedules the
     * long-press task and a tap timeout of three times the system tap timeout. With a 100 ms tap
     * timeout, a release later than 300 ms no longer taps. A press outside any item schedules
     * nothing.
     */
    private void onActionDown(MotionEvent motionEvent) {
        int currentPosition = getPositionAt(motionEvent);
        if (currentPosition == AdapterView.INVALID_POSITION) {
            return;
        }

        // Clears a press left over on another item before marking the new one.
        if (currentPosition != pressedPosition) {
            clearItemPressed(pressedPosition);
            setItemPressed(currentPosition);
        }

        pressedPosition = currentPosition;
        downX = (int) motionEvent.getX();
        downY = (int) motionEvent.getY();
        // Tasks are created once and reused; only their position field changes for each gesture.
        if (longPressTask == null) {
            longPressTask = createLongPressTask();
        }

        longPressTask.position = pressedPosition;
        listView.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        if (tapTimeoutTask == null) {
            tapTimeoutTask = createTapTimeoutTask();
        }

        listView.postDelayed(tapTimeoutTask, ViewConfiguration.getTapTimeout() * 3);
    }

    /**
     * The slop check runs first on every move. Moving onto another item cancels the pending long
     * press and any posted click and unpresses the old item. Outside a long press, pressedPosition
     * keeps the old item, so a later release elsewhere cannot match it. During a long press the
     * press follows the finger and posts onItemPress for each new item.
     */
    private void onActionMove(MotionEvent motionEvent) {
        checkMoveSlop(motionEvent);
        int currentPosition = getPositionAt(motionEvent);
        if (currentPosition == pressedPosition) {
            return;
        }

        listView.removeCallbacks(longPressTask);
        listView.removeCallbacks(clickTask);
        moved = true;
        clearItemPressed(pressedPosition);

        // Moving into a gap between items or past the list end only unpresses; the press is not
        // moved.
        if (currentPosition != AdapterView.INVALID_POSITION) {
            if (inLongPress) {
                pressedPosition = currentPosition;
                downX = (int) motionEvent.getX();
                downY = (int) motionEvent.getY();
                setItemPressed(pressedPosition);
                if (pressTask == null) {
                    pressTask = createPressTask();
                }

                pressTask.position = pressedPosition;
                listView.post(pressTask);
            }
        }
    }

    /**
     * Example: down at (100, 100), move to (115, 125). dy is 25, above 20, so the long press is
     * cancelled and the gesture can no longer tap, even if the finger is still over the same item.
     */
    private void checkMoveSlop(MotionEvent motionEvent){
        int x = (int) motionEvent.getX();
        int y = (int)motionEvent.getY();
        if(Math.abs(x - downX) > MOVE_SLOP_RADIUS || Math.abs(y - downY) > MOVE_SLOP_RADIUS){
            listView.removeCallbacks(longPressTask);
            moved = true;
        }
    }

    /**
     * A tap is posted only when the release lands on the pressed item and the gesture never
     * counted as moved; either way onCancel then ends the gesture.
     */
    private void onActionUp(MotionEvent motionEvent) {
        int upPosition = getPositionAt(motionEvent);
        if ((upPosition != AdapterView.INVALID_POSITION) && (upPosition == pressedPosition)) {
            //do not trigger if it is moved
            if(!moved){
                if (clickTask == null) {
                    clickTask = createClickTask();
                }

                clickTask.position = upPosition;
                listView.post(clickTask);
            }
        }

        onCancel();
    }

    /**
     * Shared end for up and cancel. It removes the pending long-press, press and tap-timeout
     * tasks, unpresses the item and resets position and moved. It lets parents intercept touches
     * again, which the long-press task had disallowed. It posts the reset task so onReset runs
     * after the current event is dispatched.
     */
    private void onCancel() {
        listView.removeCallbacks(longPressTask);
        listView.removeCallbacks(pressTask);
        listView.removeCallbacks(tapTimeoutTask);
        clearItemPressed(pressedPosition);
        pressedPosition = -1;
        moved = false;
        listView.requestDisallowInterceptTouchEvent(false);
        if (resetTask == null) {
            resetTask = createResetTask();
        }
        listView.post(resetTask);
    }

    private ItemTask clickTask;

    private ItemTask createClickTask() {
        return new ItemClickTask(this);
    }

    private ItemTask longPressTask;

    private ItemTask createLongPressTask() {
        return new ItemLongPressTask(this);
    }

    private Runnable tapTimeoutTask;

    private Runnable createTapTimeoutTask() {
        return new TapTimeoutTask(this);
    }

    private ItemTask pressTask;

    private ItemTask createPressTask() {
        return new ItemPressTask(this);
    }

    private Runnable resetTask;


    private Runnable createResetTask() {
        return new ResetStateTask(this);
    }

    /**
     * Only changes a view whose state differs; positions that are not on screen yield no view and
     * are ignored.
     */
    private void setItemPressed(int position) {
        if (position != AdapterView.INVALID_POSITION) {
            View view = getItemView(position);
            if ((view != null) && !view.isPressed()) {
                view.setPressed(true);
            }
        }
    }

    private void clearItemPressed(int position) {
        if (position != AdapterView.INVALID_POSITION) {
            View view = getItemView(position);
            if ((view != null) && view.isPressed()) {
                view.setPressed(false);
            }
        }
    }

    /**
     * Fractional coordinates are truncated before hit-testing; the result is INVALID_POSITION when
     * no item is under the point.
     */
    private int getPositionAt(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        return listView.pointToPosition(x, y);
    }

    /**
     * Children are indexed from the first visible row, so with row 10 first visible, position 13
     * maps to child 3. Positions not on screen give a null view, which callbacks may then receive.
     */
    View getItemView(int position) {
        int firstChild = listView.getFirstVisiblePosition();
        return listView.getChildAt(position - firstChild);
    }
}
