/*
 * Passes the item list stored under key 1 of a loaded SparseArray to the guide bar, but only while
 * the speech popup exists and is showing; otherwise the result is dropped.
 */
package app;

import android.util.SparseArray;

class ResultCallback6 implements DataCallback2<SparseArray<ItemList>> {

    final SpeechPopupController controller;

    ResultCallback6(SpeechPopupController speechPopupController) {
        controller = speechPopupController;
    }

    @Override
    public void onResult(int requestCode, boolean success, SparseArray<ItemList> value) {
        if (controller.popupWindow != null && controller.popupWindow.isShowing()) {
            ItemList itemList = value.get(1);
            controller.guideBar.setItems(itemList.getItems());
        }
    }
}
