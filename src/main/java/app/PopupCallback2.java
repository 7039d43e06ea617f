/*
 * Lets panel content close its popup and read the editor field id.
 */
package app;

/**
 * 弹块控制器
 */
public interface PopupCallback2 {

    void dismiss();

    int getFieldId();
}
