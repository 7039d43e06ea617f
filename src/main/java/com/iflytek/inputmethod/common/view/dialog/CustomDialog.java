/*
 * Builds its whole view tree in code in the constructor and then lets callers reshape it while it
 * is open. The update methods change the text and visibility of the title, icon, message, list and
 * buttons, and replace the listeners kept in fields. The click handlers read those fields on every
 * tap, so a listener set after show() takes effect at once. Every part except the title starts
 * hidden, so a caller must turn on what it needs. The nested Builder only forwards to
 * AlertDialog.Builder and yields a plain AlertDialog, not a CustomDialog.
 */
package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's dialog whose parts can be rewritten while it is open: a title (with a settings icon,
 * both tappable), a message, a list of items and a positive and a negative button. A screen of a
 * menu is turned into another one in place through the update methods. A button given an empty
 * text keeps its text; a button without a listener closes the dialog. Back (cancel) goes to the
 * negative button's listener when it has one, else it closes the dialog.
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final ImageView settingIcon;
    private final TextView messageView;
    private final ListView contentView;
    private final Button posButton;
    private final Button negButton;
    /**
     * Read by click() at each tap; null makes the positive button only dismiss the dialog.
     */
    private DialogInterface.OnClickListener posListener;
    /**
     * Also receives a back press as BUTTON_NEGATIVE; while it is set, back no longer closes the
     * dialog by itself.
     */
    private DialogInterface.OnClickListener negListener;
    /**
     * Gets the tapped row's position as which; while it is null, taps on rows do nothing.
     */
    private DialogInterface.OnClickListener itemListener;

    public CustomDialog(Context context) {
        super(context);
        // Drops the window's own title so that only the title bar built below is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels; for example a density of 2.0 gives 32 px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        // Width 0 with weight 1 lets the title fill the row and pushes the settings icon to its
        // end.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        settingIcon = new ImageView(context);
        settingIcon.setImageResource(android.R.drawable.ic_menu_manage);
        settingIcon.setVisibility(View.GONE);
        titleBar.addView(settingIcon);
        root.addView(titleBar);

        messageView = new TextView(context);
        messageView.setPadding(pad, 0, pad, pad);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        contentView = new ListView(context);
        contentView.setVisibility(View.GONE);
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onClick(CustomDialog.this, position);
                }
            }
        });
        // Height 0 with weight 1 gives the list the column's remaining height rather than its full
        // content height.
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button is added first, so it sits before the positive one at the end side
        // of the row.
        buttons.setGravity(Gravity.END);
        negButton = new Button(context);
        // The framework's cancel text stays unless updateNegBtn is given a non-empty text.
        negButton.setText(android.R.string.cancel);
        negButton.setVisibility(View.GONE);
        negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(negListener, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        buttons.addView(negButton);
        posButton = new Button(context);
        // The framework's OK text stays unless updatePosBtn is given a non-empty text.
        posButton.setText(android.R.string.ok);
        posButton.setVisibility(View.GONE);
        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(posListener, DialogInterface.BUTTON_POSITIVE);
            }
        });
        buttons.addView(posButton);
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * Shared by both buttons: a listener gets this dialog and which button was tapped, and the
     * dialog is not dismissed after it, so the listener must close the dialog if that is wanted.
     */
    private void click(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(this, which);
        } else {
            dismiss();
        }
    }

    /**
     * Unlike the framework's default, a negative listener takes over back entirely; without one,
     * super closes the dialog as a cancel.
     */
    @Override
    public void onBackPressed() {
        if (negListener != null) {
            negListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            super.onBackPressed();
        }
    }

    /** A tap on the title or on its settings icon. */
    public void setTitleListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
        settingIcon.setOnClickListener(listener);
    }

    /** Shows the items; a tap on one reports its index to the listener. */
    public void setItems(String[] items, DialogInterface.OnClickListener listener) {
        itemListener = listener;
        // Each call replaces the adapter and the listener, so an earlier item list is dropped.
        contentView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
        contentView.setVisibility(View.VISIBLE);
    }

    public void updateTitle(String title) {
        titleView.setText(title);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    /** Visibility of the settings icon beside the title (View.VISIBLE, View.GONE...). */
    public void updateSettingIcon(int visibility) {
        settingIcon.setVisibility(visibility);
    }

    /**
     * Sets only the text; the message stays hidden until updateMessageView(View.VISIBLE) is
     * called.
     */
    public void updateMessageView(String message) {
        messageView.setText(message);
    }

    public CharSequence getMessageText() {
        return messageView.getText();
    }

    /** Visibility of the message. */
    public void updateMessageView(int visibility) {
        messageView.setVisibility(visibility);
    }

    /** Visibility of the item list. */
    public void updateContentView(int visibility) {
        contentView.setVisibility(visibility);
    }

    public int getContentVisibility() {
        return contentView.getVisibility();
    }

    /**
     * The listener is replaced even when null, which turns the button back into one that only
     * dismisses.
     */
    public void updatePosBtn(String text, DialogInterface.OnClickListener listener, boolean visible) {
        updateButton(posButton, text, visible);
        posListener = listener;
    }

    public void updateNegBtn(String text, DialogInterface.OnClickListener listener, boolean visible) {
        updateButton(negButton, text, visible);
        negListener = listener;
    }

    public Button getPosButton() {
        return posButton;
    }

    public Button getNegButton() {
        return negButton;
    }

    /**
     * TextUtils.isEmpty is true for null and "", so either keeps the button's current text.
     */
    private static void updateButton(Button button, String text, boolean visible) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps AlertDialog.Builder with resource ids only; create() returns an AlertDialog, so none
     * of CustomDialog's update methods apply to it.
     */
    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
