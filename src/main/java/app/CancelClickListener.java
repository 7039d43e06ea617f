/*
 * Handles the cancel button of the dialog built by MultiplePermissionsCheckListener by reporting
 * false through that listener's callback.
 */
package app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MultiplePermissionsCheckListener outer;

    CancelClickListener(MultiplePermissionsCheckListener listener) {
        outer = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.callback.onResult(false);
    }
}
