/*
 * Handles the confirm button of the dig-word dialog. It copies each dig entry whose checkbox is
 * still ticked into the output list, then uploads that list through the controller's speech input.
 */
package app;

import android.content.DialogInterface;

import java.util.ArrayList;

class DigConfirmListener implements DialogInterface.OnClickListener {
	final SpeechDigController controller;
    final int size;
    final boolean[] selected;
    final ArrayList validData;
    final ArrayList digData;
    DigConfirmListener(SpeechDigController controller, int i, 
    		boolean[] selected, ArrayList validData, ArrayList digData) {
		this.controller = controller;
        size = i;
        this.selected = selected;
        this.validData = validData;
        this.digData = digData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index i of selected matches index i of digData, because the controller builds both from
		// the same list in the same order.
		for (int i = 0; i < size; i++) {
            if (selected[i]) {
                validData.add(digData.get(i));
            }
        }
        SpeechHelper2.uploadDigData(controller.asrInput, validData);
	}

}
