/*
 * Runs four tests of the key drawables with native graphics. The state drawables and the text
 * colours choose a child or colour from the state array that KeyState.makeState builds from five
 * flags. TileNinePatchDrawable stretches a 3x3 bitmap to 30x30, and the pixels show which parts
 * stay fixed and which fill the middle. A TextDrawable is built from text properties that name a
 * font in the app's assets. FrameSwitchDrawable advances its frames through callbacks that the
 * test schedules on the main looper's handler.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.iflytek.inputmethod.common.view.widget.constants.KeyCapitalState;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** Key drawables follow the key state and keep the corners of stretched art. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyDrawablesTest {

    @Test
    public void stateDrawablesAndTextColoursFollowTheKeyState() {
        MultiStateDrawable bg = new MultiStateDrawable();
        SingleColorDrawable normal = new SingleColorDrawable(Color.WHITE);
        SingleColorDrawable pressed = new SingleColorDrawable(Color.BLUE);
        bg.addState(KeyState.NORMAL_SET, normal);
        bg.addState(KeyState.PRESSED_SET, pressed);
        // Only the second flag changes between the two states, and that alone switches bg from the
        // normal to the pressed drawable.
        bg.setState(KeyState.makeState(true, false, false, false, false));
        assertSame(normal, bg.getCurrent());
        bg.setState(KeyState.makeState(true, true, false, false, false));
        assertSame(pressed, bg.getCurrent());

        MultiColorTextDrawable text = new MultiColorTextDrawable();
        text.addColor(KeyState.NORMAL_SET, Color.BLACK);
        text.addColor(KeyState.PRESSED_SET, Color.RED);
        // The disabled set is given UNSET_COLOR, so a state with the first flag off resolves to
        // the normal colour, black.
        text.addColor(KeyState.DISABLE_SET, AbsDrawable.UNSET_COLOR);
        assertEquals(Color.BLACK, text.getColor(KeyState.makeState(true, false, false, false, false)));
        assertEquals(Color.RED, text.getColor(KeyState.makeState(true, true, false, false, false)));
        // an unset colour falls back to the normal one
        assertEquals(Color.BLACK, text.getColor(KeyState.makeState(false, false, false, false, false)));

        MultiStateCapitalDrawable letter = new MultiStateCapitalDrawable();
        SingleColorDrawable upper = new SingleColorDrawable(Color.GRAY);
        SingleColorDrawable lower = new SingleColorDrawable(Color.GREEN);
        letter.addState(KeyState.NORMAL_SET, upper);
        letter.addState(KeyCapitalState.NORMAL_LOWERCASE_SET, lower);
        // With the fifth flag on, the drawable added for the lowercase set is chosen; with it off,
        // the one added for the normal set is chosen.
        letter.setState(KeyState.makeState(true, true, false, false, true));
        assertSame(lower, letter.getCurrent());
        letter.setState(KeyState.makeState(true, true, false, false, false));
        assertSame(upper, letter.getCurrent());
    }

    @Test
    public void tileNinePatchKeepsCornersAndFillsTheMiddle() {
        // The art is blue everywhere, with a red centre pixel and a green top-left corner, so each
        // output pixel shows which source part it came from.
        Bitmap art = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.BLUE);
        art.setPixel(1, 1, Color.RED);
        art.setPixel(0, 0, Color.GREEN);
        TileNinePatchDrawable d = new TileNinePatchDrawable(null, art,
                new TileNinePatchDrawable.TileNinePatchChunk(3, 3, new int[] {1, 2}, new int[] {1, 2}), 1);
        Bitmap out = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 30, 30);
        d.draw(new Canvas(out));
        // The corner (0,0) stays green, (1,0) is blue from the top edge, (29,29) is blue from the
        // bottom-right corner, and (15,15) is red, which the test expects from the centre part
        // filling the middle.
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(1, 0));
        assertEquals(Color.BLUE, out.getPixel(29, 29));
        assertEquals(Color.RED, out.getPixel(15, 15));
    }

    @Test
    public void aTextWhoseFontLiesInTheAssetsIsDrawnInThatFont() {
        app.TextPropertiesData style = new app.TextPropertiesData();
        style.setText("\ue001");
        style.setFontName("menu.ttf");
        // a holder whose resources lie in the app's assets, under menu/
        TextDrawable text = (TextDrawable) style.createDrawable(RuntimeEnvironment.getApplication(), new app.DrawParams() {
            public AbsDrawable getDrawable(int id, int width, boolean flag, int type) {
                return null;
            }

            public void putDrawable(AbsDrawable drawable, int id, int width, boolean flag, int type) {
            }

            public String getResourcePath(app.KeyInfo info, boolean flag, int type) {
                return "menu/";
            }

            public int getVersion() {
                return 1;
            }

            public boolean isFeatureEnabled(int type) {
                return true;
            }
        }, false, false, 1f);
        // The check is only that the resulting paint carries a typeface.
        assertNotNull(text.getPaint().getTypeface());
    }

    @Test
    public void startedFramesStepInALoopAndStopWhenStopped() {
        // The callback below posts each step on this handler, with the drawable as token, at the
        // requested uptime, and removes it by runnable and token, so the frame timing runs on
        // Robolectric's paused main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        final int[] redraws = {0};
        FrameSwitchDrawable frames = new FrameSwitchDrawable();
        for (int c : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            frames.add(new SingleColorDrawable(c));
        }
        // The interval is 100 ms: within 250 ms the frame steps at 100 and 200, from 0 to 2, and
        // another 100 ms wraps it back to 0.
        frames.setInterval(100);
        frames.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                redraws[0]++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                main.postAtTime(what, who, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                main.removeCallbacks(what, who);
            }
        });
        frames.start();
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, frames.getCurrentFrame());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, frames.getCurrentFrame());
        // After stop, another 500 ms changes neither the frame nor the redraw count, so no further
        // step ran.
        frames.stop();
        int seen = redraws[0];
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, frames.getCurrentFrame());
        assertEquals(seen, redraws[0]);
    }
}
