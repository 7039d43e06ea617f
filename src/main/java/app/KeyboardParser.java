/*
 * Fills an ElementLayout one property at a time; child keys and lists are appended in the order
 * their ranges appear, so the property order in the section decides child order.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

/**
 * Builds one ElementLayout per section. Its Back_Style, Key_Num_Range and List_Num_Range pull in other
 * sections through mParserSet: styles from type 5, keys from type 4 and lists from type 3.
 */
public class KeyboardParser extends AbsComplexDataParser {

	private ElementLayout keyboard;

	@Override
	protected Object obtainResult() {
		return getKeyboard();
	}

	@Override
	public void newParserData() {
		keyboard = new ElementLayout();
	}

	@Override
	protected void newPreParser() {
	}

	protected ElementLayout getKeyboard() {
		return keyboard;
	}

	@Override
	protected boolean parserProperty(String propertyName, String value) {
		if (propertyName.equalsIgnoreCase("Rect")) {
			keyboard.setBounds(StringUtils.splitRect(value));
		} else if (propertyName.equalsIgnoreCase("Back_Style")) {
			// The resolved style serves as both the background style and the footer drawable, with
			// its style number stored via setWidth.
			Object subProperty = mParserSet.getParserData(
					5, "Style" + value, null);
			if (subProperty != null) {
				DrawableConfig style = (DrawableConfig) subProperty;
				style.setWidth(Integer.valueOf(value));
				keyboard.setStyle(style);
				keyboard.setFooterDrawable(style);
			}
		} else if (propertyName.equalsIgnoreCase("Cand_Back_Style")) {
			if (mParserSet != null) {
				Object subProperty = mParserSet.getParserData(
						5, "Style" + value, null);
				if (subProperty != null) {
					DrawableConfig style = (DrawableConfig) subProperty;
					style.setWidth(Integer.valueOf(value));
					// Cand_Back_Style fills only the header drawable.
					keyboard.setHeaderDrawable(style);
				}
			}
		} else if (propertyName.equalsIgnoreCase("Key_Num_Range")) {
			// The range is inclusive and needs two numbers: "3,5" fetches Key3, Key4 and Key5 from
			// type 4, skipping any that are missing; a reversed pair like "5,3" adds nothing.
			int[] keys = StringUtils.splitInt(value, ',');
			for (int i = keys[0]; i < keys[1] + 1; i++) {
				Object subProperty = mParserSet.getParserData(
						4, "Key" + i, null);
				if (subProperty != null) {
					CompositeItem key = (CompositeItem) subProperty;
					keyboard.addSubElement(key);
				}
			}
		} else if (propertyName.equalsIgnoreCase("List_Num_Range")) {
			// Same inclusive walk over List sections from type 3; each found GridLayoutConfig is
			// added through addKeyElement.
			int[] lists = StringUtils.splitInt(value, ',');
			for (int i = lists[0]; i < lists[1] + 1; i++) {
				Object subProperty = mParserSet.getParserData(3, "List"
						+ i, null);
				if (subProperty != null) {
					GridLayoutConfig list = (GridLayoutConfig) subProperty;
					keyboard.addKeyElement(list);
				}
			}
		} else if (propertyName.equalsIgnoreCase("ID")) {
			// ID, X_Offset and Y_Offset are stored as integers via ConvertUtils; unknown names are
			// ignored and still return true.
			keyboard.setItemId(ConvertUtils.getInt(value));
		}  else if (propertyName.equalsIgnoreCase("X_Offset")) {
            keyboard.setHorizontalOffsetKey(ConvertUtils.getInt(value));
        } else if(propertyName.equalsIgnoreCase("Y_Offset")) {
            keyboard.setVerticalOffsetKey(ConvertUtils.getInt(value));
        }
		return true;
	}
}
