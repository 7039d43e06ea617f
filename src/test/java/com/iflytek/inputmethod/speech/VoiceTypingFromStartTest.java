package com.iflytek.inputmethod.speech;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.media.AudioRecord;

import com.iflytek.common.lib.permission.PermissionFactory;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice typing from the program's start: the speech key on the keyboard FlyIME shows
 * waits behind the privacy statement and the microphone permission, then records, the
 * speechengine bundle's SpeechDecode recognizes (MSC stand-in: key tones) and the text is committed into the editor.
 * A recorder that fails brings the permission guide, which names the security apps that the server lists.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTypingFromStartTest {

    private SpeechKeyboard keyboard;

    @Before
    public void start() throws Exception {
        keyboard = new SpeechKeyboard();
    }

    @After
    public void stop() {
        keyboard.stop();
    }

    @Test
    public void speechKeyTypesTheSpokenText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.RECORD_AUDIO");
        keyboard.speak("42");
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        // without the microphone permission the request comes instead of recording
        AlertDialog ask = SpeechKeyboard.latestDialog();
        assertEquals(app.getString(R.string.request_record_permission_title), shadowOf(ask).getTitle());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SpeechKeyboard.idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", keyboard.editor.getText().toString());

        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        keyboard.press(-1064);
        // the speech panel (layout type 512) shows with its keys: Done stops the recording
        assertTrue(keyboard.showsKey(-1081));
        assertEquals("42", keyboard.waitForText("42", 60000));
    }

    @Test
    public void failingRecorderBringsTheGuideNamingTheSecurityApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the guide is one per process: a test before may have left one with its own apps
        PermissionFactory.release();
        // two security apps on the phone, that the server lists, both holding back the microphone
        File data = keyboard.server.getDataDir();
        data.mkdirs();
        Files.write(new File(data, "getpermissionapps.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<result><status>000000</status><descinfo>2 apps</descinfo><softs>"
                + "<soft><id>a1</id><name>Guard</name><pkgname>com.example.guard</pkgname></soft>"
                + "<soft><id>a2</id><name>Shield</name><pkgname>com.example.shield</pkgname></soft>"
                + "</softs></result>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "permissionconfigs.properties").toPath(),
                "a1.record.type=ASK\na2.record.type=DENY\n".getBytes(StandardCharsets.UTF_8));
        for (String pkg : new String[] {"com.example.guard", "com.example.shield"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        BlcConfig.setBlcConfig(Collections.singletonMap("110049", 1));
        // the microphone stops as soon as it is read
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(final AudioRecord record) {
                return new ShadowAudioRecord.AudioRecordSource() {
                    @Override
                    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                        record.stop();
                        return 0;
                    }
                };
            }
        });
        keyboard.press(-1064);
        SpeechKeyboard.acceptPrivacyStatement();
        // the first failure asks the server for the security apps, which are not known yet
        waitForDialog(app.getString(R.string.permission_failure_reason)).dismiss();
        keyboard.press(-1064);
        AlertDialog guide = waitForDialog(app.getString(R.string.permission_management_title_tip));
        String message = shadowOf(guide).getMessage().toString();
        assertTrue(message, message.contains("Guard") && message.contains("Shield"));
    }

    /** Waits (bounded) for a dialog with the title to show. */
    private static AlertDialog waitForDialog(String title) throws Exception {
        for (int i = 0; i < 1200; i++) {
            Dialog dialog = ShadowAlertDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
            SpeechKeyboard.run(50);
        }
        throw new AssertionError("no dialog " + title);
    }
}
