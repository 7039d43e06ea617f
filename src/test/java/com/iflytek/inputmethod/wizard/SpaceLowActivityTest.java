package com.iflytek.inputmethod.wizard;

import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8 (low storage): the notice says storage is low and a tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceLowActivityTest {

    @Test
    public void tellsStorageIsLowAndClosesOnTap() {
        SpaceLowActivity activity = Robolectric.buildActivity(SpaceLowActivity.class).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.activity_space_low);
        assertEquals(activity.getString(R.string.http_error_space_not_enough),
                ((TextView) root.getChildAt(0)).getText().toString());
        root.performClick();
        assertTrue(activity.isFinishing());
    }
}
