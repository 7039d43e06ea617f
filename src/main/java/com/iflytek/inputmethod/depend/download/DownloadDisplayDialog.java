/*
 * Turns status changes of downloads into messages for the user, and only for failures. Every other
 * status is ignored. Without a show listener, the error goes out as a forced toast. With one, an
 * alert dialog is built from the error code and title and handed to the listener to show. Its
 * retry button starts the same download again through the helper, using a flag rebuilt from the
 * observer info.
 */
package com.iflytek.inputmethod.depend.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadDialogShowListener;
import com.iflytek.inputmethod.main.R;

/**
 * Tells the user when a download started through a {@link DownloadHelper} fails: a dialog with
 * a retry button, shown through the caller's window when it gives a show listener, else a
 * toast.
 */
public class DownloadDisplayDialog {

    private final Context mContext;
    private final DownloadDialogShowListener mShowListener;
    private final DownloadHelper mHelper;

    public DownloadDisplayDialog(Context context, DownloadHelper helper) {
        this(context, null, helper);
    }

    public DownloadDisplayDialog(Context context, DownloadDialogShowListener showListener,
                                 DownloadHelper helper) {
        mContext = context;
        mShowListener = showListener;
        mHelper = helper;
    }

    /**
     * Called with each status change of a download the helper started.
     */
    public void onStatusChanged(final DownloadObserverInfo info) {
        // Only the ERROR status reaches the user; added, running and finished changes pass
        // silently, as does a null info.
        if (info == null || info.getStatus() != DownloadStatus.ERROR) {
            return;
        }
        int errorCode = info.getErrorCode();
        if (mShowListener == null) {
            // force is true so the toast shows even for codes that showDownloadToast drops
            // otherwise; with a null title the toast carries the message alone.
            DownloadUtils.showDownloadToast(mContext, errorCode, info.getTitle(), true);
            return;
        }
        // The type's name stands in for a missing title so the dialog always has one; the retry
        // below still passes the raw title, null included.
        String title = info.getTitle() != null ? info.getTitle()
                : DownloadUtils.getDefaultDownloadTitle(mContext, info.getType());
        Dialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(DownloadUtils.getErrorMessage(mContext, errorCode))
                .setPositiveButton(R.string.download_item_action_retry,
                        new DialogInterface.OnClickListener() {
                            // When the info carries no flag, one is rebuilt from its net type plus
                            // FLAG_VISIBLE, plus FLAG_RANGE for a ranged task; a nonzero stored
                            // flag is reused unchanged.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // an observer info carries the network bits, not the whole flag
                                int flag = info.getFlag() != 0 ? info.getFlag()
                                        : info.getNetType() | DownloadFlag.FLAG_VISIBLE
                                        | (info.isRange() ? DownloadFlag.FLAG_RANGE : 0);
                                DownloadExtraBundle extra = info.getExtra();
                                mHelper.download(info.getType(), info.getTitle(), info.getDesc(),
                                        info.getUrl(), info.getSpecifiedPath(), extra, flag);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The dialog is only created here; the listener decides how and where it is shown.
        mShowListener.showDialog(dialog);
    }
}
