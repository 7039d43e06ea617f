/*
 * Builds the top-level PairedLayout that LayoutDataParser requests as section Layout from type 1:
 * Keyboard and Cand name two type-2 sections for the left and right layouts, Back_Style resolves a
 * type-5 style, and the remaining names set bounds, alignment, rect, id and offsets.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class LayoutParser2 extends AbsComplexDataParser {

	private PairedLayout layout;

	@Override
	protected Object obtainResult() {
		return getLayout();
	}

	@Override
	public void newParserData() {
		layout = new PairedLayout();
	}

	@Override
	protected void newPreParser() {
	}

	protected PairedLayout getLayout() {
		return layout;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("Rect")) {
			layout.setBounds(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Back_Style")) {
			// Each lookup is skipped when mParserSet is null or the section is missing, leaving
			// that part of the layout unset.
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						5, "Style" + value, null);
				if (subProperty != null) {
					DrawableConfig style = (DrawableConfig) subProperty;
					style.setWidth(Integer.valueOf(value));
					layout.setStyle(style);

				}
			}
		} else if (propertyName.equalsIgnoreCase("Keyboard")) {
			if (mParserSet != null) {
				// Keyboard=1 fetches Keyboard1 and Cand=1 fetches Cand1 through the same type-2
				// parser, which can find Cand sections in cand.ini because type 2 searches that
				// file too.
				Object subProperty = mParserSet.getParserData(
						2, "Keyboard" + value,
						null);
				if (subProperty != null) {
					ElementLayout leftLayout = (ElementLayout) subProperty;
					layout.setLeftLayout(leftLayout);
				}
			}
		} else if (propertyName.equalsIgnoreCase("Cand")) {
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						2, "Cand" + value,
						null);
				if (subProperty != null) {
					ElementLayout rightLayout = (ElementLayout) subProperty;
					layout.setRightLayout(rightLayout);
				}
			}
		} else if (propertyName.equalsIgnoreCase("HCR")) {
			// HCR is read as an integer alignment and HCR_RECT as a rectangle.
			layout.setAlignment(ConvertUtils.getInt(value));
		} else if (propertyName.equalsIgnoreCase("HCR_RECT")) {
			layout.setLayoutRect(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("ID")) {
			layout.setItemId(ConvertUtils.getInt(value));
		} else if (propertyName.equalsIgnoreCase("X_Offset")) {
			layout.setHorizontalOffsetKey(ConvertUtils.getInt(value));
		} else if (propertyName.equalsIgnoreCase("Y_Offset")) {
			layout.setVerticalOffsetKey(ConvertUtils.getInt(value));
		}
		return true;
	}
}
