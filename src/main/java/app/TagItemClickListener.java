/*
 * Forwards a tap on a tag grid cell to the owning page's TagSelectListener, passing the TagItem at
 * the tapped position. Taps are ignored once stopLoading2 has set loadingStopped on the page.
 */
package app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.iflytek.inputmethod.blc.entity.TagItem;

class TagItemClickListener extends EmptyListTouchHandler {

    final TagListPage owner;

    TagItemClickListener(TagListPage owner, AbsListView listView) {
        super(listView);
        this.owner = owner;
    }

    @Override
    public void onItemTap(AdapterView<?> parent, View view, int position) {
        if (!owner.loadingStopped) {
            TagItem tagItem = (TagItem) parent.getItemAtPosition(position);
            this.owner.tagListener.onTagSelected(tagItem);
        }
    }
}
