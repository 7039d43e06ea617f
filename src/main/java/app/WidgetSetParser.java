/*
 * Collects the widgets named in Widget_Set into a SparseArray keyed by each widget's item id,
 * fetching every name through parser type 29.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class WidgetSetParser extends AbsComplexDataParser {

	SparseArray<SingleStateConfig> widgets;

	@Override
	protected Object obtainResult() {
		return getWidgets();
	}

	@Override
	public void newParserData() {
		widgets = new SparseArray<SingleStateConfig>();
	}

	@Override
	protected void newPreParser() {
	}

	protected SparseArray<SingleStateConfig> getWidgets() {
		return widgets;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("Widget_Set")) {
			String[] ws = StringUtils.splitString(value, ',');
			if (ws != null && ws.length > 0 && mParserSet != null) {
				for (int i = 0; i < ws.length; i++) {
					// Names are used as given, with no prefix, so the list must hold full section
					// names; unresolved names are skipped.
					Object subProperty = mParserSet.getParserData(
							29, ws[i], null);
					if (subProperty != null) {
						SingleStateConfig widget = (SingleStateConfig) subProperty;
						// SparseArray.put replaces an existing entry, so widgets sharing an id
						// keep only the later one.
						widgets.put(widget.getItemId(), widget);
					}
				}

			}
		}
		return true;
	}
}
