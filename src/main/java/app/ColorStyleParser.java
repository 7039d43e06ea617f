/*
 * Builds a ColorStateConfig: NM_Color, FX_Color and IV_Color set the text, fill and stroke colors,
 * Font_Size sets the sub type, and remaining names go to BaseStyleParser for height, radius and
 * alpha.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;

public class ColorStyleParser extends BaseStyleParser {

	@Override
	public void newParserData() {
		style = new ColorStateConfig();
	}

	@Override
	protected void newPreParser() {
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("NM_Color")) {
			int color = ConvertUtils.getColor(value);
			((ColorStateConfig) style).setTextColor(color);
		} else if (propertyName.equalsIgnoreCase("FX_Color")) {
			((ColorStateConfig) style).setFillColor(ConvertUtils.getColor(value));
		} else if (propertyName.equalsIgnoreCase("IV_Color")) {
			((ColorStateConfig) style).setStrokeColor(ConvertUtils.getColor(value));
		} else if (propertyName.equalsIgnoreCase("Font_Size")) {
			((ColorStateConfig) style).setSubType(ConvertUtils.getInt(value));
		}else {
			// Delegating keeps Theme_Type, Type and Alpha handling shared with AnimationParser.
			return super.parserProperty(propertyName, value);
		}
		return true;
	}
}
