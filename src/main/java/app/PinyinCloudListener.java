/*
 * Saves the pinyin cloud setting picked in a list dialog, parsing the chosen item's string in
 * values as an integer, then dismisses the dialog.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class PinyinCloudListener implements DialogInterface.OnClickListener {
    final FunctionKeyHandler handler;
    final String[] values;

    PinyinCloudListener(FunctionKeyHandler handler, String[] values) {
        this.handler = handler;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Settings.setPinyinCloud(Integer.parseInt(this.values[which]));
        dialog.dismiss();
    }
}
