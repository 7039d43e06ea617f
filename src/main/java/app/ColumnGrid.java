package app;

import android.content.Context;

import java.util.List;

/**
 * A row of text cells (type 0), one per value of the layout's Values, with dividers between
 * them; the values can be replaced after the grid is built.
 */
public class ColumnGrid extends StringGridView {

    public ColumnGrid(Context context) {
        super(context, new String[0]);
    }

    public void setValues(List<String> values) {
        String[] labels = values == null ? new String[0] : values.toArray(new String[values.size()]);
        setAdapter(new StringGridAdapter(this, labels));
    }
}
