/*
 * Keeps the shared selected array in step with the dialog's checkboxes, so the confirm listener
 * later sees which dig words are still ticked.
 */
package app;

import android.content.DialogInterface;

class DigMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final SpeechDigController controller;
	final boolean[] selected;

	 DigMultiChoiceListener(SpeechDigController controller, boolean[] selected) {
		this.controller = controller;
		this.selected = selected;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

}
