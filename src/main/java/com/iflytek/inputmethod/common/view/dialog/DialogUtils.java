/*
 * Static factories for the app's dialogs, none of which shows the dialog it returns. Most build an
 * AlertDialog.Builder through builder(), which sets the title only when it is non-null, then add
 * buttons through buttons(), which adds each button only when its text is non-null, and call
 * create(). The two candidate long-press factories build a CustomDialog instead, so their parts
 * can be rewritten after creation. The progress factory uses a ProgressDialog.
 * adaptDialogAttribute changes the window of a dialog that already exists.
 */
package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

/** The app's dialogs, built with AlertDialog. A null text leaves that button out. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A null title leaves the builder without a title, so the title area is not shown.
     */
    private static AlertDialog.Builder builder(Context context, String title) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null) {
            b.setTitle(title);
        }
        return b;
    }

    /**
     * A listener without text is ignored; a text with a null listener gives a button that only
     * closes the dialog, as AlertDialog dismisses after any of its buttons.
     */
    private static void buttons(AlertDialog.Builder b, String posText, DialogInterface.OnClickListener pos,
            String negText, DialogInterface.OnClickListener neg) {
        if (posText != null) {
            b.setPositiveButton(posText, pos);
        }
        if (negText != null) {
            b.setNegativeButton(negText, neg);
        }
    }

    /** A message with one button. */
    public static Dialog createAlertDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener, String buttonText) {
        AlertDialog.Builder b = builder(context, title).setMessage(message);
        // Only the positive slot is used, so the dialog has one button.
        buttons(b, buttonText, listener, null, null);
        return b.create();
    }

    /** A message with an icon beside the title and one button. */
    public static Dialog createAlertDialogWithIcon(Context context, int iconId, String title, String message,
            String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = builder(context, title).setIcon(iconId).setMessage(message);
        buttons(b, buttonText, listener, null, null);
        return b.create();
    }

    /** A message with one button that only closes it. */
    public static Dialog createAlertDialog(Context context, String title, String message, String buttonText) {
        // With a null listener the button just closes the dialog.
        return createAlertDialog(context, title, message, null, buttonText);
    }

    /** A message with a positive and a negative button. */
    public static Dialog createAlertDialog(Context context, String title, String message, String posText,
            DialogInterface.OnClickListener pos, String negText, DialogInterface.OnClickListener neg) {
        AlertDialog.Builder b = builder(context, title).setMessage(message);
        buttons(b, posText, pos, negText, neg);
        return b.create();
    }

    /** A message with a confirm and a cancel button, the listener taking both. */
    public static Dialog createDecisionDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener, String posText, String negText) {
        AlertDialog.Builder b = builder(context, title).setMessage(message);
        // The same listener gets both buttons and tells them apart by which, BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        buttons(b, posText, listener, negText, listener);
        return b.create();
    }

    public static Dialog createDecisionDialog(Context context, String title, String message,
            DialogInterface.OnClickListener pos, String posText, DialogInterface.OnClickListener neg, String negText,
            DialogInterface.OnCancelListener cancel) {
        AlertDialog.Builder b = builder(context, title).setMessage(message);
        buttons(b, posText, pos, negText, neg);
        // Runs when the dialog is cancelled, as by back, not when one of its buttons is tapped.
        b.setOnCancelListener(cancel);
        return b.create();
    }

    /** A long message in a scrolling view. */
    public static Dialog createScrollTextDialog(Context context, String title, String text,
            DialogInterface.OnClickListener listener, String posText, String negText) {
        // The text sits in a ScrollView so that a long text scrolls inside the dialog instead of
        // growing past the screen.
        ScrollView scroll = new ScrollView(context);
        TextView tv = new TextView(context);
        // 16 dp in pixels, the same padding CustomDialog uses.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        scroll.addView(tv);
        AlertDialog.Builder b = builder(context, title).setView(scroll);
        // As in createDecisionDialog, one listener serves both buttons.
        buttons(b, posText, listener, negText, listener);
        return b.create();
    }

    /** A dialog around the view. */
    public static Dialog createCustomDialog(Context context, String title, View view, String posText,
            DialogInterface.OnClickListener pos, String negText, DialogInterface.OnClickListener neg) {
        AlertDialog.Builder b = builder(context, title).setView(view);
        buttons(b, posText, pos, negText, neg);
        return b.create();
    }

    public static Dialog createContactDialog(Context context, String title, View view, String posText,
            DialogInterface.OnClickListener pos, String negText, DialogInterface.OnClickListener neg) {
        // Builds exactly what createCustomDialog builds.
        return createCustomDialog(context, title, view, posText, pos, negText, neg);
    }

    /** Like createCustomDialog, without dimming what lies behind. */
    public static Dialog createNotDimEnabledDialog(Context context, String title, View view, String posText,
            DialogInterface.OnClickListener pos, String negText, DialogInterface.OnClickListener neg) {
        Dialog dialog = createCustomDialog(context, title, view, posText, pos, negText, neg);
        // With no window the dim flag cannot be cleared, and the dialog is returned with the
        // default dimming.
        Window window = dialog.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /** The items are a string array resource. */
    public static Dialog createSingleChoiceDialog(Context context, String title, int itemsResId, int checked,
            DialogInterface.OnClickListener itemListener) {
        // Resolves the string array resource and hands it to the array form.
        return createSingleChoiceDialog(context, title, context.getResources().getStringArray(itemsResId), checked,
                itemListener);
    }

    public static Dialog createSingleChoiceDialog(Context context, String title, String[] items, int checked,
            DialogInterface.OnClickListener itemListener) {
        // No buttons: a tap checks the row and reports its index; the dialog stays open until the
        // listener or back closes it.
        return builder(context, title).setSingleChoiceItems(items, checked, itemListener).create();
    }

    public static Dialog createSingleChoiceDialog(Context context, String title, String[] items, int checked,
            DialogInterface.OnClickListener itemListener, DialogInterface.OnClickListener negListener,
            String negText) {
        AlertDialog.Builder b = builder(context, title).setSingleChoiceItems(items, checked, itemListener);
        // Only the negative slot is filled, so the dialog has a single cancel-style button.
        buttons(b, null, null, negText, negListener);
        return b.create();
    }

    /** A single choice with an OK and a Cancel button (the framework's texts). */
    public static Dialog createSingleChoiceDialog(Context context, String title, String[] items, int checked,
            DialogInterface.OnClickListener itemListener, DialogInterface.OnClickListener posListener,
            DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder b = builder(context, title).setSingleChoiceItems(items, checked, itemListener);
        // The framework texts are resolved here because buttons() only adds buttons whose text is
        // non-null.
        buttons(b, context.getString(android.R.string.ok), posListener,
                context.getString(android.R.string.cancel), negListener);
        return b.create();
    }

    /** A list of items; a tap on one reports its index to the listener. */
    public static Dialog createListDialog(Context context, String title, String[] items,
            DialogInterface.OnClickListener listener) {
        // AlertDialog closes a setItems list after the listener has run.
        return builder(context, title).setItems(items, listener).create();
    }

    public static Dialog createMultiChoiceDialog(Context context, String title, String[] items, boolean[] checked,
            DialogInterface.OnMultiChoiceClickListener choiceListener, DialogInterface.OnClickListener posListener,
            String posText, String negText) {
        // The negative button gets no listener, so it only closes the dialog.
        AlertDialog.Builder b = builder(context, title).setMultiChoiceItems(items, checked, choiceListener);
        buttons(b, posText, posListener, negText, null);
        return b.create();
    }

    /** A spinning progress dialog; its button and a cancel both reach the listener. */
    @SuppressWarnings("deprecation")
    public static Dialog createIndeterminateProgressDialog(Context context, String title, String message,
            DialogInterface.OnCancelListener cancelListener, String buttonText) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setOnCancelListener(cancelListener);
        if (buttonText != null) {
            // The button calls cancel() rather than dismiss(), so cancelListener runs both for it
            // and for back.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.cancel();
                }
            });
        }
        return dialog;
    }

    public static Dialog createIndeterminateProgressDlg(Context context, String title, String message,
            DialogInterface.OnCancelListener cancelListener, String buttonText) {
        // Builds exactly what createIndeterminateProgressDialog builds.
        return createIndeterminateProgressDialog(context, title, message, cancelListener, buttonText);
    }

    /**
     * The candidate long-press menu (a CustomDialog, so that its screens can be rewritten in
     * place): a title with a settings icon that can be tapped, the items, the message as the
     * positive button that turns the menu off, and a cancel button.
     */
    public static Dialog createCandidateLongClickDialog(Context context, String title, String message,
            String[] items, View.OnClickListener titleListener, DialogInterface.OnClickListener itemListener,
            DialogInterface.OnClickListener disableListener, DialogInterface.OnClickListener cancelListener) {
        // A CustomDialog so the caller can rewrite the menu's screens in place after it is shown.
        CustomDialog dialog = new CustomDialog(context);
        dialog.updateTitle(title);
        dialog.setTitleListener(titleListener);
        dialog.updateSettingIcon(View.VISIBLE);
        dialog.setItems(items, itemListener);
        // The message becomes the positive button's text; a null or empty message leaves the
        // default OK text on a visible button.
        dialog.updatePosBtn(message, disableListener, true);
        // Through CustomDialog, the cancel listener also receives back presses as BUTTON_NEGATIVE.
        dialog.updateNegBtn(context.getString(android.R.string.cancel), cancelListener, true);
        return dialog;
    }

    /**
     * The candidate management confirmation (a CustomDialog): a title that can be tapped, the
     * message, two buttons.
     */
    public static Dialog createCandidateLongClickDialog(Context context, String title, String message,
            View.OnClickListener titleListener, DialogInterface.OnClickListener posListener,
            DialogInterface.OnClickListener negListener, String posText, String negText) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.updateTitle(title);
        dialog.setTitleListener(titleListener);
        dialog.updateMessageView(message);
        dialog.updateMessageView(View.VISIBLE);
        // Each button shows only for a non-null text; an empty non-null text shows it with its
        // default text.
        dialog.updatePosBtn(posText, posListener, posText != null);
        dialog.updateNegBtn(negText, negListener, negText != null);
        return dialog;
    }

    /** Asks before an ad's app is downloaded: download or remove the ad. */
    public static Dialog createAdDownloadDialog(Context context, DialogInterface.OnClickListener removeListener,
            DialogInterface.OnClickListener downloadListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        // The message comes from the app's own string resources.
        b.setMessage(context.getString(com.iflytek.inputmethod.main.R.string.ad_download_msg));
        // OK runs downloadListener; cancel runs removeListener.
        b.setPositiveButton(android.R.string.ok, downloadListener);
        b.setNegativeButton(android.R.string.cancel, removeListener);
        return b.create();
    }

    /** A dialog of the input method shows over the editor's window without taking focus. */
    public static void adaptDialogAttribute(Dialog dialog, String editorPackage) {
        // A null dialog or one without a window is left as it is.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Sets the framework flag that inverts how the window interacts with the input method, so
        // that it is not handled as a window that needs the keyboard.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
