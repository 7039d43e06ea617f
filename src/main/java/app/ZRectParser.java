/*
 * Builds a CropDrawableSpec whose crop rectangle comes from Z_Rect; other properties go to
 * ImageSourceParser.
 */
package app;

import com.iflytek.common.util.data.StringUtils;

public class ZRectParser extends ImageSourceParser {

	@Override
	public void newParserData() {
		image = new CropDrawableSpec();
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("Z_Rect")) {
			((CropDrawableSpec) image).setCropRect(StringUtils.splitRect(value));
		} else {
			// The superclass's return value is ignored; every name reports true.
			super.parserProperty(propertyName, value);
		}
		return true;
	}
}
