package app;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.FlyIME;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 from the start: the keyboard's translate manager (English to Chinese, as the menu's
 * choice sets it) sends the text of its bar to the server stand-in and puts the answer into the
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateFromStartTest {

    @Test
    public void barTextIsTranslatedByTheServer() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        new File(root, "data").mkdirs();
        Files.write(new File(root, "data/translate.txt").toPath(),
                "en\tzh\thello\t\u4f60\u597d\n".getBytes(StandardCharsets.UTF_8));
        LocalServer server = new LocalServer(root);
        server.start();
        try {
            FlyIME ime = Robolectric.buildService(FlyIME.class).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            // the main bundle may still be starting on a worker thread: the proxy comes once published
            for (int i = 0; i < 3000 && ReflectionHelpers.getField(ime, "imeProxy") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            UrlAddresses.setUrlForServer("operationblc", server.getBaseUrl() + "/operationblc");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            EditText editor = new EditText(host);
            host.setContentView(editor);
            EditorInfo info = new EditorInfo();
            info.packageName = "com.example.editor";
            InputMethod method = ime.onCreateInputMethodInterface();
            method.bindInput(new InputBinding(editor.onCreateInputConnection(info), null, 1000, 1000));
            method.startInput(editor.onCreateInputConnection(info), info);
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(ime.onCreateInputView());
            ime.onStartInputView(info, false);
            shadowOf(Looper.getMainLooper()).idle();

            TranslateModeManager translate = ((ImeManager) FIGI.getBundleContext()
                    .getServiceSync(ImeProxy.class.getName())).getTranslateModeManager();
            translate.setTranslateMode(1);
            translate.afterTextChanged(new SpannableStringBuilder("hello"));
            for (int i = 0; i < 300 && editor.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals("\u4f60\u597d", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
