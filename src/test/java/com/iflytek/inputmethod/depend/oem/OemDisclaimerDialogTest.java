/*
 * Builds the authorize dialog on a started activity and records each listener call as a string, so
 * one final assertion checks both which calls came and their order.
 */
package com.iflytek.inputmethod.depend.oem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The OEM disclaimer dialog reports confirm with the box state, the link, and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class OemDisclaimerDialogTest {

    @Test
    public void confirmReportsTheCheckBoxAndBackCancels() {
        // setup takes the activity through create, start and resume, so the dialog has a window to
        // show on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        AlertDialog dialog = (AlertDialog) ImeOemCheckerUtil.createAuthorizeDialog(activity, new OnOemDialogActionListener() {
            @Override
            public void onConfirm(boolean isCheck) {
                events.add("confirm " + isCheck);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onWebtextClick() {
                events.add("link");
            }
        });
        dialog.show();
        ((CheckBox) dialog.findViewById(R.id.priv_auth_check)).setChecked(true);
        // The link is clicked before confirm, which is why link comes first in the expected
        // events.
        dialog.findViewById(R.id.priv_auth_decl).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the clicks run before the dialog is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        // The dialog is shown again because an AlertDialog button dismisses it; cancel, not a
        // button, is what must report onCancel.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[link, confirm true, cancel]", events.toString());
    }
}
