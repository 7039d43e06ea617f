/*
 * Turns grid touch events into preview actions for a BaseDoutuTagView and does nothing once that
 * view is released. A tap calls the view's onItemBound and requests a preview image. Press and
 * long press call onBeforeSelect and then show the preview popup, and a reset hides it.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

class DoutuTagItemListener extends AdapterItemTouchListener<DoutuItem> {

    final BaseDoutuTagView<?, ?> owner;
    DoutuTagItemListener(BaseDoutuTagView<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public void onReset() {
        if (owner.released) {
            return;
        }
        owner.tagController.hide();
    }

    @Override
    public void onItemTap(DoutuItem item) {
        if (owner.released) {
            return;
        }
        if (item != null) {
            ((BaseDoutuTagView) owner).onItemBound(item);
            ExpPictureData local = owner.adapter.findPicture(item.getId());
            // A locally collected picture loads its own preview URL with temporary set to false;
            // otherwise the item's preview URL is loaded with temporary set to true.
            if (local != null) {
                owner.presenter.loadImage(local.getPreUrl(), false);

            } else {
                owner.presenter.loadImage(item.getPreviewUrl(), true);
            }
        }

    }

    @Override
    public void onItemPress(DoutuItem item, View view) {
        selectItem(item, view);
    }

    @Override
    public void onItemLongPress(DoutuItem item, View view) {
        selectItem(item, view);
    }

    private void selectItem(DoutuItem item, View view) {
        if (owner.released) {
            return;
        }
        owner.onBeforeSelect();
        owner.tagController.showPreview(item.getUrl(), view, false);
    }
}
