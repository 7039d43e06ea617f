/*
 * Turns a parsed StyleSheet into SkinLayoutCache entries, each stored under an integer id,
 * covering layout backgrounds, the candidate bar, input areas, keys and the popup panel. The
 * four-argument applyLayout is the entry point: it runs the three-argument layout pass, then
 * applyCandidate, applyArea, applyKeys and applyPanel in that order, with the same sheet, cache
 * and drawable source map. Each step looks up named builders in the sheet and falls back to
 * another name, most often Key_Keyboard, when a name is absent. Most puts are skipped when the
 * builder returns null, and a few ids get fixed defaults instead. Every step does nothing when the
 * sheet or the cache is null.
 */
package app;

import com.iflytek.common.util.display.ColorUtils;

import java.util.HashMap;

public class SkinApplierBase extends AbstractSkinLoader{

	/**
	 * Fills background id 201 for the layout keys, and the order matters. The Layout bitmap is put
	 * as a plain element and under keys 1, 5, 7 and 9 with the flag true. Layout_Speech then goes
	 * under key 3. The Layout_Sp or Layout_9 bitmap is put again under 1, 5, 7 and 9, plus 10 and
	 * 11, with the flag false. Layout_26_Sp goes under 2, 4, 6 and 8.
	 */
	protected void applyLayout(StyleSheet styleSheet,
			SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap) {

		if (styleSheet != null && layoutCache != null) {
			StyleBuilder layout = styleSheet.getBitmap("Layout");
			if (layout != null) {
				// The Layout element is put with no null check, unlike most other results in this
				// class.
				final DrawableConfig layout_holder = layout.createElementWithMap(
						201, drawableSourceMap);
				layoutCache.putElement(201, layout_holder,
						false);
				layoutCache.putKeyedElement(
						1,
						201, layout_holder, true);
				layoutCache.putKeyedElement(
						5,
						201, layout_holder, true);
				layoutCache.putKeyedElement(7,
						201, layout_holder, true);
				layoutCache.putKeyedElement(
						9,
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

			// The fully transparent margin drawable for id 402 is put whenever the sheet and cache
			// exist, even if the sheet has no layout bitmaps.
			NmColorData marginDrawable = new NmColorData(
					0x00000000);
			marginDrawable.setKey(402);
			layoutCache.putElement(402,
					marginDrawable, false);
			
			// Layout_Sp takes precedence; Layout_9 is read only when Layout_Sp is missing.
			StyleBuilder lay_9 = styleSheet.getBitmap("Layout_Sp");
			if(lay_9 == null){
				lay_9 = styleSheet.getBitmap("Layout_9");
			}
			if(lay_9 != null){
				final DrawableConfig layout9_holder = lay_9.createElementWithMap(201, 
						drawableSourceMap);
				layoutCache.putKeyedElement(1,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(5,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(7,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(9,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(10,
						201, layout9_holder, false);
				layoutCache.putKeyedElement(11,
						201, layout9_holder, false);
			}
			
			StyleBuilder lay_26_sp = styleSheet.getBitmap("Layout_26_Sp");
			if(lay_26_sp != null){
				final DrawableConfig layout26_holder = lay_26_sp.createElementWithMap(201, 
						drawableSourceMap);
				layoutCache.putKeyedElement(2,
						201, layout26_holder, false);
				layoutCache.putKeyedElement(4,
						201, layout26_holder, false);
				layoutCache.putKeyedElement(6,
						201, layout26_holder, false);
				layoutCache.putKeyedElement(8,
						201, layout26_holder, false);
			}
		}
	}
	
	/**
	 * Reads the Cand_Default state list, or Cand when that is missing. The same builder then makes
	 * the elements for ids 302 and 304, and the second result is put without a null check.
	 */
	private void applyCandidate(StyleSheet styleSheet,
			SkinLayoutCache layoutCache, HashMap<String, DrawableSpec> hashMap) {
		if (styleSheet != null && layoutCache != null) {
			StyleBuilder candDefault = styleSheet.getStateList("Cand_Default");
			if (candDefault == null) {
				candDefault = styleSheet.getStateList("Cand");
			}
			if (candDefault != null) {
				DrawableConfig candDrawable = candDefault
						.createElementWithMap(
								302,
								hashMap);
				layoutCache.putElement(302,
						candDrawable, false);
				layoutCache.putElement(304,
						candDefault.createElementWithMap(
								304, hashMap),
						 false);
			}
		}
	}

	/**
	 * Reads the sheet's single selector and builds the panel background (640), the panel shadow
	 * (643) and the dialog title color (652). Nothing is put when the sheet has no selector.
	 */
	private void applyPanel(StyleSheet styleSheet, SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap) {
		if (styleSheet != null && layoutCache != null) {
			ShadowStyleBuilder selector = styleSheet.getSelector();
			if (selector != null) {
				DrawableConfig panelBgDrawable = selector
						.createElementWithMap(
								640, drawableSourceMap);
				ColorStateConfig panelShadow = selector
						.createShadowElement(643);
				ColorStateConfig dialogTitleColor = selector
						.createShadowElement(652);

				// When either the background or the shadow is missing, all three values are
				// replaced together, so a selector that yields a background but no shadow still
				// ends with the grey default background. The defaults are near-white text and
				// fill, a near-white stroke at alpha 0xaa, a grey 0x919191 background at alpha
				// 0xaa, and a title color that sets only the text.
				if (panelBgDrawable == null || panelShadow == null) {
					panelShadow = new ColorStateConfig();
					panelShadow.setTextColor(0xfffffffe);
					panelShadow.setFillColor(0xfffffffe);
					panelShadow.setStrokeColor(0xaafffffe);

					panelBgDrawable = new NmColorData(
							0xaa919191);

					dialogTitleColor = new ColorStateConfig();
					dialogTitleColor.setTextColor(0xfffffffe);
				}
				layoutCache.putElement(640,
						panelBgDrawable, false);
				layoutCache.putElement(643,
						panelShadow, false);
				layoutCache.putElement(652,
						dialogTitleColor, false);
			}
		}
	}

	/**
	 * Fills the area backgrounds: 501 from the Area_Comb gradient, 502 from
	 * Area_Cand_Comb_Danzi_Left, and 505 from Area_Speech_Button. The last two fall back to the
	 * Key_Keyboard primary drawable when their gradient is absent. Nothing is put for an id when
	 * both sources are missing.
	 */
	private void applyArea(StyleSheet styleSheet, SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap) {
		if (styleSheet != null && layoutCache != null) {
			StateStyleBuilder area_comb = styleSheet.getGradient("Area_Comb");
			if (area_comb != null) {
				layoutCache.putElement(501,
						area_comb.createMappedElement(
								501,
								drawableSourceMap), false);
			}

			DrawableConfig area_cand_combDanzi = null;
			StateStyleBuilder area_cand_comb_dazi_left = styleSheet
					.getGradient("Area_Cand_Comb_Danzi_Left");
			if (area_cand_comb_dazi_left != null) {
				area_cand_combDanzi = area_cand_comb_dazi_left
						.createMappedElement(
								502, drawableSourceMap);
			} else {
				BackgroundBuilder key_Keyboard = styleSheet
						.getBackground("Key_Keyboard");
				if (key_Keyboard != null) {
					area_cand_combDanzi = key_Keyboard
							.createPrimaryDrawable(
									502,
									drawableSourceMap);
				}
			}
			if (area_cand_combDanzi != null) {
				layoutCache.putElement(502,
						area_cand_combDanzi, false);
			}

			DrawableConfig area_speech_button = null;
			final StateStyleBuilder area_speech_button_left = styleSheet
					.getGradient("Area_Speech_Button");
			if (area_speech_button_left != null) {
				area_speech_button = area_speech_button_left
						.createMappedElement(
								505,
								drawableSourceMap);
			} else {
				BackgroundBuilder key_Keyboard = styleSheet
						.getBackground("Key_Keyboard");
				if (key_Keyboard != null) {
					area_speech_button = key_Keyboard
							.createPrimaryDrawable(
									505,
									drawableSourceMap);
				}
			}
			if (area_speech_button != null) {
				layoutCache.putElement(505,
						area_speech_button, false);
			}

		}
	}

	/**
	 * The largest step, which fills the key, candidate, speech, expression and area ids. The
	 * Key_Keyboard builder read first also serves as the fallback for Keyboard_Key_Fun,
	 * Key_Speech_Help, Key_Speech_Word, Key_Expression, Key_Invalid, the 654 chain and the area
	 * foreground block. A sheet without Key_Keyboard therefore also loses those sections whenever
	 * their own names are absent.
	 */
	private void applyKeys(StyleSheet styleSheet, SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap) {
		if (styleSheet != null && layoutCache != null) {

			BackgroundBuilder key_Keyboard = styleSheet
					.getBackground("Key_Keyboard");
			if (key_Keyboard != null) {
				final DrawableConfig key_keyboard_cellBG = key_Keyboard
						.createStateDrawable(604,
								drawableSourceMap);
				if (key_keyboard_cellBG != null) {
					layoutCache.putElement(604,
							key_keyboard_cellBG, false);
				}

				// Palettes 605, 651, 606, 608, 609, 610 and 611 get the sheet name as their font
				// name when the sheet has one. Palettes 607, 642 and 644 below never get a font
				// name.
				final ColorPropertiesData key_keyboard_cellDrawable = key_Keyboard
						.createColorPalette(605);
				if (key_keyboard_cellDrawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_cellDrawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(605,
							key_keyboard_cellDrawable, false);
				}

				final ColorPropertiesData key_keyboard_middle_cellDrawable = key_Keyboard
						.createColorPalette(651);
				if (key_keyboard_middle_cellDrawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_middle_cellDrawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(651,
							key_keyboard_middle_cellDrawable, false);
				}

				final ColorPropertiesData key_keyboard_label_drawable = key_Keyboard
						.createColorPalette(606);
				if (key_keyboard_label_drawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_label_drawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(606,
							key_keyboard_label_drawable, false);
				}

				final ColorPropertiesData key_keyboard_func_cell_drawable = key_Keyboard
						.createColorPalette(607);
				if (key_keyboard_func_cell_drawable != null) {
					layoutCache.putElement(607,
							key_keyboard_func_cell_drawable, false);
				}

				final ColorPropertiesData key_keyboard_symbol_cell_drawable = key_Keyboard
						.createColorPalette(608);

				if (key_keyboard_symbol_cell_drawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_symbol_cell_drawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(608,
							key_keyboard_symbol_cell_drawable, false);
				}

				final ColorPropertiesData key_keyboard_menu_title_cell_drawable = key_Keyboard
						.createColorPalette(609);

				if (key_keyboard_menu_title_cell_drawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_menu_title_cell_drawable.setFontName(styleSheet.getName());					
					}
					layoutCache.putElement(609,
							key_keyboard_menu_title_cell_drawable, false);
				}

				// 610, 611 and 644 use createFilteredPalette, while the neighbouring palettes use
				// createColorPalette.
				final ColorPropertiesData key_keyboard_menu_item_cell_drawable = key_Keyboard
						.createFilteredPalette(610);

				if (key_keyboard_menu_item_cell_drawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_menu_item_cell_drawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(610,
							key_keyboard_menu_item_cell_drawable, false);
				}

				final ColorPropertiesData key_keyboard_hotkey_drawable = key_Keyboard
						.createFilteredPalette(611);

				if (key_keyboard_hotkey_drawable != null) {
					if (styleSheet.getName() != null) {
						key_keyboard_hotkey_drawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(611,
							key_keyboard_hotkey_drawable, false);	
				}

				final ColorPropertiesData key_keyboard_hotkey_bg = key_Keyboard
						.createColorPalette(642);

				if (key_keyboard_hotkey_bg != null) {
					layoutCache.putElement(642,
							key_keyboard_hotkey_bg, false);	
				}

				final DrawableConfig key_keyboard_textmenu__drawable = key_Keyboard
						.createPrimaryDrawable(633, drawableSourceMap);

				if (key_keyboard_textmenu__drawable != null) {
					layoutCache.putElement(633,
							key_keyboard_textmenu__drawable, false);
				}

				final ColorPropertiesData keyHightlightPropData = key_Keyboard
						.createFilteredPalette(644);
				if (keyHightlightPropData != null) {
					layoutCache.putElement(
							644, keyHightlightPropData, false);	
				}
			}

			// Function-key ids 601, 602, 603 and 618 come from Keyboard_Key_Fun, or from
			// Key_Keyboard when that is absent. Only 602 gets the sheet name as its font name.
			BackgroundBuilder keyBoard_func_bg = styleSheet
					.getBackground("Keyboard_Key_Fun");
			if (keyBoard_func_bg == null) {
				keyBoard_func_bg = key_Keyboard;
			}
			if (keyBoard_func_bg != null) {
				DrawableConfig keyBoard_func_bgDrawable = keyBoard_func_bg
						.createStateDrawable(601,
								drawableSourceMap);
				if (keyBoard_func_bgDrawable != null) {
					layoutCache.putElement(601,
							keyBoard_func_bgDrawable, false);
				}

				final ColorPropertiesData keyboard_func_keyboard_drawable = keyBoard_func_bg
						.createColorPalette(602);
				if (keyboard_func_keyboard_drawable != null) {
					if (styleSheet.getName() != null) {
						keyboard_func_keyboard_drawable.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(602,
							keyboard_func_keyboard_drawable, false);
				}

				final ColorPropertiesData keyFunDrawableData = keyBoard_func_bg
						.createColorPalette(603);
				if (keyFunDrawableData != null) {
					layoutCache.putElement(603,
							keyFunDrawableData, false);
				}

				final ColorPropertiesData keySpecialDrawableData = keyBoard_func_bg
						.createFilteredPalette(618);
				if (keySpecialDrawableData != null) {
					layoutCache.putElement(618,
							keySpecialDrawableData, false);
				}
			}

			// Key_Cand has no fallback. When it is absent, ids 612 through 615, 629, 630, 645
			// through 650, 656, 657 and 668 are all left unset.
			BackgroundBuilder key_cand = styleSheet
					.getBackground("Key_Cand");
			if (key_cand != null) {
				final NmColorData candColor = key_cand
						.createSolidColorDrawable(646);
				if (candColor != null) {
					layoutCache.putElement(646, candColor, false);
				}
				final ColorPropertiesData candPalette = key_cand
						.createColorPalette(612);
				if (candPalette != null) {
					layoutCache.putElement(612, candPalette, false);
				}
				final DrawableConfig candItemBg = key_cand
						.createStateDrawable(613, drawableSourceMap);
				if (candItemBg != null) {
					layoutCache.putElement(613, candItemBg, false);
				}
				final ColorPropertiesData candItemForeground = key_cand
						.createColorPalette(614);
				if (candItemForeground != null) {
					layoutCache.putElement(614, candItemForeground, false);
				}
				// the same palette is stored again under 668, bound to the style sheet name
				final ColorPropertiesData candItemNamedForeground = key_cand
						.createColorPalette(614);
				if (candItemNamedForeground != null) {
					if (styleSheet.getName() != null) {
						candItemNamedForeground.setFontName(styleSheet.getName());
					}
					layoutCache.putElement(668, candItemNamedForeground, false);
				}
				final DrawableConfig candSecondBg = key_cand
						.createStateDrawable(615, drawableSourceMap);
				if (candSecondBg != null) {
					layoutCache.putElement(615, candSecondBg, false);
				}
				final ColorPropertiesData candSecondForeground = key_cand
						.createColorPalette(645);
				if (candSecondForeground != null) {
					layoutCache.putElement(645, candSecondForeground, false);
				}
				final DrawableConfig candThirdBg = key_cand
						.createStateDrawable(647, drawableSourceMap);
				if (candThirdBg != null) {
					layoutCache.putElement(647, candThirdBg, false);
				}
				final ColorPropertiesData candThirdForeground = key_cand
						.createColorPalette(648);
				if (candThirdForeground != null) {
					layoutCache.putElement(648, candThirdForeground, false);
				}
				final DrawableConfig candFourthBg = key_cand
						.createStateDrawable(649, drawableSourceMap);
				if (candFourthBg != null) {
					layoutCache.putElement(649, candFourthBg, false);
				}
				final ColorPropertiesData candFourthForeground = key_cand
						.createColorPalette(650);
				if (candFourthForeground != null) {
					layoutCache.putElement(650, candFourthForeground, false);
				}
				final DrawableConfig candFifthBg = key_cand
						.createStateDrawable(656, drawableSourceMap);
				if (candFifthBg != null) {
					layoutCache.putElement(656, candFifthBg, false);
				}
				final ColorPropertiesData candFifthForeground = key_cand
						.createColorPalette(657);
				if (candFifthForeground != null) {
					layoutCache.putElement(657, candFifthForeground, false);
				}
				final NmColorData candSecondColor = key_cand
						.createSolidColorDrawable(629);
				if (candSecondColor != null) {
					layoutCache.putElement(629, candSecondColor, false);
				}
				final NmColorData candThirdColor = key_cand
						.createSolidColorDrawable(630);
				if (candThirdColor != null) {
					layoutCache.putElement(630, candThirdColor, false);
				}
			}

			// Source for 654: Key_Comb_Word_1_1. If that is absent, Key_Cand is used only when the
			// Area_Cand_Comb_Danzi_Left gradient exists, and Key_Keyboard in every other case. For
			// example, a sheet with the Danzi gradient but no Key_Cand ends on Key_Keyboard.
			BackgroundBuilder key_comb_word_1_nomal = styleSheet
					.getBackground("Key_Comb_Word_1_1");
			if (key_comb_word_1_nomal == null) {
				StateStyleBuilder area_cand_comb_dazi_left = styleSheet
						.getGradient("Area_Cand_Comb_Danzi_Left");
				if (area_cand_comb_dazi_left != null) {
					key_comb_word_1_nomal = key_cand;
				}
				if (key_comb_word_1_nomal == null) {
					key_comb_word_1_nomal = key_Keyboard;
				}
			}
			if (key_comb_word_1_nomal != null) {

				ColorPropertiesData keyForegroundDrawableList = key_comb_word_1_nomal
						.createColorPalette(654);
				if (keyForegroundDrawableList != null) {
					layoutCache.putElement(654,
							keyForegroundDrawableList, false);	
				}
			}

			// Key_Comb_Word_1 has no fallback. The same builder is also the fallback source for
			// 627, 628 and 625 further down.
			BackgroundBuilder key_comb_word_1 = styleSheet
					.getBackground("Key_Comb_Word_1");
			if (key_comb_word_1 != null) {

				final BackgroundBuilder srcKeyComb = key_comb_word_1;

				DrawableConfig keyCombWordIndex_bg = srcKeyComb
						.createStateDrawable(616,
								drawableSourceMap);
				if (keyCombWordIndex_bg != null) {
					layoutCache.putElement(616,
							keyCombWordIndex_bg, false);
				}
				ColorPropertiesData keyCombWordIndex_fore = srcKeyComb
						.createColorPalette(617);
				if (keyCombWordIndex_fore != null) {
					layoutCache.putElement(617,
							keyCombWordIndex_fore, false);
				}
			}

			// Key_Speech_Title has no fallback, so 619 and 620 are set only when the sheet defines
			// it.
			BackgroundBuilder key_speech_title = styleSheet
					.getBackground("Key_Speech_Title");
			if (key_speech_title != null) {
				final ColorPropertiesData propertiesData = key_speech_title
						.createColorPalette(619);
				if (propertiesData != null) {
					layoutCache.putElement(
							619,
							propertiesData, false);
				}
				NmColorData key_speech_title_bg = key_speech_title
						.createColorDrawable(620
								);
				if (key_speech_title_bg != null) {
					layoutCache.putElement(620,
							key_speech_title_bg, false);
				}
			}

			// Speech help ids 621, 635 and 655 come from Key_Speech_Help, or from Key_Keyboard
			// when that is absent.
			BackgroundBuilder key_speech_help = styleSheet
					.getBackground("Key_Speech_Help");
			if (key_speech_help == null) {
				key_speech_help = key_Keyboard;
			}
			if (key_speech_help != null) {
				ColorPropertiesData tipData = key_speech_help
						.createColorPalette(621);
				if (tipData != null) {
					layoutCache.putElement(
							621, tipData,
							false);
				}
				final ColorPropertiesData colorPropertiesData = key_speech_help
						.createColorPalette(635);
				if (colorPropertiesData != null) {
					layoutCache.putElement(
							635,
							colorPropertiesData, false);
				}

				final DrawableConfig drawableHolder = key_speech_help
						.createStateDrawable(655,
								drawableSourceMap);

				if (drawableHolder != null) {
					layoutCache.putElement(655,
							drawableHolder, false);
					
				}else{
					// When no state drawable can be built, 655 still gets an entry: a ColorSetData
					// with radius 0x15 (21), transparent normal and pressed colors, and the id
					// stored through setWidth.
					ColorSetData pressedHolder = new ColorSetData();
					pressedHolder.setRadius(0x15);
					pressedHolder.setNormalColor(0x00000000);
					pressedHolder.setPressedColor(0x00000000);
					pressedHolder.setWidth(655);
					layoutCache.putElement(655,
							pressedHolder, false);					
				}
			}

			// The key_speech_word variable picked here, which may hold Key_Keyboard, is reused
			// below as the fallback for 626.
			BackgroundBuilder key_speech_word = styleSheet
					.getBackground("Key_Speech_Word");
			if (key_speech_word == null) {
				key_speech_word = key_Keyboard;
			}
			if (key_speech_word != null) {
				final ColorPropertiesData colorPropertiesData = key_speech_word
						.createColorPalette(622);
				if (colorPropertiesData != null) {
					layoutCache.putElement(622,
							colorPropertiesData, false);
				}
				final DrawableConfig zhuyin_center = key_speech_word
						.createStateDrawable(631,
								drawableSourceMap);
				if (zhuyin_center != null) {
					layoutCache.putElement(631,
							zhuyin_center, false);
				}

				final DrawableConfig mini_zhuyin_bg = key_speech_word
						.createStateDrawable(632,
								drawableSourceMap);
				if (mini_zhuyin_bg != null) {
					layoutCache.putElement(632,
							mini_zhuyin_bg, false);
				}

				final DrawableConfig speech_barBack = key_speech_word
						.createFirstBitmapDrawable(636,
								drawableSourceMap);
				if (speech_barBack != null) {
					layoutCache.putElement(636,
							speech_barBack, false);
				}

				final TextPropertiesData textPropertiesData = key_speech_word
						.createTextStyle(637);
				if (textPropertiesData != null) {
					layoutCache.putElement(637,
							textPropertiesData, false);
				}
			}

			StateStyleBuilder area_speech_button = styleSheet
					.getGradient("Area_Speech_Button");
			// 626 is taken from the Area_Speech_Button gradient when possible. Otherwise the
			// speech-word color drawable is used, with its color replaced by
			// ColorUtils.changeColorAlpha(color, 0x30).
			DrawableConfig speechHighLightBGData = null;
			if (area_speech_button != null) {
				speechHighLightBGData = area_speech_button
						.createMappedElement(
								626,
								drawableSourceMap);
			}
			if (speechHighLightBGData == null) {
				if (key_speech_word != null) {
					speechHighLightBGData = key_speech_word
							.createColorDrawable(626);
					if(speechHighLightBGData!=null){
						// The cast relies on createColorDrawable returning NmColorData, as its use
						// for 620 above shows.
						int alphaColor=ColorUtils.changeColorAlpha(((NmColorData) speechHighLightBGData).getColor(), 0x30);
						((NmColorData) speechHighLightBGData).setColor(alphaColor);
					}					
				}
			}
			if (speechHighLightBGData != null) {
				layoutCache.putElement(626,
						speechHighLightBGData, false);
			}

			// 627 (normal) and 628 (pressed) are considered only when Area_Comb exists.
			// Key_Comb_Word_1 is read again as their fallback, so a sheet without Area_Comb leaves
			// both unset even when Key_Comb_Word_1 is present.
			StateStyleBuilder area_comb = styleSheet.getGradient("Area_Comb");
			if (area_comb != null) {
				NmColorData highlightBGData = area_comb
						.createNormalElement(627);
				if (highlightBGData == null) {
					BackgroundBuilder keyCombSrc = styleSheet
							.getBackground("Key_Comb_Word_1");
					if (keyCombSrc != null) {
						highlightBGData = keyCombSrc.createColorDrawable(
								627);
					}
				}

				if (highlightBGData != null) {
					layoutCache.putElement(627,
							highlightBGData, false);
				}
			}

			if (area_comb != null) {
				NmColorData pressedColorData = area_comb
						.createPressedElement(628);
				if (pressedColorData == null) {
					BackgroundBuilder keyCombSrc = styleSheet
							.getBackground("Key_Comb_Word_1");
					if (keyCombSrc != null) {
						pressedColorData = keyCombSrc
								.createColorDrawable(628);
					}
				}

				if (pressedColorData != null) {
					layoutCache.putElement(628,
							pressedColorData, false);
				}
			}

			// tip background: Area_Comb first, else the Key_Comb_Word_1 color at reduced alpha
			DrawableConfig tipBDData = null;
			// Without Area_Comb, 625 is never put, even when Key_Comb_Word_1 is defined.
			if (area_comb != null) {
				tipBDData = area_comb
						.createMappedElement(625,
								drawableSourceMap);
				if (tipBDData == null && key_comb_word_1 != null) {
					tipBDData = key_comb_word_1
							.createColorDrawable(625);
					if(tipBDData!=null){
						int alphaColor=ColorUtils.changeColorAlpha(((NmColorData) tipBDData).getColor(), 0x30);
						((NmColorData) tipBDData).setColor(alphaColor);
					}
				}
			}
			if (tipBDData != null) {
				layoutCache.putElement(625, tipBDData,
						false);
			}

			// Expression candidate ids 623 (normal) and 624 (selected) are layered drawables from
			// Key_Expression, or from Key_Keyboard when that is absent.
			BackgroundBuilder key_expression_cand_bg = styleSheet
					.getBackground("Key_Expression");
			if (key_expression_cand_bg == null) {
				key_expression_cand_bg = key_Keyboard;
			}
			if (key_expression_cand_bg != null) {
				DrawableConfig expNormalCandBg = key_expression_cand_bg
						.createLayeredDrawable(
								623,
								drawableSourceMap);
				if (expNormalCandBg != null) {
					layoutCache.putElement(
							623,
							expNormalCandBg, false);
				}

				DrawableConfig expSelectCandBg = key_expression_cand_bg
						.createLayeredDrawable(
								624,
								drawableSourceMap);
				if (expSelectCandBg != null) {
					layoutCache.putElement(
							624,
							expSelectCandBg, false);
				}
			}
			// The invalid-key background 634 comes from Key_Invalid, or from Key_Keyboard when
			// that is absent.
			BackgroundBuilder key_invalid_bg = styleSheet
					.getBackground("Key_Invalid");
			if (key_invalid_bg == null) {
				key_invalid_bg = key_Keyboard;
			}
			if (key_invalid_bg != null) {
				final DrawableConfig invalidCellBgDrawable = key_invalid_bg
						.createPrimaryDrawable(634,
								drawableSourceMap);
				if (invalidCellBgDrawable != null) {
					layoutCache.putElement(634,
							invalidCellBgDrawable, false);
				}
			}

			// area background
			final StyleBuilder styleBuilder = styleSheet.getLayout();
			DrawableConfig areaBackground = null;
			TextPropertiesData areaForegroundNormal = null;
			TextPropertiesData areaForegroundPressed = null;
			if (styleBuilder != null) {
				areaBackground = styleBuilder.createElementWithMap(
						638, drawableSourceMap);
				areaForegroundNormal = styleBuilder
						.createTextElement(639);
				areaForegroundPressed = styleBuilder
						.createTextElement(641);
			}
			// If any of the three layout results is null, all three are rebuilt from Key_Keyboard,
			// which discards partial results. For example, a background and a normal text style
			// with a missing pressed style become three Key_Keyboard values. When Key_Keyboard is
			// also absent, whatever the layout builder returned is kept.
			if ((areaBackground == null) || (areaForegroundNormal == null)
					|| (areaForegroundPressed == null)) {
				if (key_Keyboard != null) {
					areaBackground = key_Keyboard.createPrimaryDrawable(
							638, drawableSourceMap);
					areaForegroundNormal = key_Keyboard
							.createSizedTextStyle(639);
					areaForegroundPressed = key_Keyboard
							.createSizedTextStyle(641);
				}
			}
			if (areaBackground != null) {
				layoutCache.putElement(638, areaBackground,
						false);
			}
			if (areaForegroundNormal != null) {
				layoutCache.putElement(639,
						areaForegroundNormal, false);
			}
			if (areaForegroundPressed != null) {
				layoutCache.putElement(641,
						areaForegroundPressed, false);
			}

			// The sheet-level color state is stored under 653, with the id also stored through
			// setWidth, as is done for 655.
			final ColorSetData colorSetData = styleSheet
					.createColorState();
			if (colorSetData != null) {
				colorSetData.setWidth(653);
				layoutCache.putElement(653,
						colorSetData, false);
			}
		}
	}

	/**
	 * Entry point. The three-argument applyLayout is called through normal dispatch, so a subclass
	 * override such as SpeechLayoutSkinApplier's replaces only the layout pass. The other four
	 * steps still run after it in this order.
	 */
	@Override
	protected void applyLayout(StyleSheet styleSheet,
			SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap,
			float imeOpacityFactor) {
		applyLayout(styleSheet, layoutCache, drawableSourceMap);
		applyCandidate(styleSheet, layoutCache, drawableSourceMap);
		applyArea(styleSheet, layoutCache, drawableSourceMap);
		applyKeys(styleSheet, layoutCache, drawableSourceMap);
		applyPanel(styleSheet, layoutCache, drawableSourceMap);
	}
}
