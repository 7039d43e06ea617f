/*
 * Sends one resource-file request from a background thread and stores its id in the owner. The
 * owner both receives the result and uses that id to hold back a second request.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;

class AitalkCheckTask implements Runnable {

    final AitalkResFileChecker owner;

    AitalkCheckTask(AitalkResFileChecker ownerHelper) {
        owner = ownerHelper;
    }

    @Override
    public void run() {
        if (Logging.isDebugLogging()) {
            Logging.d(AitalkResFileChecker.TAG, "checkAitalk");
        }
        Context context = owner.bundleContext.getApplicationContext();
        // The owner is passed as the result listener, so the answer comes back through its
        // onResult.
        owner.requestManager = new PbRequestManager(owner.logger, owner.appConfig, context, owner);
        int type = SpeechHelper.getAitalkChildType(context);
        owner.pendingRequestId = owner.requestManager.getResFile(
                UrlAddresses.getUrlNonblocking("operationblc"), 13, "", type);
    }

}
