package app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.inputmethod.assist.AssistStart;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: a menu notice (show id 2002, with a picture) that the server stand-in
 * answers to the assist bundle's checks once the user has accepted the keyboard's privacy statement
 * is listed in the keyboard's notice popup when the logo key (the Menu key, -2) is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NoticePopupFromStartTest extends SwitchPanelCase {

    private LocalServer server;
    private AssistProcessService assist;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server stand-in is up before the keyboard starts, as the device's network is. */
    @Before
    @Override
    public void bindToAnEditor() {
        try {
            // the device's uid comes from the stats server's anonymous login
            server = serve();
            try (FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "notices.properties"))) {
                out.write(("notice.0.msgId=21\nnotice.0.typeId=1001\nnotice.0.showId=2002\n"
                        + "notice.0.title=Autumn skins\nnotice.0.prompt=Six new skins\n"
                        + "notice.0.picUrl=" + server.getFileUrl("skins.png") + "\n").getBytes(StandardCharsets.UTF_8));
            }
            assist = AssistStart.await();
            // the user has seen the Mode key's guide; the configuration allows notices and their ads
            RunConfig.setSwitchPannelGuideShown(true);
            Map<String, Integer> blc = new HashMap<String, Integer>();
            blc.put("010023", 1);
            blc.put("110087", 1);
            BlcConfig.setBlcConfig(blc);
            for (int i = 0; i < 300 && TextUtils.isEmpty(assist.getAppConfig().getUid()); i++) {
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.bindToAnEditor();
    }

    @Test
    public void menuNoticeIsListedByTheLogoKey() throws Exception {
        consent();
        // the user types on in another app: the assist bundle's checks fetch the notices
        EditorInfo mail = new EditorInfo();
        mail.packageName = "com.example.mail";
        mail.inputType = text.inputType;
        start(ime, method, editor, mail);
        for (int i = 0; i < 300 && assist.getNoticeManager().checkNoticeDataCntRealTime() == 0; i++) {
            settle();
        }
        tap(70, 70); // the logo key, cand.ini
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popNoticeListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Autumn skins", ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString());
    }

    @Test
    public void openLinkNoticeTappedInTheListIsSentToTheKeyboard() throws Exception {
        // a menu notice whose link opens an app (action 3042), and that app is installed
        try (FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "notices.properties"))) {
            out.write(("notice.0.msgId=22\nnotice.0.typeId=1001\nnotice.0.showId=2002\n"
                    + "notice.0.actionId=3042\nnotice.0.openUrl=notes://today\nnotice.0.title=Notes\n"
                    + "notice.0.prompt=Today's notes\nnotice.0.picUrl=" + server.getFileUrl("skins.png") + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.Today";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(IntentUtils.getUriIntent("notes://today", null), notes);
        // the assist bundle's checks last ran long ago
        AssistSettings.setLastCheckBlcTime(0);
        AssistSettings.setLastGetNotifyTime(0);
        consent();
        EditorInfo mail = new EditorInfo();
        mail.packageName = "com.example.mail";
        mail.inputType = text.inputType;
        start(ime, method, editor, mail);
        for (int i = 0; i < 300 && assist.getNoticeManager().checkNoticeDataCntRealTime() == 0; i++) {
            settle();
        }
        tap(70, 70); // the logo key
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popNoticeListView);
        // tapped in the list: the link goes to the keyboard's own receiver, which opens the app
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "launch_from_notice".equals(intent.getAction()) && "notes://today".equals(intent.getStringExtra("url"));
        }
        assertTrue(sent);
    }

    @Test
    public void themeNoticeDialogOpensTheTheme() throws Exception {
        // the server has a theme notice (show id 2003, action 3019) for theme 1234 instead
        try (FileOutputStream out = new FileOutputStream(new File(server.getDataDir(), "notices.properties"))) {
            out.write(("notice.0.msgId=22\nnotice.0.typeId=1001\nnotice.0.showId=2003\nnotice.0.actionId=3019\n"
                    + "notice.0.clientId=1234\nnotice.0.title=Autumn skin\nnotice.0.prompt=Try it now\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // notices were never fetched on this device (the settings outlive a test in this process)
        AssistSettings.remove("last_check_blc_time");
        AssistSettings.remove("last_get_notify_time");
        consent();
        EditorInfo mail = new EditorInfo();
        mail.packageName = "com.example.mail";
        mail.inputType = text.inputType;
        start(ime, method, editor, mail);
        for (int i = 0; i < 300 && !assist.getNoticeManager().isMenuItemExist(2003); i++) {
            settle();
        }
        // typing goes on in the next field: the notice comes as a dialog, the user confirms
        start(ime, method, editor, mail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1234L, settings.getLongExtra("ClassiflyThemeId", 0));
    }
}
