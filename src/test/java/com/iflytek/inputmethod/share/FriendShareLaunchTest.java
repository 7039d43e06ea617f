/*
 * Checks two routes into FriendShareActivity. A MusicKeyboardCallback built with null yields an
 * intent carrying content, link, title and a one-entry type array, and the image path is left out
 * because that file does not exist. That same intent then builds the activity against one
 * registered text-sending app, and the activity's grid must list at least one app. Pressing -8 on
 * a SpeechKeyboard must also start the activity.
 */
package com.iflytek.inputmethod.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import app.MusicKeyboardCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A share asked for by a keyboard plugin opens the share dialog with its text, link and title.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendShareLaunchTest {

    @Test
    public void pluginShareOpensTheShareDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicKeyboardCallback callback = new MusicKeyboardCallback(null);

        callback.launchShareActivity(app, ShareUtils.TYPE_TEXT, "a song", "http://127.0.0.1/song", "/no/such.png", "Songs");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a song", intent.getStringExtra("friend_share_content"));
        assertEquals("http://127.0.0.1/song", intent.getStringExtra("friend_share_url"));
        assertEquals("Songs", intent.getStringExtra("wx_friend_share_title"));
        assertArrayEquals(new String[] {ShareUtils.TYPE_TEXT}, intent.getStringArrayExtra("share_intent_types"));
        // a picture that is not on the device is not offered
        assertEquals(null, intent.getStringExtra("share_image_path"));

        // the dialog lists the messaging app, one of the apps it offers
        ComponentName chat = new ComponentName("com.android.mms", "com.android.mms.ComposeActivity");
        // Registered before the activity is built, so the package manager already knows the
        // messaging app and its ACTION_SEND filter for TYPE_TEXT during setup.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(ShareUtils.TYPE_TEXT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, filter);
        FriendShareActivity dialog = Robolectric.buildActivity(FriendShareActivity.class, intent).setup().get();
        // The dialog stays open when given this intent and a matching app; the grid count then
        // shows it found that app.
        assertFalse(dialog.isFinishing());
        GridView apps = (GridView) dialog.findViewById(com.iflytek.inputmethod.main.R.id.friend_share_grid_view);
        assertTrue(apps.getAdapter().getCount() > 0);
    }

    /** From the start: the keyboard's share command (the menu's share item) opens the dialog. */
    @Test
    public void keyboardShareCommandOpensTheShareDialog() throws Exception {
        com.iflytek.inputmethod.speech.SpeechKeyboard keyboard = new com.iflytek.inputmethod.speech.SpeechKeyboard();
        // The finally block stops the keyboard even when the press or an assertion throws.
        try {
            keyboard.press(-8);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FriendShareActivity.class.getName(), intent.getComponent().getClassName());
        } finally {
            keyboard.stop();
        }
    }
}
