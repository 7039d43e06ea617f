/*
 * A horizontal grid that shows a fixed array of strings, one column per label, with cells supplied
 * by StringGridAdapter. When location logging is open, dispatchOutputLocation logs each child
 * cell.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

public class StringGridView extends HorizontalListGrid<StringGridAdapter> {

    public StringGridView(Context context, String[] labels) {
        super(context);
        setAdapter(new StringGridAdapter(this, labels));
        // labels must be non-null, since its length sets the column span.
        setColumnSpan(labels.length);
    }
    
    @Override
    public void dispatchOutputLocation() {
        if (LocationLogUtils.isOpen()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                LocationLogger.logLocation((AnchorView) getChildAt(i));
            }
        }
    }
}
