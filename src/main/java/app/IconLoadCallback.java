/*
 * Places a loaded icon into slot 0 of the grid it was created for, but only when the result id
 * still equals that grid's current GuideTag key and the drawable is non-null. The icon is scaled
 * by the bar's stored scale, and the grid is laid out and redrawn again only while attached.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

class IconLoadCallback implements ResultCallback7<AbsDrawable> {

    final GuideAdapter adapter;
    final GuideTag tag;
    final AnchorView view;

    IconLoadCallback(GuideAdapter guideAdapter, GuideTag guideTag, AnchorView anchorView) {
        adapter = guideAdapter;
        tag = guideTag;
        view = anchorView;
    }

    @Override
    public void onResult(String id, boolean success, AbsDrawable value) {
        if (id.equals(tag.key) && value != null) {
            value.scale(adapter.guideBar.scale);

            view.getContent(0).second = value;
            if (view.isAttached()) {
                adapter.guideBar.layoutGridContent(view);
                view.invalidate();
            }
        }
    }
}
