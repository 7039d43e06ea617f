/*
 * Item-click handler for the category list. It dismisses the popup through the view's listener,
 * then opens the detail activity for the tapped category with its class id, title and the
 * listener's field id as extras.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;
import com.iflytek.inputmethod.input.view.display.greetings.GreetingsDetailActivity;

class GreetingsItemClickListener implements AdapterView.OnItemClickListener {

    final GreetingsListView ctrl;

    GreetingsItemClickListener(GreetingsListView ctrl) {
        this.ctrl = ctrl;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ctrl.listener.dismiss();

        // The adapter position is shifted down by one before indexing categoryItems: position 3
        // reads item 2.
        final int index = position - 1;

        // Positions past the end of the loaded list fall through and open nothing.
        if (index < ctrl.categoryItems.size()) {
            final SmsCategoryItem item = ctrl.categoryItems.get(index);
            if (item != null) {
                int classId = item.getClassId();
                String title = item.getTitle();

                int fieldId = ctrl.listener.getFieldId();

                Intent intent = new Intent(ctrl.context, GreetingsDetailActivity.class);
                // NEW_TASK lets the start work from a non-activity context. CLEAR_TOP with
                // SINGLE_TOP reuses an existing detail instance at the top instead of stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle mBundle = new Bundle();
                mBundle.putInt("classId", classId);
                mBundle.putString("title", title);
                mBundle.putInt("key_editorinfo_filedid", fieldId);
                intent.putExtras(mBundle);

                ctrl.context.startActivity(intent);
            }
        }
    }
}
