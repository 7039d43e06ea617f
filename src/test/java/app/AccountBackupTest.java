/*
 * Tests AccountBackupManager under Robolectric, using java.lang.reflect.Proxy objects in place of
 * the assist service, its operation manager and the decoder. The first test saves two phrases and
 * runs a backup of kind 11. It then drains the main looper until the listener reports finish, and
 * checks the status order and the single recorded upload. The second test writes a user dictionary
 * and asks for a reload from a download file that was never created. It checks that the call fails
 * and that the dictionary's bytes are unchanged.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The account backup of the user phrases, as the keyboard's backup service runs it: the phrases
 * are exported and uploaded as backup kind 11 with their count, and the listener follows the
 * task (code 77) from running to done once the operation server accepts the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBackupTest {

    /**
     * Filled by the listener's callbacks in arrival order, as "code:flags" or "finish".
     */
    private final List<String> statuses = new ArrayList<String>();
    /**
     * One entry per upload call: the kind, the count, then the uploaded file's text.
     */
    private final List<String> uploads = new ArrayList<String>();
    /**
     * Captured when the manager registers, so the posted reply can answer through it.
     */
    private BlcOperationResultListener resultListener;

    @Test
    public void userPhrasesAreExportedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cast requires service 19 to be a BusinessHub. It is unregistered at the end of the
        // test.
        BusinessHub hub = (BusinessHub) ServiceRegistry.acquireService(app, 19);
        UserGroupList groups = new UserGroupList();
        UserGroupItem work = new UserGroupItem();
        work.name = "Work";
        groups.add(work);
        // Both phrases go into group 0 (Work), so the upload should carry a count of 2.
        groups.addPhrase(0, "On my way");
        groups.addPhrase(0, "Call you later");
        hub.getShapeData().saveUserPhrases(groups, null);

        // The assist process's operation manager: it records the upload and answers as the
        // server does when it stores one, at the upload's request type.
        final Handler main = new Handler(Looper.getMainLooper());
        IOperationManager operations = (IOperationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IOperationManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAlive":
                            return true;
                        case "registerOperationResultListener":
                            resultListener = (BlcOperationResultListener) args[0];
                            return null;
                        case "uploadBackupFile":
                            // Only the first path in the file list is read back.
                            String file = ((List<String>) args[0]).get(0);
                            uploads.add(args[1] + " " + args[2] + " "
                                    + new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
                            // The reply carries the request type that OperationManager maps kind
                            // 11 to, together with the 7 that the upload call returns.
                            final int type = OperationManager.getUploadBackupType((Integer) args[1]);
                            // The reply is posted rather than called directly, so it arrives after
                            // uploadBackupFile has returned, on the main looper that the test
                            // drains.
                            main.post(() -> {
                                BasicInfo stored = new BasicInfo();
                                stored.setStatusCode(BasicInfo.SUCCESS_CODE);
                                resultListener.onResult(0, stored, 7L, type);
                            });
                            return 7L;
                        default:
                            // Every other method does nothing. Methods returning long give 0L,
                            // because a null cannot unbox to long.
                            return method.getReturnType() == long.class ? 0L : null;
                    }
                });
        AssistProcessService assist = (AssistProcessService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssistProcessService.class},
                (proxy, method, args) -> "getOperationManager".equals(method.getName()) ? operations : null);

        AccountBackupManager backup = new AccountBackupManager(app, assist, hub, null, null);
        backup.registListener(new IRemoteAccountListener.Stub() {
            @Override
            public void onBackupStatus(int code, int flags, int retryCount) {
                statuses.add(code + ":" + flags);
            }

            @Override
            public void onRecoverStatus(int code, int flags, int retryCount) {
            }

            @Override
            public void onBackupFinish() {
                statuses.add("finish");
            }

            @Override
            public void onRecoverFinish() {
            }
        });
        backup.doBackup(new int[] {11});
        // Waits up to 900 rounds of 10 ms, about 9 s in all. Each round drains the main looper so
        // that posted work, including the upload reply, gets to run.
        for (int i = 0; i < 900 && !statuses.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The listener must see exactly two reports with flags 2, then one with flags 3, then
        // finish.
        assertEquals("[77:2, 77:2, 77:3, finish]", statuses.toString());
        assertEquals(1, uploads.size());
        // The entry starts with kind 11 and count 2, and everything after that is the exported
        // file's text.
        assertTrue(uploads.get(0), uploads.get(0).startsWith("11 2 "));
        assertTrue(uploads.get(0), uploads.get(0).contains("Call you later"));
        ServiceRegistry.unregisterService(app, 19);
    }

    @Test
    public void missingRecoverFileKeepsTheUserDictionary() throws Exception {
        // The recovered user dictionary's download is gone: the recovery fails and the user's
        // own dictionary stays as it was, instead of being reloaded and reported as restored.
        Application app = RuntimeEnvironment.getApplication();
        File dict = new File(ResourceFile.getUserDictFullName(app));
        dict.getParentFile().mkdirs();
        // The dictionary holds known bytes so that the last assertion can tell whether it was
        // touched.
        Files.write(dict.toPath(), "my words".getBytes(StandardCharsets.UTF_8));
        SmartDecode decode = (SmartDecode) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SmartDecode.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null);

        AccountBackupManager backup = new AccountBackupManager(app, null, null, decode, null);
        // Only a path is built here; this file is never created.
        String download = new File(app.getCacheDir(), "user_dict_recover.bin").getPath();

        assertFalse(backup.reloadUserDict(download, dict.getPath(), 4, false));
        assertEquals("my words", new String(Files.readAllBytes(dict.toPath()), StandardCharsets.UTF_8));
    }
}
