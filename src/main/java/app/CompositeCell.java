/*
 * Describes one labelled cell of a CompositeItem, turns it into a CellLabel with an optional
 * lazily loaded drawable, and draws its style through the owning item.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.data.StringUtils;

public class CompositeCell {
	private int modeValue;
	private String text;
	private int labelValue;
	private int subType;
	DrawableConfig style;
	private int flag;
	final CompositeItem owner;

	public CompositeCell(CompositeItem owner) {
		super();
		this.owner = owner;
		modeValue = 0;
		flag = -1;
	}

	public void setModeValue(int value) {
		modeValue = value;
	}

	public void setText(String value) {
		text = value;
	}

	public void setLabelValue(int labelValue) {
		this.labelValue = labelValue;
	}

	public DrawableConfig getStyle() {
		return style;
	}

	public void setStyle(DrawableConfig style) {
		this.style = style;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @param subType the subType to set
	 */
	public void setSubType(int subType) {
		this.subType = subType;
	}

	/**
	 * The label value type follows modeValue: negative gives 3, positive 2, zero gives 0 when text
	 * exists and otherwise CellLabel's default. Positive modes with text also split it on spaces.
	 * Flag 19 overrides the type to 19 and adds labelValue.
	 */
	public CellLabel createLabel(float scaleX, float scaleY, float adjust) {
		CellLabel label = new CellLabel(modeValue);
		if (modeValue < 0) {
			label.setValueType(3);
		} else if (modeValue > 0) {
			label.setValueType(2);
		} else if (text != null) {
			label.setValueType(0);
		}
		if ((modeValue > 0) && (text != null)) {
			label.setSegments(StringUtils.splitString(text, ' '));
		}
		label.setSubType(subType);
		label.setText(text);
		if (flag == 19) {
			label.setLabelValue(labelValue);
			label.setValueType(19);
		}
		// A drawable loader keyed by the mode's string form is set only for a non-null,
		// non-autowidth style.
		if ((style != null) && !style.isAutoWidth()) {
			label.setDrawableLoader(String.valueOf(modeValue), new CellDrawableCallback(this, adjust));
		}
		return label;
	}

	public void drawCell(Context ctx, DrawParams host, boolean toDefault, StyleResolver ids) {
		owner.drawStyle(ctx, style, host, false, ids, true, false, 1.0f);
	}
}
