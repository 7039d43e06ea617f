/*
 * Cancels an ad app download on a dialog click: it dismisses the dialog and then removes the
 * download named by the item's action parameter.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.depend.download.DownloadHelper;

public class RemoveAdDialogListener implements DialogInterface.OnClickListener {
	final AdProcessor processor;
	final DownloadHelper downloadHelper;
	final NetAdInfoItem item;

	public RemoveAdDialogListener(final AdProcessor processor, final DownloadHelper helper, final NetAdInfoItem item) {
		this.processor = processor;
		this.downloadHelper = helper;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The item is used here with no null check, so it must be non-null or this call throws
		// after the dialog is dismissed.
		downloadHelper.remove(item.getActionParam());
	}
}
