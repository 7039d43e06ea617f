/*
 * One Robolectric test types into the emoticon field and checks that submit is enabled only while
 * there is text. It also checks that the counter shows the length over 200 and turns red once the
 * limit is reached.
 */
package com.iflytek.inputmethod.input.view.display.expression.emoticon.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a custom emoticon: save stays off until something is typed, and the counter turns red
 * at 200 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class EmoticonAddActivityTest {

    @Test
    public void counterAndSaveFollowTheText() {
        EmoticonAddActivity activity = Robolectric.setupActivity(EmoticonAddActivity.class);
        EditText content = (EditText) activity.findViewById(R.id.emoticon_content);
        TextView count = EmoticonAddActivity.getCountView(activity);
        assertFalse(EmoticonAddActivity.getSubmitButton(activity).isEnabled());

        content.setText("(^_^)");
        assertTrue(EmoticonAddActivity.getSubmitButton(activity).isEnabled());
        // "(^_^)" is five characters, hence "5/200".
        assertEquals("5/200", count.getText().toString());

        StringBuilder longText = new StringBuilder();
        // Exactly 200 characters, the counter's limit.
        for (int i = 0; i < 200; i++) {
            longText.append('a');
        }
        content.setText(longText);
        assertEquals(Color.RED, count.getCurrentTextColor());

        // Clearing the field must disable submit again.
        content.setText("");
        assertFalse(EmoticonAddActivity.getSubmitButton(activity).isEnabled());
    }
}
