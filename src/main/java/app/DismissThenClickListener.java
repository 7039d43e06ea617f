/*
 * Dialog click listener that dismisses the dialog first and then forwards the same click to an
 * optional wrapped listener.
 */
package app;

import android.content.DialogInterface;

public final class DismissThenClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;

    public DismissThenClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because dismissal comes first, the wrapped listener sees a dialog already dismissed; a
        // null wrapped listener leaves only the dismiss.
        dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }
    }
}
