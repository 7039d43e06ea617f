/*
 * Builds text-based menu icons from a style tag: one text gives a single MultiColorTextDrawable,
 * and two '|'-separated texts give a SwitchDrawable whose starting state follows a setting picked
 * by the numeric item id. Each text drawable first merges the supplied template, when given, and
 * then takes its own text. An empty or unsplittable tag returns null.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;
import com.iflytek.inputmethod.depend.config.settings.Settings;

class MultiColorDrawableFactory implements IconFactory {

	final MenuDataManager owner;
	final String styleTag;

	MultiColorDrawableFactory( MenuDataManager owner, String styleTag ) {
		this.owner = owner;
		this.styleTag = styleTag;
	}

	@Override
	public AbsDrawable createIcon( String id, MultiColorTextDrawable textDrawable ) {
		// The string id is converted to a number only to pick the switch-state case below.
		int _id = ConvertUtils.getInt(id);
		AbsDrawable logo = null;
		MultiColorTextDrawable drawableA = null;
		MultiColorTextDrawable drawableB = null;
		if (!TextUtils.isEmpty(styleTag)) {
			String[] param = StringUtils.splitString(styleTag, '|');
			if (param != null && param.length != 0) {
				// A single part yields one text drawable with no switch state.
				if (param.length == 1) {
					logo = drawableB = new MultiColorTextDrawable();
					if (textDrawable != null) {
						drawableB.merge(textDrawable, true);
					}
					drawableB.setText(param[0]);
				} else {
					// Separate drawables are built for each side, so the template is merged into
					// both before their texts differ.
					drawableA = new MultiColorTextDrawable();
					if (textDrawable != null) {
						drawableA.merge(textDrawable, true);
					}
					drawableA.setText(param[0]);
					drawableB = new MultiColorTextDrawable();
					if (textDrawable != null) {
						drawableB.merge(textDrawable, true);
					}
					drawableB.setText(param[1]);
					SwitchDrawable drawable = new SwitchDrawable(drawableA, drawableB);
					logo = drawable;
					// Ids without a case keep the SwitchDrawable's own default state.
					switch (_id) {
						case 1034:
							// For 1034 and 1035 an enabled setting selects the closed state, the
							// reverse of the other cases.
							if (Settings.isTraditionalChinese()) {
								drawable.setCloseDefault();
							} else {
								drawable.setOpenDefalut();
							}
							break;
						case 1035:
							if (Settings.isNightModeEnable()) {
								drawable.setCloseDefault();
							} else {
								drawable.setOpenDefalut();
							}
							break;
						case 1063:
							// For 1063, 1057 and 1061 an enabled condition selects the open state.
							if (Settings.isTextTranslateOn()) {
								drawable.setOpenDefalut();
							} else {
								drawable.setCloseDefault();
							}
							break;
						case 1057:
							// Only space speech mode 1 counts as on; any other mode value selects
							// closed.
							if (Settings.getSpaceSpeechMode() == 1) {
								drawable.setOpenDefalut();
							} else {
								drawable.setCloseDefault();
							}
							break;
						case 1061:
							// Open in fullscreen candidate mode, closed otherwise.
							if ( CandidatePosition.isFullscreenMode() ) {
								drawable.setOpenDefalut();
							} else {
								drawable.setCloseDefault();
							}
							break;
					}
				}
			}
		}

		return logo;
	}
}
