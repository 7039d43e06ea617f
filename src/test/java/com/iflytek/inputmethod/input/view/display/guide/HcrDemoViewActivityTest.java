/*
 * Robolectric test of the handwriting guide demo screen. It starts the activity with a remind text
 * and a 300 by 120 size, then advances the main looper 200 ms so the panel gets built. It checks
 * that the panel sits directly under R.id.main and shows the remind text in exactly one view.
 * Clicking the panel's "Got it" button must finish the activity.
 */
package com.iflytek.inputmethod.input.view.display.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import app.HcrGuidePanel;

/**
 * The handwriting guide's demo screen builds its panel once laid out, shows the guide's text and
 * closes on "Got it".
 */
@RunWith(RobolectricTestRunner.class)
public class HcrDemoViewActivityTest {

    @Test
    public void demoShowsThePanelAndClosesOnGotIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HcrDemoViewActivity.class);
        intent.putExtra("remindText", "write here");
        intent.putExtra("width", 300);
        intent.putExtra("height", 120);
        HcrDemoViewActivity activity = Robolectric.buildActivity(HcrDemoViewActivity.class, intent).setup().get();
        // the panel is built once the screen has been laid out (checked every 50 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Read through a static accessor on the activity; null here would mean the panel was not
        // built within the 200 ms.
        HcrGuidePanel panel = HcrDemoViewActivity.getGuidePanel(activity);
        assertNotNull(panel);
        assertTrue(panel.getParent() == activity.findViewById(R.id.main));
        ArrayList<View> found = new ArrayList<View>();
        panel.findViewsWithText(found, "write here", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the remind text.
        assertEquals(1, found.size());

        String gotIt = activity.getString(R.string.hcr_guide_demoview_button_known);
        // findViewsWithText appends to the list, so it is emptied before the second search.
        found.clear();
        panel.findViewsWithText(found, gotIt, View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        assertTrue(activity.isFinishing());
    }
}
