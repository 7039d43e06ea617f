/*
 * Adds layout-specific elements on top of the base skin application. applyLayout builds panel,
 * candidate, area and image elements from the StyleSheet and from image.ini files in the 720 and
 * 480 layout directories, copies the image files they name into the skin's res directory, and
 * stores each element in SkinLayoutCache under a numeric code. applySizeConfig then adjusts stored
 * bounds: it copies portrait positions that landscape lacks, then, for each orientation, shifts
 * custom key positions by a keyboard height offset and moves a few bounds by candidate-area
 * margins. subjectName is parsed as a number and serves as the skin's resolution throughout.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;

import java.io.File;
import java.util.HashMap;

public class SkinLayoutParser extends SkinApplierBase
{
	@Override
	protected void applyLayout(StyleSheet styleSheet, SkinLayoutCache skinLayoutCache, HashMap<String, DrawableSpec> imageNameSourceMap, float sizeRatio)
	{
		// The base class fills the cache first; everything below is added after it.
		super.applyLayout(styleSheet, skinLayoutCache, imageNameSourceMap, sizeRatio);
		
		applyPanel(styleSheet, skinLayoutCache, imageNameSourceMap);
		applyCandidate(styleSheet, skinLayoutCache, imageNameSourceMap);
		applyCandImages(skinLayoutCache, sizeRatio);
		applyArea(styleSheet, skinLayoutCache, imageNameSourceMap);
		
		IniPropFileReader reader = new IniPropFileReader();
		String layoutSubPath = SkinDirUtils.getLayoutDirPath(context);
		String filePath = layoutSubPath + File.separator + "720" + File.separator + "layout" + File.separator + "image.ini";
		// Images are read from the 720 layout directory but copied into rootPath/subjectName/res.
		String resDstPath = rootPath + File.separator + subjectName + File.separator + "res";
		
		HashMap<String, HashMap<String, String>> map = reader.readPropFile(filePath);
		ImageTypeParser parser = new ImageTypeParser();
		
		// A missing 720 image.ini skips every element in this block; the 480 block below still
		// runs.
		if (map != null)
		{
			String resSrcPath = layoutSubPath + File.separator + "720" + File.separator + "res";
			DrawableSpec bgImageSource = loadImage(parser, map.get("Image_Comb_Bg"), resSrcPath, resDstPath);
			DrawableSpec bRectImageSource = loadImage(parser, map.get("Image_Balloon_Bg_1"), resSrcPath, resDstPath);
			DrawableSpec bArrowImageSource = loadImage(parser, map.get("Image_Balloon_Bg_2"), resSrcPath, resDstPath);
			DrawableSpec keyboardKeyImageSource = loadImage(parser, map.get("Image_Keyboard_Key"), resSrcPath, resDstPath);
			DrawableSpec keyboardKeyPressImageSource = loadImage(parser, map.get("Image_Keyboard_Key_Press"), resSrcPath, resDstPath);
			DrawableSpec funcKeySource = loadImage(parser, map.get("Image_Keyboard_Fun_Key"), resSrcPath, resDstPath);
			DrawableSpec funcKeyPressSource = loadImage(parser, map.get("Image_Keyboard_Fun_Key_Press"), resSrcPath, resDstPath);
			DrawableSpec extKeyPressSource = loadImage(parser, map.get("Image_Selected"), resSrcPath, resDstPath);
			// Each put helper ignores a null source, so a missing ini section just leaves that
			// code unset.
			putImage(skinLayoutCache, bgImageSource, 501, styleSheet.getBaseColor());
			// The function key image fills the normal, selected, focused and disabled states; its
			// press image fills only the pressed state.
			putStateImages(skinLayoutCache, funcKeySource, funcKeyPressSource, funcKeySource, funcKeySource, funcKeySource, 601, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, keyboardKeyImageSource, keyboardKeyPressImageSource, null, null, null, 604, styleSheet.getBaseColor());
			putImage(skinLayoutCache, keyboardKeyImageSource, 504, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, keyboardKeyImageSource, keyboardKeyPressImageSource, null, null, null, 631, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, keyboardKeyImageSource, keyboardKeyPressImageSource, null, null, null, 632, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, extKeyPressSource, keyboardKeyPressImageSource, null, null, null, 633, styleSheet.getBaseColor());
			putImage(skinLayoutCache, keyboardKeyImageSource, 634, styleSheet.getBaseColor());
			putImage(skinLayoutCache, keyboardKeyPressImageSource, 636, styleSheet.getBaseColor());
			// The balloon filter colour is the Layout builder's colour when that is set, and the
			// base colour otherwise.
			int color = styleSheet.getBaseColor();
			SolidColorBuilder layoutBuilder = styleSheet.getLayout();
			if(layoutBuilder != null)
			{
				int specClr = layoutBuilder.getColor();
				if(specClr != AbsDrawable.UNSET_COLOR)
			{
				color = specClr;
			}
			}
			// The balloon group needs both the rectangle and the arrow image; its set colour is
			// the base colour, and its filter is the colour chosen above.
			if(bRectImageSource != null && bArrowImageSource != null)
			{
				putImageGroup(skinLayoutCache, new DrawableSpec[]{bRectImageSource, bArrowImageSource}, 638, styleSheet.getBaseColor(), color);
			}
		}
		
		filePath = layoutSubPath + File.separator + "480" + File.separator + "layout" + File.separator + "image.ini";
		
		map = reader.readPropFile(filePath);
		if(map != null)
		{
			String resSrcPath = layoutSubPath + File.separator + "480" + File.separator + "res";
			// The 480 press images fill both the pressed and selected states, with no normal
			// layer.
			DrawableSpec candKeyPressSource = loadImage(parser, map.get("Image_Cand_Key_Press"), resSrcPath, resDstPath);
			DrawableSpec expKeyPressSource = loadImage(parser, map.get("Image_Expression_Key_Press"), resSrcPath, resDstPath);
			
			putStateImages(skinLayoutCache, null, candKeyPressSource, candKeyPressSource, null, null, 613, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, null, candKeyPressSource, candKeyPressSource, null, null, 615, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, null, candKeyPressSource, candKeyPressSource, null, null, 616, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, null, expKeyPressSource, expKeyPressSource, null, null, 623, styleSheet.getBaseColor());
			putStateImages(skinLayoutCache, null, expKeyPressSource, expKeyPressSource, null, null, 624, styleSheet.getBaseColor());
		}
		// Added after applyPanel stored its element under keys 3 and 21 with code 201.
		NmColorData elementData = new NmColorData(0);
		skinLayoutCache.putElement(201, elementData, false);
	}
	
	public void applySizeConfig(SkinLayoutCache cache)
	{
		String curRes;
		int portraitHeight, portraitWidth, landScapeHeight, landScapeWidth;
		
		// subjectName must be an integer string, or this throws NumberFormatException. Any value
		// below 720, such as 540, uses the 480 dimens with defaults 400/800 in portrait and
		// 321/480 in landscape; anything else uses 720.
		if(Integer.valueOf(subjectName) < Integer.valueOf("720"))
		{
			curRes = "480";
			portraitHeight = 400;
			portraitWidth = 800;
			landScapeHeight = 321;	
			landScapeWidth = 480;
		}
		else
		{
			curRes = "720";
			portraitHeight = 550;
			portraitWidth = 1280;
			landScapeHeight = 461;
			landScapeWidth = 720;
		}
		
		// Must come first, so that landscape already holds portrait's positions before the
		// landscape pass shifts them.
		copyPositions(cache);
		
		applyDimensFile(curRes, cache, false, portraitHeight, portraitWidth);
		applyDimensFile(curRes, cache, true, landScapeHeight, landScapeWidth);
		
	}
	
	private void applyDimensFile(String curRes, SkinLayoutCache cache, boolean isLand, int defaultKeyboardHeight, int defaultkeyboardWidth)
	{
		IniPropFileReader reader = new IniPropFileReader();
		String layoutSubPath = SkinDirUtils.getLayoutDirPath(context);
		String filePath = null, baseResPath = null;
		
		if(isLand)
		{
			filePath = layoutSubPath + File.separator + curRes + File.separator + "layout-land" + File.separator + "dimens.ini";
			// The candidate-area file always comes from the 480 directory, whatever curRes is.
			baseResPath = layoutSubPath + File.separator + "480" + File.separator + "layout-land" + File.separator + "dimens.ini";
		}
		else
		{
			filePath = layoutSubPath + File.separator + curRes + File.separator + "layout" + File.separator + "dimens.ini";
			baseResPath = layoutSubPath + File.separator + "480" + File.separator + "layout" + File.separator + "dimens.ini";
		}
		
		HashMap<String, HashMap<String, String>> map = reader.readPropFile(filePath);
		// top stays 0 when the dimens file or Style_Py_9 is missing, so the candidate margins
		// below then use the default height alone.
		int top = 0;
		int p2 = 0;
		
		if(map != null)
		{
			LayoutParser parser = new LayoutParser();
			HashMap<String, String> section = map.get("Style_Py_9");
			
			// Scales curRes values to the skin resolution; for example, subjectName 540 with
			// curRes 480 gives 1.125.
			float ratio = Float.parseFloat(subjectName) / Float.parseFloat(curRes);
			
			if(section != null)
			{
				GradientConfig config = ((GradientConfig)parser.getParserResult(section, null));
				float[] factors = config.getPositions();
				// top is ratios[1] percent of the default width minus the default height. In 480
				// portrait with ratios[1] = 55, that is 440 - 400 = 40.
				top = computeOffset(factors, ratio, defaultKeyboardHeight, defaultkeyboardWidth);
				
				// 将键盘高度的偏移加到按键位置上
				SparseArray<int[]> positions = cache.getBoundsMap(isLand);
				if(positions != null)
				{
					for(int i = 0; i < positions.size(); i++)
					{
						int code = positions.keyAt(i);
						if(KeyCodeRanges.isCustomKeyCode(code))
						{
							// For codes 237 and 238, a copy is stored under 21 and 3 with the same
							// second code, and only the second coordinate is shifted. Other custom
							// codes are stored with -1 and have both coordinates shifted. The
							// copies are taken before the shift, so they keep the unshifted
							// values.
							if(code == 237 || code == 238)
							{
								int[] point = positions.get(code);
								if(point != null)
								{
									putKeyPosition(cache, point, 21, 21, code);
									putKeyPosition(cache, point, 3, 3, code);
									point[1] += top;
								}
							}
							else
							{
								int[] point = positions.get(code);
								if(point != null)
								{
									putKeyPosition(cache, point, 21, -1, code);
									putKeyPosition(cache, point, 3, -1, code);
									point[0] += top;
									point[1] += top;
								}
							}
						}
					}
				}
				
			}
			
			section = map.get("Style_Comp");
			if(section != null)
			{
				// The parsed colors pair is used as bounds: the second value is scaled by ratio
				// and copied into the first. For example, 40 at ratio 1.125 gives 45 for both
				// values of code 244.
				int[] colors = ((GradientConfig)parser.getParserResult(section, null)).getColors();
				if(colors != null)
				{
					colors[1] *= ratio;
					colors[0] = colors[1];
					cache.putBounds(244, colors, isLand);
				}
				
			}
		}
		
		map = reader.readPropFile(baseResPath);
		if(map != null)
		{
			HashMap<String, String> section = map.get("Style_Cand_Area_1");
			if(section != null)
			{
				GradientConfig config = ((GradientConfig)new LayoutParser().getParserResult(section, null));
				RectF rect = config.getBounds();
				if(rect != null)
				{
					// The panel height is 18% of the default keyboard height plus top, and
					// rect.top and rect.bottom are percentages of it. For 400 with top 40, the
					// height is 72 + 40 = 112; rect.top 10 gives top2 = 11 and p2 = 11 - 40 = -29;
					// rect.bottom 90 gives bottom = -100.
					int portraitPanelHeight = (int)(defaultKeyboardHeight * 0.18f) + top;
					int top2 = (int)((float)portraitPanelHeight * rect.top / 100f);
					int bottom = (int)((float)portraitPanelHeight * rect.bottom / 100f);
					
					p2 = top2 - top;
					bottom = -bottom;
					
					SparseArray<int[]> positions = cache.getBoundsMap(isLand);
					if(positions != null)
					{
						int[] p = positions.get(235);
						if(p != null)
						{
							p[0] += p2;
							p[1] += bottom;
						}

						p = positions.get(236);
						if(p != null)
						{
							p[0] += p2;
							p[1] += bottom;
						}
						
						p = positions.get(240);
						// Code 240 is shifted only in portrait.
						if(p != null && !isLand)
						{
							p[0] += p2;
							p[1] += bottom;
						}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Parses an ini section into a DrawableSpec and, for file-backed images, copies the named file
	 * from srcPath to dstPath. It returns null when the section is absent.
	 */
	private DrawableSpec loadImage(ImageTypeParser parser, HashMap<String, String> map, String srcPath, String dstPath)
	{
		DrawableSpec source = null;
		if (map != null)
		{
			source = (DrawableSpec) parser.getParserResult(map, null);
		}
		if (source != null && source instanceof ImageSourceData)
		{
			String filePath = ((ImageSourceData)source).getFileName();
			if(filePath != null)
			{
				FileUtils.copyFile(srcPath + File.separator + filePath, dstPath + File.separator + filePath, true);
			}
		}
		return source;
	}
	
	/**
	 * Stores a single-layer element; the element code is passed to setWidth, and UNSET_COLOR means
	 * no filter is set.
	 */
	private void putImage(SkinLayoutCache cache, DrawableSpec source, int code, int color)
	{
		if(source != null && code != -1)
		{
			ImageNameData imageNameData = new ImageNameData();
			imageNameData.setLayer(source);
			imageNameData.setWidth(code);
			if(color != AbsDrawable.UNSET_COLOR)
			{
				imageNameData.setFilterColor(color);
			}
			cache.putElement(code, imageNameData, false);
		}
	}
	
	/**
	 * Children are added in array order, so for the balloon the rectangle comes before the arrow.
	 */
	private void putImageGroup(SkinLayoutCache cache, DrawableSpec[] sources, int code, int color, int filterColor)
	{
		if(sources != null && sources.length > 0 && code != -1)
		{
			ImageNameData imageNameData = new ImageNameData();
			ImageSetData imageSetData = new ImageSetData();
			for(int i = 0; i < sources.length; i++)
			{
				imageSetData.addChild(sources[i]);
			}
			imageSetData.setColor(color);
			imageNameData.setLayer(imageSetData);
			imageNameData.setWidth(code);
			if(filterColor != AbsDrawable.UNSET_COLOR)
			{
				imageNameData.setFilterColor(filterColor);
			}
			cache.putElement(code, imageNameData, false);
		}
	}
	
	/**
	 * source1 to source5 fill the normal, pressed, selected, focused and disabled layers in that
	 * order. The call is skipped when all five are null or code is -1, and a set filter colour
	 * goes to state indices 0 to 4.
	 */
	private void putStateImages(SkinLayoutCache cache, DrawableSpec source1, DrawableSpec source2, DrawableSpec source3, DrawableSpec source4, DrawableSpec source5, int code, int filterColor)
	{
		if((source1 != null || source2 != null || source3 != null || source4 != null || source5 != null) && code != -1)
		{
			ImageSetStateData stateData = new ImageSetStateData();
			stateData.setLayer(source1);
			stateData.setPressedLayer(source2);
			stateData.setSelectedLayer(source3);
			stateData.setFocusedLayer(source4);
			stateData.setDisabledLayer(source5);
			
			if(filterColor != AbsDrawable.UNSET_COLOR)
			{
				stateData.setStateColor(0, filterColor);
				stateData.setStateColor(1, filterColor);
				stateData.setStateColor(4, filterColor);
				stateData.setStateColor(2, filterColor);
				stateData.setStateColor(3, filterColor);
			}
			
			stateData.setWidth(code);
			cache.putElement(code, stateData, false);
		}
	}
	
	/**
	 * Returns 0 when ratios is null or ratios[1] has all-zero raw bits. Otherwise ratios must hold
	 * at least two values, and the result is ratios[1] percent of width minus height.
	 */
	private int computeOffset(float[] ratios, float factor, int height, int width)
	{
		int offset = 0;
		if(ratios != null && 0 != Float.floatToRawIntBits(ratios[1]))
		{
			int top = (int)(ratios[1] * width / 100f);
			offset = top - height;
		}
		return offset;
	}
	
	/**
	 * The KeyBoard state list builds elements 401 and 691 from the shared image source map.
	 */
	private void applyCandidate(StyleSheet styleSheet, SkinLayoutCache cache, HashMap<String, DrawableSpec> sourceMap)
	{
		if(cache == null || styleSheet == null) return;
		
		StyleBuilder styleBuilder = styleSheet.getStateList("KeyBoard");
		if(styleBuilder != null)
		{
			DrawableConfig layerAbover = styleBuilder.createElementWithMap(401, sourceMap);
			cache.putElement(401, layerAbover, false);
			
			DrawableConfig layerbelow = styleBuilder.createElementWithMap(691, sourceMap);
			cache.putElement(691, layerbelow, false);
		}
	}
	
	/**
	 * One panel element is stored under keys 3 and 21, the same pair used for the nested key
	 * positions in applyDimensFile.
	 */
	private void applyPanel(StyleSheet styleSheet, SkinLayoutCache cache, HashMap<String, DrawableSpec> sourceMap)
	{
		if(cache == null || styleSheet == null) return;
		
		StyleBuilder styleBuilder = styleSheet.getBitmap("Layout_Ab");
		if(styleBuilder != null)
		{
			DrawableConfig elementData = styleBuilder.createElementWithMap(201, sourceMap);
			cache.putKeyedElement(3, 201, elementData, false);
			cache.putKeyedElement(21, 201, elementData, false);
		}
		
	}
	
	/**
	 * The Cand state list supplies element 303, and zero-colour placeholders fill 502 and 302, the
	 * latter under keys 1006 and 1005.
	 */
	private void applyArea(StyleSheet styleSheet, SkinLayoutCache cache, HashMap<String, DrawableSpec> sourceMap)
	{
		if(cache == null || styleSheet == null) return;
		
		StyleBuilder styleBuilder = styleSheet.getStateList("Cand");
		if(styleBuilder != null)
		{
			DrawableConfig elementData = styleBuilder.createElementWithMap(303, sourceMap);
			cache.putElement(303, elementData, false);
		}
		
		NmColorData layerAbove = new NmColorData(0);
		layerAbove.setWidth(502);
		cache.putElement(502, layerAbove, false);
		
		layerAbove = new NmColorData(0);
		layerAbove.setWidth(302);
		cache.putKeyedElement(1006, 302, layerAbove, false);
		
		layerAbove = new NmColorData(0);
		layerAbove.setWidth(302);
		cache.putKeyedElement(1005, 302, layerAbove, false);
		
	}
	
	private void applyCandImages(SkinLayoutCache cache, float sizeRatio)
	{
		// Read from rootPath/480/layout-land, not from the layout directory that applyLayout uses.
		String imagePath = rootPath + File.separator + "480" + File.separator + "layout-land" + File.separator + "image.ini";
		IniPropFileReader reader = new IniPropFileReader();
		HashMap<String, HashMap<String, String>> map = reader.readPropFile(imagePath);
		if(map != null)
		{
			HashMap<String, String> section = map.get("Image_Cand");
			if(section != null)
			{
				int[] keys = new int[]{
					302,
					303
				};
				for(int i = 0; i < keys.length; i++)
				{
					// Parsed again for each of the two codes, and scaled by sizeRatio when the
					// result is padding-scaled.
					DrawableSpec source = (DrawableSpec)new ImageTypeParser().getParserResult(section, null);
					if(source instanceof PaddingScaleData)
					{
						((PaddingScaleData)source).applyScaleToRects(sizeRatio);
					}
					
					ImageNameData elementData = new ImageNameData();
					if(source instanceof ImageSourceData)
					{
						ImageSourceData imageSourceData = (ImageSourceData)source;
						String palletImagePath = rootPath + File.separator + "480" + File.separator + "res" + File.separator + imageSourceData.getFileName();
						// The bitmap is loaded only for its size; if it fails to load, the region
						// is not computed.
						Bitmap bmp = BitmapUtils.createBitmapForPath(context, palletImagePath, false, true);
						if(bmp != null)
						{
							imageSourceData.computeRegion(bmp.getWidth(), bmp.getHeight());
						}
						// The base scale is the skin resolution over 480; for example, subjectName
						// 720 gives 1.5.
						imageSourceData.setBaseScale(Float.valueOf(subjectName).floatValue() / Float.valueOf("480").floatValue());
					}
					elementData.setLayer(source);
					elementData.setWidth(keys[i]);
					cache.putElement(keys[i], elementData, true);
				}
			}
		}
		
	}
	
	private void putKeyPosition(SkinLayoutCache cache, int[] position, int xCode, int yCode, int keyCode)
	{
		// Only the first two coordinates are copied into a new array, so later in-place shifts of
		// position leave the stored nested bounds as they were.
		cache.putNestedBounds(xCode, yCode, keyCode, new int[]{position[0], position[1]}, false);
	}
	
	// 将竖屏中有而横屏中没有的位置复制到横屏
	private void copyPositions(SkinLayoutCache cache)
	{
		SparseArray<int[]> iconBounds = cache.getBoundsMap(false);
		
		SparseArray<int[]> landIconBounds = cache.getBoundsMap(true);
		if(iconBounds != null)
		{
			for(int i = 0; i < iconBounds.size(); i++)
			{
				int keyCode = iconBounds.keyAt(i);
				if(landIconBounds == null || landIconBounds.get(keyCode) == null)
				{
					int[] position = iconBounds.valueAt(i);
					// New arrays are stored, so shifting landscape entries later does not move
					// portrait ones, and existing landscape entries are never overwritten.
					cache.putBounds(keyCode, new int[]{position[0], position[1]}, true);
				}
			}
		}
		
		SparseArray<SparseArray<int[]>> groupIconBounds = cache.getGroupedBounds(false);
		SparseArray<SparseArray<int[]>> landGroupIconBounds = cache.getGroupedBounds(true);
		
		if(groupIconBounds != null)
		{
			for(int i = 0; i < groupIconBounds.size(); i++)
			{
				int index = groupIconBounds.keyAt(i);
				
				SparseArray<int[]> groupBounds = groupIconBounds.valueAt(i);
				if(groupBounds != null)
				{
					for(int j = 0; j < groupBounds.size(); j++)
					{
						int keyCode = groupBounds.keyAt(j);
						if(landGroupIconBounds == null || landGroupIconBounds.get(index) == null || landGroupIconBounds.get(index).get(keyCode) == null)
						{
							int[] position = groupBounds.valueAt(j);
							cache.putGroupedBounds(index, keyCode, new int[]{position[0], position[1]}, true);
						}
					}
				}
			}
		}
		
	}
}
