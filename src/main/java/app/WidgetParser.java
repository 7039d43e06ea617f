/*
 * Builds a SingleStateConfig for a widget: Fore_Style resolves a type-5 style as its state and ID
 * sets the item id that WidgetSetParser uses as its map key.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class WidgetParser extends AbsComplexDataParser {

	SingleStateConfig widget;

	@Override
	protected Object obtainResult() {
		return getWidget();
	}

	@Override
	public void newParserData() {
		widget = new SingleStateConfig();
	}

	@Override
	protected void newPreParser() {
	}

	protected SingleStateConfig getWidget() {
		return widget;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("Fore_Style")) {
			// Fore_Style=7 fetches Style7 and stores 7 via setWidth; a missing style leaves the
			// state unset.
			Object subProperty = mParserSet.getParserData(
					5, "Style" + value, null);
			if (subProperty != null) {
				DrawableConfig style = (DrawableConfig) subProperty;
				style.setWidth(Integer.valueOf(value));
				widget.setState(style);

			}
		} else if (propertyName.equalsIgnoreCase("ID")) {
			widget.setItemId(ConvertUtils.getInt(value));
		}
		return true;
	}
}
