/*
 * Starts an ad app download when the dialog is clicked. The dialog is dismissed first. Then the
 * item's download-start tracking URLs are reported, and a download of the item's action parameter
 * is started with a localized title and description taken from the processor's context.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.ad.entity.AdProcessor;
import com.iflytek.inputmethod.blc.entity.NetAdInfoItem;
import com.iflytek.inputmethod.depend.ad.AdUtils;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.dependency.R;

public class DownloadAdDialogListener implements DialogInterface.OnClickListener {
	final AdProcessor processor;
	final NetAdInfoItem item;
	final DownloadHelper downloadHelper;

	public DownloadAdDialogListener(final AdProcessor processor, final NetAdInfoItem item, final DownloadHelper helper) {
		this.processor = processor;
		this.item = item;
		this.downloadHelper = helper;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Dismissal comes before this check, so the dialog closes even when there is no item to
		// download.
		if (item == null) {
			return;
		}
		// download start url
		processor.reportUrls(item.getDownStartsUrls());
		// The action parameter passed here is the same value RemoveAdDialogListener passes to
		// remove, so both dialogs refer to the download by it.
		downloadHelper.download(8, AdProcessor.getContext(processor).getString(R.string.downloadType_mmp_application),
				AdProcessor.getContext(processor).getString(R.string.downloadType_mmp_application_desc), item.getActionParam(), DownloadUtils.getDownloadPath(),
				AdUtils.getExtra(item), 262155);
	}
}
