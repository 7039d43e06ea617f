/*
 * Copies six icon image files into the skin's own resource folder and registers each copied icon
 * in the layout cache under its own numeric id. applyLayout first runs the inherited four-argument
 * pass, so every style-sheet element is in place, and then calls loadIcon once per icon. loadIcon
 * works out the source directory on its first call and keeps it in layoutDir for the later calls.
 * An icon whose copy fails comes back as null and is skipped, so a skin that lacks some of the
 * images still gets the others.
 */
package app;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;

import java.io.File;
import java.util.HashMap;

public class IconResourceSkinApplier extends SkinApplierBase {
	/**
	 * Source folder for the icon copies; null until the first loadIcon call builds it from the
	 * inherited context and subjectName.
	 */
	private String layoutDir;
	@Override
	protected void applyLayout(StyleSheet styleSheet,
			SkinLayoutCache layoutCache,
			HashMap<String, DrawableSpec> drawableSourceMap,
			float imeOpacityFactor) {
		// Runs first so the base elements are in the cache before the icon ids are added.
		super.applyLayout(styleSheet, layoutCache, drawableSourceMap, imeOpacityFactor);
		ImageSetStateData settings_system = loadIcon(6600, "logo_ic.png");
		if(settings_system != null){
			layoutCache.putElement(6600, settings_system, 
					false);
		}
		ImageSetStateData settings_logo = loadIcon(6601, "hide_ic.png");
		if(settings_logo != null){
			layoutCache.putElement(6601, settings_logo, 
					false);
		}
		ImageSetStateData switch_ic = loadIcon(4000, "switch_ic.png");
		if(switch_ic != null){
			layoutCache.putElement(4000, switch_ic, false);
		}
		ImageSetStateData mic_ic = loadIcon(4001, "mic_ic.png");
		if(mic_ic != null){
			layoutCache.putElement(4001, mic_ic, false);
		}
		ImageSetStateData edit_ic = loadIcon(4002, "edit_ic.png");
		if(edit_ic != null){
			layoutCache.putElement(4002, edit_ic, false);
		}
		ImageSetStateData face_ic = loadIcon(4003, "face_ic.png");
		if(face_ic != null){
			layoutCache.putElement(4003, face_ic, false);
		}
	}

	/**
	 * Returns null unless the file copy reports success; otherwise one ImageSourceData of level 1
	 * serves as the focused, normal, pressed and selected layer, and resid is stored through
	 * setWidth, the same way the base class stores ids on ColorSetData.
	 */
	private ImageSetStateData loadIcon(int resid,String resName){
		ImageSetStateData imageset = null;
		if(layoutDir == null){
			layoutDir = SkinDirUtils.getLayoutDirPath(context) 
					+ File.separator + this.subjectName + File.separator + "res";
		}
		// The source is the named file in layoutDir; the target is the same name under
		// rootPath/subjectName/res.
		if(FileUtils.copyRealFile(layoutDir+File.separator +resName, 
				rootPath + File.separator + this.subjectName + File.separator + "res" 
				+ File.separator + resName, true)){
			ImageSourceData imagesource = new ImageSourceData();
			imagesource.setLevel(1);
			imagesource.setFileName(resName);
			imageset = new ImageSetStateData();
			imageset.setFocusedLayer(imagesource);
			imageset.setLayer(imagesource);
			imageset.setPressedLayer(imagesource);
			imageset.setSelectedLayer(imagesource);
			imageset.setWidth(resid);
		}
		return imageset;
	}
}
