/*
 * Runnable that checks, with the shared handler's app context, whether offline speech is supported
 * and whether the given AitalkInfo calls for a resource update. If both hold, it adds an
 * OFFLINE_SPEECH notice to the assist service's notice manager, with a localized prompt and the
 * info's update description as detail.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.main.R;

class AitalkUpdateTask implements Runnable {
    final BlcAlertHandler handler;
    final AitalkInfo info;

    AitalkUpdateTask(BlcAlertHandler alert, AitalkInfo obj) {
        this.handler = alert;
        this.info = obj;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d("BlcAlertHandler", "handleAitalkRes");
        }
        // The support check runs first, so checkAitalkResUpdate is consulted only on devices that
        // support offline speech.
        if (SpeechHelper.isSupportOfflineSpeech(handler.appContext)
                && SpeechHelper.checkAitalkResUpdate(handler.appContext, info)) {
            // handler.assistService is read with no null test, so it must be set before this task
            // runs; only a null notice manager is tolerated.
            NoticeManager noticeManager = handler.assistService.getNoticeManager();
            if (noticeManager != null) {
                NoticeItem item = new NoticeItem();
                item.setPrompt(handler.appContext
                        .getString(R.string.offline_speech_update_prompt));
                item.setDetail(info.getUpdateDesc());
                item.setKeyCode(-43);
                item.setType(NoticeType.OFFLINE_SPEECH);
                item.setShowId(2004);
                noticeManager.addNoticeData(item);
            }
        }
    }

}
