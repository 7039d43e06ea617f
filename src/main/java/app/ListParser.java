/*
 * Builds a GridLayoutConfig from a list section: style properties resolve type-5 sections through
 * getStyle, Key_Num_Range appends keys from type 4, and the rest map numbers, rectangles and comma
 * lists onto the grid. KeyboardParser adds the result to an ElementLayout through List_Num_Range.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

public class ListParser extends AbsComplexDataParser {

	/**
	 * Protected so subclasses can read and extend the list being built.
	 */
	protected GridLayoutConfig list;

	@Override
	protected Object obtainResult() {
		return getList();
	}

	@Override
	public void newParserData() {
		list = new GridLayoutConfig();
	}

	@Override
	protected void newPreParser() {
	}

	protected GridLayoutConfig getList() {
		return list;
	}

	/**
	 * Together with getStyleKey this is a protected hook, so a subclass can send style lookups to
	 * another parser type or key format; getStyle uses both for every style property.
	 */
	protected int getStyleType() {
		return 5;
	}

	protected String getStyleKey(String value) {
		return "Style" + value;
	}

	/**
	 * Returns the DrawableConfig named by styleName, with that name's integer stored via setWidth,
	 * or null when there is no parser set or no such section; temp is passed through to
	 * getParserData.
	 */
	protected DrawableConfig getStyle(String styleName, HashMap<String, String> temp) {
		if (mParserSet != null) {
			Object subProperty = mParserSet.getParserData(getStyleType(), getStyleKey(styleName),
					temp);
			if (subProperty != null) {
				DrawableConfig style = (DrawableConfig) subProperty;
				style.setWidth(ConvertUtils.getInt(styleName));
				return style;

			}
		}
		return null;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		boolean flag = true;
		if (propertyName.equalsIgnoreCase("Back_Style")) {
			// The setter runs even when getStyle returns null, so an unresolved reference passes
			// null to it instead of being skipped as in KeyboardParser.
			DrawableConfig style = getStyle(value, null);
			list.setStyle(style);
		} else if (propertyName.equalsIgnoreCase("Key_Back_Style")) {
			DrawableConfig style = getStyle(value, null);
			list.setKeyBackground(style);
		} else if (propertyName.equalsIgnoreCase("Key_Fore_Style")) {
			DrawableConfig style = getStyle(value, null);
			list.setKeyForeground(style);
		} else if (propertyName.equalsIgnoreCase("Rect")) {
			list.setBounds(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Layout_Type")) {
			// A Layout_Type of 0 enables the list; any other number disables it.
			list.setEnabled(Integer.valueOf(value) != 0 ? false : true);
		} else if (propertyName.equalsIgnoreCase("Key_Num")) {
			list.setColumnSpan(Integer.valueOf(value));
		} else if (propertyName.equalsIgnoreCase("Line_Length")) {
			list.setDividerSize(Integer.valueOf(value));
		} else if (propertyName.equalsIgnoreCase("Texts")) {
			list.setValues(StringUtils.splitString(value, ','));
		} else if (propertyName.equalsIgnoreCase("Line_Style")) {
			DrawableConfig drawable = getStyle(value, null);
			list.setDivider(drawable);
		} else if (propertyName.equalsIgnoreCase("Line_Margin")) {
			list.setDividerMargin(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Top_Style")) {
			DrawableConfig drawable = getStyle(value, null);
			list.setEdgeStart(drawable);
		} else if (propertyName.equalsIgnoreCase("Bottom_Style")) {
			DrawableConfig drawable = getStyle(value, null);
			list.setEdgeEnd(drawable);
		} else if (propertyName.equalsIgnoreCase("List_Type")) {
			list.setType2(Integer.valueOf(value));
		} else if (propertyName.equalsIgnoreCase("Padding")) {
			// Padding, Key_Margin, Key_Padding and Line_Margin are all parsed as rectangles by
			// splitRect.
			list.setPadding(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Key_Margin")) {
			list.setChildMargin(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Key_Padding")) {
			list.setChildPadding(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Mode")) {
			// A null result from splitInt leaves the current modes untouched.
			int[] modes = StringUtils.splitInt(value, ',');
			if (modes != null) {
				list.setModes(modes);
			}
		} else if (propertyName.equalsIgnoreCase("Extra_Mode")) {
			int[] modes = StringUtils.splitInt(value, ',');
			if (modes != null) {
				list.setExtraModes(modes);
			}
		} else if (propertyName.equalsIgnoreCase("Key_Num_Range")) {
			int[] keys = StringUtils.splitInt(value, ',');
			// Inclusive range: "10,12" adds Key10, Key11 and Key12 in that order, skipping missing
			// ones.
			for (int i = keys[0]; i < keys[1] + 1; i++) {
				Object subProperty = mParserSet.getParserData(4, "Key" + i, null);
				if (subProperty != null) {
					CompositeItem key = (CompositeItem) subProperty;
					list.addChild(key);
				}
			}
		} else if (propertyName.equalsIgnoreCase("ID")) {
			list.setItemId(ConvertUtils.getInt(value));
		} else if (propertyName.equalsIgnoreCase("X_Offset")) {
			list.setHorizontalOffsetKey(ConvertUtils.getInt(value));
		} else if (propertyName.equalsIgnoreCase("Y_Offset")) {
			list.setVerticalOffsetKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Key_X_Offset")) {
		    // X and Y offset names map to horizontal and vertical setters, for the list itself,
		    // its children's margin and padding, and the divider margin.
		    list.setChildMarginHorizontalKey(ConvertUtils.getInt(value));
		}  else if(propertyName.equalsIgnoreCase("Key_Y_Offset")) {
		    list.setChildMarginVerticalKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Key_Padding_X_offset")) {
		    list.setChildPaddingHorizontalKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Key_Padding_Y_offset")) {
		    list.setChildPaddingVerticalKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Line_Margin_X_Offset")) {
		    list.setDividerMarginHorizontalKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Line_Margin_Y_Offset")) {
		    list.setDividerMarginVerticalKey(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("Key_Anim_Style")) {
		    // Key_Anim_Style is stored as horizontal spacing and All_Fore_Anim_Style as vertical
		    // spacing.
		    list.setHorizontalSpacing(ConvertUtils.getInt(value));
		} else if(propertyName.equalsIgnoreCase("All_Fore_Anim_Style")) {
		    list.setVerticalSpacing(ConvertUtils.getInt(value));
		}
		// flag is never changed, so every property name, known or not, returns true.
		return flag;
	}
}
