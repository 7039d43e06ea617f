/*
 * Runs two Robolectric tests of the grid widget tree with native graphics. The first test builds a
 * 300x100 GridGroup row of three AnchorView keys, each in a 100 px slot with a 4 px inset, and
 * hosts it in a GridRootView inside an activity. It presses the middle key by touch and reads
 * pixels from a drawn snapshot to check the pressed background, the normal background, the row
 * background and the label ink. It then releases the key, checks the code it sent, and saves the
 * snapshot as a PNG. The second test fills a HorizontalListGrid from a ten-item adapter of 50 px
 * cells and checks which items are laid out after scrolling by hand, at the end of the list, and
 * by animation.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiStateDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnGridTouchEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AnchorView;
import app.CellLabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A row of keys hosted by a GridRootView: drawn with their labels, pressed by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTreeTest {

    /**
     * Builds one key: a background with normal and pressed states, a black 40-size label, a label
     * code set through CellLabel.create, and bounds inset 4 px within the 100 px slot that starts
     * at left; for example, left 100 gives 104..196 by 4..96.
     */
    private static AnchorView key(Activity a, String text, int code, int left, OnGridTouchEventListener l) {
        AnchorView key = new AnchorView(a);
        MultiStateDrawable bg = new MultiStateDrawable();
        bg.addState(KeyState.NORMAL_SET, new SingleColorDrawable(Color.WHITE));
        bg.addState(KeyState.PRESSED_SET, new SingleColorDrawable(Color.rgb(0x40, 0x80, 0xff)));
        key.setBackground(bg);
        MultiColorTextDrawable label = new MultiColorTextDrawable();
        label.setText(text);
        label.setTextSize(40);
        label.addColor(KeyState.NORMAL_SET, Color.BLACK);
        key.setContent(new Pair<Rect, AbsDrawable>(new Rect(left + 4, 4, left + 96, 96), label));
        key.setLabel(0, CellLabel.create(3, code));
        key.setBounds(left + 4, 4, left + 96, 96);
        key.setOnGridTouchEventListener(l);
        return key;
    }

    /**
     * The down time and the event time share one timestamp, and no meta state is set.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void keysDrawTheirLabelsAndTakeTheirTouches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> sent = new ArrayList<Integer>();
        // Serves as each key's press logic: down marks the grid pressed so its background switches
        // to the pressed colour, up clears that and records the key's label code, and every event
        // is reported as handled.
        OnGridTouchEventListener press = new OnGridTouchEventListener() {
            @Override
            public boolean onTouchEvent(Grid grid, MotionEvent e) {
                AnchorView k = (AnchorView) grid;
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    k.setPressed(true);
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    k.setPressed(false);
                    sent.add(k.getLabel(0).getCode());
                }
                return true;
            }
        };
        GridGroup row = new GridGroup(activity);
        row.setBounds(0, 0, 300, 100);
        row.setBackground(new SingleColorDrawable(Color.LTGRAY));
        String[] letters = {"Q", "W", "E"};
        for (int i = 0; i < 3; i++) {
            // The codes are 'q', 'r' and 's' for Q, W and E, because 'q' + i steps through the
            // characters.
            row.addGrid(key(activity, letters[i], 'q' + i, i * 100, press));
        }
        GridRootView root = new GridRootView(activity);
        root.setContentGrid(row);
        activity.setContentView(root);
        // Measuring at exactly 300x100 and laying out by hand gives the tree its size without
        // waiting for a real layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 100);
        assertTrue(row.getChildAt(1).isAttached());

        // x = 150 falls in the second slot (100..200), so W receives the press.
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 50));
        AnchorView w = (AnchorView) row.getChildAt(1);
        assertTrue(w.isPressed());
        Bitmap shot = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // (106,10) lies inside W's bounds 104..196, so it shows the pressed colour; (6,10) lies
        // inside Q's unpressed white key; (1,1) lies in the 4 px margin, where only the row's
        // light grey shows.
        assertEquals(Color.rgb(0x40, 0x80, 0xff), shot.getPixel(106, 10));
        assertEquals(Color.WHITE, shot.getPixel(6, 10));
        assertEquals(Color.LTGRAY, shot.getPixel(1, 1));
        // Counts pixels in Q's key area whose red channel is under 100; the white background has
        // red 255, so only the black label ink counts, and more than 20 such pixels shows the
        // label was drawn.
        int dark = 0;
        for (int x = 4; x < 96; x++) {
            for (int y = 4; y < 96; y++) {
                if (Color.red(shot.getPixel(x, y)) < 100) {
                    dark++;
                }
            }
        }
        assertTrue("label Q drawn", dark > 20);
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 50));
        assertFalse(w.isPressed());
        assertEquals(1, sent.size());
        // W is the second key, so its code is 'q' + 1 = 'r', and only the up event added a code.
        assertEquals((int) 'r', (int) sent.get(0));

        // The path is relative to the working directory; mkdirs creates target/ if it is missing.
        File png = new File("target/grid-keys.png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void horizontalListShowsOnlyItemsInViewAndScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListGrid<BaseAdapter> list = new HorizontalListGrid<BaseAdapter>(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }

            @Override
            public Grid getGrid(int position, Grid reused, GridGroup parent) {
                // Reuses the grid the list hands back when there is one; the tag records the
                // position so the test can tell which item each child shows.
                Grid g = reused != null ? reused : new Grid(parent.getContext());
                g.setTag(position);
                return g;
            }

            @Override
            public void measureChild(int position, Grid child, int w, int h) {
                // Every item is 50 px wide, so the 200 px list holds four whole items, or five
                // when one is partly scrolled in, hence the limit of five children.
                child.setMeasuredDimens(50, h);
            }
        });
        list.setBounds(0, 0, 200, 40);
        list.layout();
        assertEquals(0, list.getFirstPosition());
        assertTrue(list.getChildCount() <= 5);
        assertEquals(0, list.getChildAt(0).getTag());
        // A drag of 120 px to the left moves the list by more than two 50 px items; the test
        // expects true while the list can still move.
        assertTrue(list.trackMotionScroll(-120, 0));
        assertNotEquals(0, list.getFirstPosition());
        // After scrolling, the first child shows the item at the first position.
        assertEquals(list.getFirstPosition(), list.getChildAt(0).getTag());
        // the end of the list stops the scroll
        list.trackMotionScroll(-10000, 0);
        assertFalse(list.trackMotionScroll(-10, 0));
        assertEquals(9, list.getChildAt(list.getChildCount() - 1).getTag());

        // an animated scroll runs on until its end
        list.scrollToPosition(0);
        // Starting from position 0, 120 px over 50 px items is two whole items plus 20 px, so once
        // a second of main-looper time has run, item 2 is expected first.
        list.smoothScrollBy(120, 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getFirstPosition());
    }
}
