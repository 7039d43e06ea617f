/*
 * Routes emoticon panel actions by integer code: setting the share type, logging stat codes,
 * confirming deletion of a custom emoticon in a dialog, launching the add screen, sharing a bitmap
 * and collecting an online emoticon. Most work goes through the share controller taken from
 * emoticonController, while tabController switches or refreshes tabs and imeShow shows dialogs,
 * toasts and activities. Sharing saves the bitmap on a background thread into the share cache
 * under an MD5 name, and only the newest ShareImageTask may publish its file URI. Deletion and
 * collection report back through FinishListener callbacks that show toasts and update RunConfig
 * flags.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.share.AppInfo;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.inputmethod.share.ShareHelper;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.List;

public class EmoticonActionHandler {
    /**
     * The only MIME type used when shareImage asks which apps can share.
     */
    private static final String[] MIME_TYPES = { "text/plain" };
    
    private Context context;
    IImeShow imeShow;
    SearchResultListener emoticonController;
    MainViewHost tabController;
    
    /**
     * Counts shareImage calls, and the parity of the count picks the default share text.
     */
    private int clickCount = 0;
    /**
     * Holds the latest background save. Each new share cancels and replaces it, so a stale save
     * cannot set the URI.
     */
    private ShareImageTask shareTask;

    private AssistProcessService assistService;

    public EmoticonActionHandler(Context context, IImeShow imeShow, MainViewHost candidatePanel, 
            SearchResultListener emoticonController) {
        this.context = context;
        this.emoticonController = emoticonController;
        this.tabController = candidatePanel;
        this.imeShow = imeShow;
    }

    /**
     * Every path returns true, including action codes with no case. param must have the type that
     * each case casts it to, and for code 1 it must be a non-null Boolean.
     */
    public boolean handleAction(int action, int subaction, Object param) {
        switch(action) {
        case 0:{
            emoticonController.getShareController().setType(subaction);
            // Subaction 10 also records in RunConfig that a custom emoticon has been used.
            if(subaction == 10) {
                RunConfig.setEmoticonHasUseCustom(true);
            }
            return true;
        }

        case 1:{
            boolean color = (Boolean) param;
            if (color) {
                collectStatLog("1192", 1);
            } else {
                collectStatLog("1193", 1);
            }
            break;
        }

        case 2:{
            SymbolData data = (SymbolData)param;
            showDeleteDialog(data);
            break;
        }

        case 3:{
            collectStatLog("1188", 1);
            imeShow.launchActivity(new Intent(context, EmoticonAddActivity.class));
            break;
        }

        case 6:{
            shareImage((Bitmap)param);
            break;
        }

        case 5:{
            tabController.showTab(6);
            break;
        }

        case 8:{
            // The package name itself is logged as the stat key before tab 11 is shown.
            String packageName = (String) param;
            collectStatLog(packageName, 1);
            tabController.showTab(11);
            break;
        }

        case 10:{
            collectEmoticon((OnlineEmoticonRecord) param);
            break;
        }
        }

        return true;
    }

    /**
     * Builds a scrollable confirm dialog that names the item's content. The answer is handled by
     * DeleteConfirmListener.
     */
    private void showDeleteDialog(final SymbolData item) {
        Dialog dialog = DialogUtils.createScrollTextDialog(context, context.getString(
                R.string.emoticon_delete_title),
                context.getString(R.string.emoticon_delete_tip, item.getContent()),
                new DeleteConfirmListener(item), context.getString(R.string.emoticon_delete),
                context.getString(R.string.emoticon_cancel));
        imeShow.showDialog(dialog, false);
    }

    private class DeleteConfirmListener implements OnClickListener {
        private final SymbolData emoticon;

        DeleteConfirmListener(SymbolData item) {
            this.emoticon = item;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button logs and asks the share controller to remove the content.
            // The outcome arrives later in DeleteResultCallback.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                collectStatLog("1191", 1);
                emoticonController.getShareController().checkApp(emoticon.getContent(),
                        new DeleteResultCallback());
            }
        }

        private class DeleteResultCallback implements FinishListener {
            @Override
            public void onFinish(Object obj) {
                Boolean result = (Boolean) obj;
                onDeleteResult(result);
            }

            public void onDeleteResult(Boolean success) {
                // A null result fails this check just like false, because
                // Boolean.TRUE.equals(null) is false. Success records a delete operation in
                // RunConfig and sends event 4194304 to the tab host.
                if (Boolean.TRUE.equals(success)) {
                    imeShow.showToastTip(R.string.emoticon_custom_delete_success);
                    RunConfig.setEmoticonHasDeleteOperation(true);
                    tabController.sendEvent(4194304, null);
                } else {
                    imeShow.showToastTip(R.string.doutu_remove_fail_tip);
                }
            }
        }
    }

    private void collectStatLog(String str, int count) {
        LogAgent.collectStatLog(str, count);
    }

    /**
     * Saves the bitmap to the share cache and publishes its file URI unless cancelled. cancel and
     * the final check both lock the task, so once cancel has returned, this task can no longer set
     * the URI.
     */
    private class ShareImageTask implements Runnable {
        private Bitmap bitmap;
        private volatile boolean cancelled;

        ShareImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (!cancelled) {
                // Because id is null, the file name is the MD5 of the current time in
                // milliseconds.
                String imageName = getMd5OrFallback("" + System.currentTimeMillis(), null);
                BitmapUtils.saveBitmapToFile(bitmap, ShareHelper.getAsyncImageShareCachePath(),
                        imageName, true);
                // The URI is published only for a file that exists and is non-empty, so a failed
                // save leaves the URI null, as shareImage set it.
                if (!TextUtils.isEmpty(imageName)) {
                    File file = new File(ShareHelper.getAsyncImageShareCachePath() + imageName);
                    synchronized (this) {
                        if (file.exists() && file.length() > 0 && !cancelled) {
                            emoticonController.getShareController().setImageUri(Uri.fromFile(file));
                        }
                    }
                }
            }
        }

        public synchronized void cancel() {
            cancelled = true;
        }
    }

    /**
     * Cancels any earlier save, clears the old URI, and starts a new save only for a non-null
     * bitmap, then shows tab 6 while the save runs. The content alternates between two default
     * texts: the first call gives A, the second B, the third A again. When share apps are found,
     * the content and app infos are set before refreshTab(11) and cleared right after it.
     * Otherwise an error toast is shown.
     */
    private void shareImage(Bitmap bitmap) {
        if (shareTask != null) {
            shareTask.cancel();
            shareTask = null;
        }

        ++clickCount;

        collectStatLog("1191", 1);
        // Cleared first, so a null bitmap or a slow save never leaves the previous image's URI in
        // place.
        emoticonController.getShareController().setImageUri((Uri) null);
        if (bitmap != null) {
            shareTask = new ShareImageTask(bitmap);
            AsyncExecutor.execute(shareTask);
        }

        tabController.showTab(6);

        if (clickCount % 2 == 1) {
            emoticonController.getShareController().setContent(context.getString(R.string.emoticon_share_def_text_A));
        } else {
            emoticonController.getShareController().setContent(context.getString(R.string.emoticon_share_def_text_B));
        }

        ShareAppInfos shareAppInfos = new ShareAppInfos(context);
        shareAppInfos.getAppInfData(MIME_TYPES, null, true,
                true);
        emoticonController.getShareController().setAppInfos(shareAppInfos);

        List<AppInfo> appInfs = shareAppInfos.getAllShareApps();

        if (appInfs != null && appInfs.size() > 0) {
            tabController.refreshTab(11);
            emoticonController.getShareController().setContent((String) null);
            emoticonController.getShareController().setAppInfos((ShareAppInfos) null);
        } else {
            imeShow.showToastTip(R.string.setting_recommend_error_toast);
        }
    }

    public void setAssistProcessService(AssistProcessService service) {
        this.assistService = service;
    }

    /**
     * Returns the MD5 of id when id is non-null and its encoding is non-null. Otherwise it returns
     * the MD5 of value, or null when value is null too.
     */
    public static String getMd5OrFallback(String value, String id) {
        // computing the cache name.
        String cacheName = null;
        if (id != null) {
            cacheName = Md5Utils.md5Encode(id);
        }

        if (cacheName == null) {
            if (value != null) {
                cacheName = Md5Utils.md5Encode(value);
            }
        }

        return cacheName;
    }

    /**
     * Ignores a null controller or record. Otherwise the share controller saves the record's
     * status and reports back to CollectResultCallback.
     */
    private void collectEmoticon(OnlineEmoticonRecord emoticon) {
        if (emoticonController != null && emoticon != null) {
            emoticonController.getShareController().saveStatus(emoticon,
                    new CollectResultCallback(emoticon));
        }
    }

    private class CollectResultCallback implements FinishListener {

        private final OnlineEmoticonRecord emoticon;

        public CollectResultCallback(OnlineEmoticonRecord emoticon) {
            this.emoticon = emoticon;
        }

        @Override
        public void onFinish(Object obj) {
            Boolean result = (Boolean) obj;
            onCollectResult(result);
        }

        /**
         * Only a record whose status is 1 reacts. The tip shows while the stored count is below 3:
         * counts 0, 1 and 2 show it and store 1, 2 and 3, so it appears at most three times. The
         * stat code is logged for every record with status 1.
         */
        public void onCollectResult(Boolean success) {
            if (emoticon.getStatus() == 1) {
                int times = RunConfig.getOnlineEmoticonCollectTimes();
                if (times < 3) {
                    imeShow.showToastTip(R.string.emoticon_collect_tips);
                    RunConfig.setOnlineEmoticonCollectTimes(++times);
                }
                LogAgent.collectStatLog("1324", 1);
            }
        }
    }

}
