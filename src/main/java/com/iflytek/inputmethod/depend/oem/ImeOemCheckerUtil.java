/*
 * Builds the authorization disclaimer dialog. It inflates a custom layout, underlines the
 * declaration text and hands the view to DialogUtils, which wraps it with a title and confirm and
 * cancel buttons. The confirm, cancel, back-cancel and link actions each go to a small listener
 * object built around the caller's OnOemDialogActionListener, and the confirm one is also given
 * the check box. A null context yields null instead of a dialog.
 */
package com.iflytek.inputmethod.depend.oem;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.OemCancelClickListener;
import app.OemCancelListener;
import app.OemConfirmClickListener;
import app.OemWebtextClickListener;

import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.dependency.R;

public class ImeOemCheckerUtil
{
    /**
     * 创建免责授权窗口
     */
    public static Dialog createAuthorizeDialog(Context context, OnOemDialogActionListener listener) {
        // Without a context there is nothing to inflate the layout or load strings from, so
        // callers must handle a null return.
        if (null != context) {
            // 自定义对话框
            View customView = LayoutInflater.from(context).inflate(
                    R.layout.layout_auth_decl, null);

            final CheckBox authCheckBox = (CheckBox)customView.findViewById(R.id.priv_auth_check);
            TextView authContent = (TextView)customView.findViewById(R.id.auth_content);
            TextView authDeclaration = (TextView)customView.findViewById(R.id.priv_auth_decl);
            // The underline marks the declaration text as a clickable link. The click is routed to
            // the caller through the web-text listener on the next line.
            authDeclaration.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            authDeclaration.setOnClickListener(new OemWebtextClickListener(listener));

            // 设置提示信息
            authContent.setText(R.string.auth_decl_content_cancel);

            String confirm = context.getResources().getString(R.string.button_text_confirm);
            String cancel = context.getResources().getString(R.string.button_text_cancel);

            // 创建对话框
            String title = context.getResources().getString(R.string.auth_decl_title);
            Dialog dialog = DialogUtils.createCustomDialog(context, title, customView,
                    confirm, new OemConfirmClickListener(listener, authCheckBox), cancel, new OemCancelClickListener(listener));
            // Back-key or outside cancellation is separate from the cancel button, so it gets its
            // own listener. This way the caller hears about both paths.
            dialog.setOnCancelListener(new OemCancelListener(listener));

            return dialog;
        }
        return null;
    }
}
