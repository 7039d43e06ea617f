/*
 * Turns touch events on the picture grid into page actions for DoutuPageView. A tap on the marker
 * item opens the shop through the navigator. A tap on any other picture sends statistics and asks
 * the presenter to collect that picture. Presses and long presses show a preview popup. Every
 * action is skipped once the page's collecting flag is set, and DoutuPageView.release sets it.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

class DoutuItemClickListener extends AdapterItemTouchListener {
    final DoutuPageView view;

    DoutuItemClickListener(DoutuPageView view) {
        this.view = view;
    }

    @Override
    public void onItemTap(Object obj) {
        onPictureClick((ExpPictureData) obj);
    }

    @Override
    public void onItemLongPress(Object obj, View itemView) {
        onPictureLongClick((ExpPictureData) obj, itemView);
    }

    @Override
    public void onItemPress(Object obj, View itemView) {
        onPictureTouch((ExpPictureData) obj, itemView);
    }

    /**
     * When the touch helper resets, any preview still shown is hidden.
     */
    @Override
    public void onReset() {
        if (!this.view.collecting) {
            this.view.previewer.hide();
        }
    }

    public void onPictureClick(ExpPictureData picture) {
        if (!this.view.collecting) {
            this.view.statistics.onMessage(5, "doutu_collect");
            if ("doutu_add".equals(picture.getId())) {
                this.view.statistics.onParamsSent("FT36005", "d_act", String.valueOf(1));
                this.view.navigator.dispatchAction(3, -1022, 1891, null);
            } else {
                this.view.statistics.onParamsSent("FT36003", "d_class", String.valueOf(9), "d_doutu", String.valueOf(1), "d_id", picture.getId());
                this.view.presenter.collectPicture(picture);
            }
        }
    }

    public void onPictureLongClick(ExpPictureData picture, View itemView){
        previewPicture(picture, itemView);
    }

    public void onPictureTouch(ExpPictureData picture, View itemView){
        previewPicture(picture, itemView);
    }

    /**
     * The marker item gets no preview, and any open popup is hidden instead.
     */
    private void previewPicture(ExpPictureData picture, View itemView) {
        if (!this.view.collecting) {
            if ("doutu_add".equals(picture.getId())) {
                this.view.previewer.hide();
            } else {
                this.view.statistics.onParamsSent("FT36005", "d_act", String.valueOf(6));
                this.view.previewer.showPreview(picture.getPreUrl(), itemView, false);
            }
        }
    }
}
