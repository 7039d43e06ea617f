/*
 * Builds a SkinLayoutCache for a skin by parsing ini files under rootPath through the inherited
 * parse frame, then passing the parsed layout and a merged image map to the subclass's
 * applyLayout. loadSubject drives the flow: it parses the style's layout first, then loads and
 * merges the style's and skin's image definitions, then clears all parsed data. Search paths are
 * reset before each group of files is registered, so each step sees only its own files.
 * setRootPath must be called before loadSubject, because every path is built from rootPath.
 */
package app;

import android.content.Context;
import android.util.Pair;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractSkinLoader extends PropFileParseFrame{

  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }
  
  public void setContext(Context context){
    this.context = context;
  }

  /**
   * A cache is returned even when no layout is parsed; in that case it is left as constructed and
   * applyLayout is not called.
   */
  public SkinLayoutCache loadSubject(String skinName, String style, float scaling) {
    subjectName = skinName;
    StyleSheet styles = loadLayoutSubject(style);
    HashMap<String, DrawableSpec> data = mergeImages(skinName, style, scaling);
    SkinLayoutCache subjectMap = new SkinLayoutCache();
    if (styles != null) {
      applyLayout(styles, subjectMap, data, scaling);
      subjectMap.setScale(styles.getAlpha());
      subjectMap.setEnabled(!styles.isEnabled());
    }
    // Parsed and intermediate data are cleared on every call, so the next load starts from
    // nothing.
    clearAllMiddleData();
    clearAllPasedData();
    return subjectMap;
  }
  
  protected abstract void applyLayout(StyleSheet skinLayout, SkinLayoutCache localSkin,
          HashMap<String, DrawableSpec> mergedSkin, float scaling);

  @Override
  protected boolean isFilesInAssets()
  {
      return false;
  }
  
  @Override
  protected void registerAllDataParser()
  {
      registeDataParser(16, new SubjectMainParser());
      registeDataParser(20, new KeyboardParser2());
      registeDataParser(19, new SubjectLayoutParser());
      registeDataParser(31, new SubjectAreaParser());
      registeDataParser(18, new SubjectTextParser());
      registeDataParser(21, new SubjectIconParser());
      registeDataParser(22, new SubjectColorParser());
      registeDataParser(23, new SubjectStyleParser());
      registeDataParser(24, new ImageTypeParser());
      registeDataParser(17, new SubjectBackgroundParser());
      registeDataParser(36, new SubjectTouchParser());
  }
	
	private StyleSheet loadLayoutSubject(String skinName) {
		StyleSheet styles=null;
		// For example, rootPath "/skins" and skinName "blue" give "/skins/blue/layout/" with the
		// platform separator.
		String stylePath = rootPath + File.separator + skinName + File.separator + "layout" + File.separator; 
		// Paths left over from an earlier load, such as an image.ini, are dropped so the subject
		// lookup reads only this style's files.
		unRegisteParserSearchPath();
		registerSubjectParsers(stylePath);
		Object style = getParserResult(16, "SUBJECT");		
		styles = style!=null?(StyleSheet)style:null;
		if (styles != null) {
		  // The font name is set only when a font.ttf sits directly under rootPath, not inside the
		  // style folder.
		  String ttfFile = rootPath + File.separator + "font.ttf";
		  File file = new File(ttfFile);
		  if(file.exists()){
		    styles.setName("font.ttf");
		  }
		}
		return styles;
	}
	
	private void registerSubjectParsers(String stylePath) {
	  	String subjectFile = stylePath+File.separator+"subject.ini";
		String styleFile = stylePath+File.separator+"style.ini";
		// Every parser ID reads subject.ini except 23, which reads style.ini.
		registeParserSearchPath(16, subjectFile);
		registeParserSearchPath(20, subjectFile);
		registeParserSearchPath(19, subjectFile);
		registeParserSearchPath(17, subjectFile);		
		registeParserSearchPath(31, subjectFile);
		registeParserSearchPath(18, subjectFile);
		registeParserSearchPath(21, subjectFile);
		registeParserSearchPath(22, subjectFile);
		registeParserSearchPath(23, styleFile);
		registeParserSearchPath(36, subjectFile);
	}
	
	private HashMap<String, DrawableSpec> mergeImages(String skinName,String style,float scaling) {
		HashMap<String, DrawableSpec> global = null;
        // When the names match, only one set of images is loaded, at scale 1.0; otherwise the
        // style's images load at 1.0 and the skin's at the requested scaling.
        if (skinName.equalsIgnoreCase(style)) {
            global = loadImages(style, 1.0F);
        } else {
            HashMap<String, DrawableSpec> localGlobal = loadImages(style, 1.0F);
            global = loadImages(skinName, scaling);
            if (localGlobal != null) {
                if (global == null) {
                    global = new HashMap<String, DrawableSpec>();
                }
                Iterator<String> it = localGlobal.keySet().iterator();
                ArrayList<String> srcList = new ArrayList<String>();
                while (it.hasNext()) {
                    String key = it.next();
                    DrawableSpec data = localGlobal.get(key);
                    // A single image the skin lacks is taken from the style and its file is copied
                    // from the style's res folder to the skin's without overwrite; if the skin
                    // already defines the key but its file is absent, the style's file is copied
                    // with overwrite set to true.
                    if (data != null && data instanceof ImageSourceData) {
                        String localFile = rootPath + File.separator + style + File.separator + "res" + File.separator + ((ImageSourceData)data).getFileName();
                        String fileName = rootPath + File.separator+skinName+ File.separator + "res" + File.separator + ((ImageSourceData)data).getFileName();
                        if (global.get(key) == null ) {
                            global.put(key, data);
                            FileUtils.copyRealFile(localFile, fileName, false);
                        } else {
                            File file = new File(localFile);
							if (file.exists()) {
							    File fix = new File(fileName);
							    if (!fix.exists()) {
							        FileUtils.copyRealFile(localFile, fileName, true);
							        srcList.add(fileName);
							    }
							}
                        }
                    } else if (data != null && data instanceof ImageSetData) {
                        // An image set is added only when the skin has no entry for that key, so
                        // the skin's own sets always win.
                        if (global.get(key) == null) {
                            ArrayList<DrawableSpec> list = ((ImageSetData)data).getChildren();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    DrawableSpec child = list.get(i);
                                    if (child != null && child instanceof PaddingScaleData) {
                                        // Both names must parse as floats here, or Float.valueOf
                                        // throws NumberFormatException; skin "2.0" and style "1.0"
                                        // give a ratio of 2.0.
                                        float childScaling = Float.valueOf(skinName)/Float.valueOf(style);
                                        ((PaddingScaleData)child).setBaseScale(childScaling);
                                        ((PaddingScaleData)child).scaleStretchRect(childScaling);
                                    }
                                }
                            }
                            global.put(key, data);
                        }
                    }
                }
            } else {
                // When the style yields no image entries, the whole result is null, even if the
                // skin's own images were loaded.
                global = null;
            }
        }
		
		return global;
	}
	
	
	
	private HashMap<String, DrawableSpec> loadImages(String path, float scaling) {
	  // Reads layout/image.ini under the given folder, so path is a folder name relative to
	  // rootPath.
	  String styleFile = rootPath + File.separator + path+File.separator+"layout"+File.separator+"image.ini";
	  unRegisteParserSearchPath();
	  registeParserSearchPath(24, styleFile);
	  HashMap<String, DrawableSpec> global = null;
      // Each pair holds a tag name and its parsed object; a null list makes this method return
      // null.
      ArrayList<Pair<String, Object>> list = getParserResultOfAllTag(24);
	  if(list !=null){
		  global = new HashMap<String, DrawableSpec>();	 
		  for(int i=0 ; i < list.size(); i++){
              DrawableSpec data = (DrawableSpec)list.get(i).second;
              // Rectangles are scaled for plain PaddingScaleData and for PaddingScaleData children
              // of image sets; other types are stored unscaled.
              if (data != null && data instanceof PaddingScaleData) {
                  ((PaddingScaleData)data).applyScaleToRects(scaling);
              } else if (data != null && data instanceof ImageSetData) {
                  ArrayList<DrawableSpec> child = ((ImageSetData)data).getChildren();
                  if (child != null && child.size() > 0) {
                      for (int j = 0; j < child.size(); j++) {
                          DrawableSpec item = child.get(j);
                          if (item != null && item instanceof PaddingScaleData) {
                              ((PaddingScaleData)item).applyScaleToRects(scaling);
                        }
                      }
                  }
              }
			  global.put(list.get(i).first, data);
		  }
	  }
	  return global;
	}


	/**
	 * Base folder that holds every skin and style folder, plus the optional font.ttf.
	 */
	protected String rootPath;
	protected String subjectName;
	protected Context context;
}
