/*
 * Horizontally scrolling list of search suggestion words backed by a SuggestionAdapter. On each
 * matching data notification it pulls the current words from the input recorder and requests the
 * primary skin grid. That result sets the text colour for new cells and refreshes the adapter.
 * Scroll limits follow the inner width on every bounds change, and the list is reset when detached
 * from the window.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

import java.util.ArrayList;

public class SuggestionListGrid extends HorizontalListGrid<SuggestionAdapter> implements DataCallback2<SourcedGrid> {
    /**
     * Filled from ColorStateConfig.getTextColor and used by the adapter as the normal text color of newly
     * created cells.
     */
    int textScale;

    public SuggestionListGrid(Context context) {
        super(context);
        setAdapter(new SuggestionAdapter(this));
        setDataTypes(new int[]{33554432});
    }

    @Override
    public void onBoundsChange(int left, int top, int right, int bottom) {
        super.onBoundsChange(left, top, right, bottom);
        // Fling distance is capped at one inner width of the list and recomputed whenever bounds
        // change.
        setMaximumDistance(getInnerWidth());
        setMaximumVelocity(GridConfiguration.get(mContext).getPerfectMaximumFlingVelocity());
    }

    @Override
    public void notifyInputDataChanged(int flags, Object data) {
        if ((BitFlags.hasFlag(flags, 33554432))) {
            ImeStateAccessor recorder = ((InputComponents) getAttachInterface()).getInputRecorder();
            // Without a recorder the notification is ignored and the current words stay.
            if (recorder != null) {
                // Asks for the composing skin grid (text colour) on every matching notification, so
                // it receives onResult.
                recorder.getCandidateViewController().loadPrimaryIcon(this);
                ArrayList<ISearchSmartSugWord> words = recorder.getSmartSugWords();
                SuggestionAdapter adapter = getAdapter();
                adapter.setWords(words);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetList();
    }

    @Override
    public void onResult(int flag, boolean success, SourcedGrid data) {
        // Null data or a null config leaves the previous colour in place.
        if (data == null) return;
        ColorStateConfig config = data.getSource();
        if (config == null) return;
        textScale = config.getTextColor();
        // The refresh lets the adapter rebind cells after the colour changes.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
