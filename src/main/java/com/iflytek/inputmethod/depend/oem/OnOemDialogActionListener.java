package com.iflytek.inputmethod.depend.oem;

/**
 * Callbacks raised by the dialog from ImeOemCheckerUtil.createAuthorizeDialog.
 */
public interface OnOemDialogActionListener {
    /**
     * 确认事件
     * @param isCheck 勾选状态
     */
    void onConfirm(boolean isCheck);
    /**
     * 取消事件
     */
    void onCancel();
    /**
     * 显示链接事件
     */
    void onWebtextClick();
}
