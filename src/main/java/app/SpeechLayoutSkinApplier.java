/*
 * Replaces only the base class's three-argument layout pass; the candidate, area, key and panel
 * steps still run unchanged after it. Compared with the base, the Layout bitmap is tied only to
 * keys 9 and 1, Layout_Sp or Layout_9 only to keys 1, 9 and 11, and Layout_26_Sp only to keys 2
 * and 8. Layout_Speech on key 3 and the transparent margin on 402 are handled as in the base.
 */
package app;

import java.util.HashMap;

public class SpeechLayoutSkinApplier extends SkinApplierBase{
	@Override
	protected void applyLayout(StyleSheet styleSheet,
			SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap) {

		if (styleSheet != null && layoutCache != null) {
			StyleBuilder layout = styleSheet.getBitmap("Layout");
			if (layout != null) {
				final DrawableConfig layout_holder = layout.createElementWithMap(
						201, drawableSourceMap);
				layoutCache.putElement(201, layout_holder,
						false);
				layoutCache.putKeyedElement(
						9,
						201, layout_holder, true);
				layoutCache.putKeyedElement(1,
						201, layout_holder, true);
			}

			StyleBuilder layout_speech = styleSheet.getBitmap("Layout_Speech");
			if (layout_speech != null) {
				final DrawableConfig layout_holder = layout_speech.createElementWithMap(
						201, drawableSourceMap);
				layoutCache.putKeyedElement(
						3,
						201, layout_holder, false);
			}

			NmColorData marginDrawable = new NmColorData(
					0x00000000);
			marginDrawable.setKey(402);
			layoutCache.putElement(402,
					marginDrawable, false);
			
			StyleBuilder lay_9 = styleSheet.getBitmap("Layout_Sp");
			if(lay_9 == null){
				lay_9 = styleSheet.getBitmap("Layout_9");
			}
			// Keys 5, 7 and 10, which the base fills from this bitmap, are not set here.
			if(lay_9 != null){
				final DrawableConfig layout9_holder = lay_9.createElementWithMap(201, 
						drawableSourceMap);
				layoutCache.putKeyedElement(1,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(9,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(11,
						201, layout9_holder, false);
			}
			
			StyleBuilder lay_26_sp = styleSheet.getBitmap("Layout_26_Sp");
			// Keys 4 and 6, which the base also fills from Layout_26_Sp, are left unset.
			if(lay_26_sp != null){
				final DrawableConfig layout26_holder = lay_26_sp.createElementWithMap(201, 
						drawableSourceMap);
				layoutCache.putKeyedElement(2,
						201, layout26_holder, false);
				layoutCache.putKeyedElement(8,
						201, layout26_holder, false);
				
			}
		}
	}
}
