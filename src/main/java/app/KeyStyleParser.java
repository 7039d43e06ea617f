/*
 * Builds a SimpleStateConfig for a key from three style references, each resolved through parser
 * type 5 and assigned to the normal, disabled or pressed state.
 */
package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class KeyStyleParser extends AbsComplexDataParser {

	private SimpleStateConfig keyStyle;

	@Override
	protected Object obtainResult() {
		return getKeyStyle();
	}

	@Override
	public void newParserData() {
		keyStyle = new SimpleStateConfig();
	}

	@Override
	protected void newPreParser() {
	}

	protected SimpleStateConfig getKeyStyle() {
		return keyStyle;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		// For Back_Style=12 the section Style12 is fetched and 12 itself is stored via setWidth
		// before it becomes the normal style; the other two branches follow the same pattern.
		if (propertyName.equalsIgnoreCase("Back_Style")) {
			// With no parser set, or no matching section, the property is ignored but still
			// reported as handled.
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						5, "Style" + value, null);
				if (subProperty != null) {
					DrawableConfig image = (DrawableConfig) subProperty;
					image.setWidth(Integer.valueOf(value));
					keyStyle.setStyle(image);
				}
			}
		} else if (propertyName.equalsIgnoreCase("Key_Back_Style")) {
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						5, "Style" + value, null);
				if (subProperty != null) {
					DrawableConfig image = (DrawableConfig) subProperty;
					image.setWidth(Integer.valueOf(value));
					keyStyle.setDisabledState(image);
				}
			}
		} else if (propertyName.equalsIgnoreCase("Key_Fore_Style")) {
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						5, "Style" + value, null);
				if (subProperty != null) {
					DrawableConfig image = (DrawableConfig) subProperty;
					image.setWidth(Integer.valueOf(value));
					keyStyle.setPressedState(image);
				}
			}
		}
		return true;
	}
}
