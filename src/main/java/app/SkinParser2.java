package app;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds a SkinLayoutCache from the ini files in one skin directory, skinPath/jar, using this
 * frame's tag-numbered parsers.
 */
public class SkinParser2 extends PropFileParseFrame
{
	
	public SkinParser2(Context context){
		this.context = context;
	}
	
	/**
	 * A passed-in cache is cleared and refilled rather than replaced, so callers holding it see
	 * the new skin. When seperate is true, the portrait and landscape offset files are also read.
	 */
	public SkinLayoutCache loadSkin(SkinLayoutCache skin, String jar,boolean seperate)
	{		
		if (skin != null) {
		    skin.clearAll();
		} else {
		    skin = new SkinLayoutCache();
		}
		
		
		String qtcIndex = skinPath + File.separator + jar;
		
		// Drops the search paths left by a previous load, so each tag resolves only to this skin's
		// files.
		unRegisteParserSearchPath();
		
		registeParserSearchPath(5, qtcIndex + File.separator + "style.ini");
		registeParserSearchPath(6, qtcIndex + File.separator + "image.ini");
		
		boolean animGroupExist = false; 
		// The animation parsers and their files are registered only when anim-style.ini exists.
		// They are unregistered again after parsing.
		if (isSkinFileExist(qtcIndex + File.separator + "anim-style.ini")) {
		  animGroupExist = true;
	      registeDataParser(43, new AnimGroupParser());
          registeDataParser(42, new ComponentParserDispatcher());
          registeDataParser(41, new AnimEventParser());
          registeDataParser(40, new AnimParserDispatcher());

          registeParserSearchPath(43, qtcIndex + File.separator + "anim-style.ini");
          registeParserSearchPath(42, qtcIndex + File.separator + "anim.ini");
          registeParserSearchPath(41, qtcIndex + File.separator + "anim.ini");
          registeParserSearchPath(40, qtcIndex + File.separator + "anim.ini");
        }
		
	ArrayList<Pair<String, Object>> groupDataList = getParserResultOfAllTag(43);

        if (groupDataList != null) {
          for (Pair<String, Object> item : groupDataList) {
            // Keys with two comma-separated numbers become keyed gestures; any other comma key is
            // read as three numbers.
            if (item.first.contains(",")) {
              int[] index = StringUtils.splitInt(item.first, ',');
              if (index.length == 2) {
                skin.putKeyedGesture(index[0], index[1], (AnimationGroup3) item.second);
              } else {
                skin.putNestedGesture(index[0], index[1], index[2], (AnimationGroup3) item.second);
              }
            } else {
              // Only the number before the first underscore is used as the region id.
              if (item.first.contains("_")) {
                int id = StringUtils.splitInt(item.first, '_')[0];
                skin.putGestureRegion(id, (AnimationGroup3) item.second);
              } else {
                int id = ConvertUtils.getInt(item.first);
                skin.putGesture(id, (AnimationGroup3) item.second);
              }
            }
          }
        }
        ArrayList<Pair<String, Object>> resultList = null;
		ArrayList<Pair<String, Object>> skinElementTags = null;
		
		resultList = getParserResultOfAllTag(5);
		if (resultList != null) {
		  skinElementTags = resultList;
        }else {
          skinElementTags = null;
        }
		// Records the positions of the entries keyed 2 and 201 so the first can replace the second
		// below.
		int longIndex = -1, longQuickIndex = -1;
		if (skinElementTags != null && skinElementTags.size() > 0) {
		    for (int i = 0; i < skinElementTags.size(); i++) {
		        String skinElementName = skinElementTags.get(i).first;
		        if (skinElementName.equals(String.valueOf(2))) {
                    longIndex = i;
                }else if (skinElementName.equals(String.valueOf(201))) {
		            longQuickIndex = i;
                }
		    }
		}
		// The element under key 2 is re-keyed as 201, replacing an existing 201 entry if there is one
		if (longIndex != -1) {
		    DrawableConfig skElementLong = (DrawableConfig)skinElementTags.get(longIndex).second;
		    // The width field carries the element code, as in the storing loop below, so it must
		    // match the new key.
		    skElementLong.setWidth(201);
		    skinElementTags.remove(longIndex);
		    // Removing the earlier entry shifts later ones left by one. For example, 2 at position
		    // 3 and 201 at position 5 leave 201 at 4.
		    if (longQuickIndex > longIndex) {
		        longQuickIndex--;
		    }
		    
		    Pair<String, Object> longEvent = new Pair<String, Object>(String.valueOf(201), skElementLong);
            if (longQuickIndex != -1) {
                skinElementTags.set(longQuickIndex, longEvent);
            }else {
                skinElementTags.add(longEvent);
            }
		}
		
		// Holds service-error-code elements until bindPair can pair them. They are not stored in
		// the cache on their own.
		SparseArray<DrawableConfig> keyArray = new SparseArray<DrawableConfig>();
		
		if(skinElementTags!=null && skinElementTags.size()>0){
		    for(int i=0;i<skinElementTags.size();i++){
		        String skinElementName = skinElementTags.get(i).first;
		        DrawableConfig skinData = (DrawableConfig)skinElementTags.get(i).second;
		        // Mirror entries carry skin-wide settings and are not stored as elements, whatever
		        // their key.
		        if(skinData instanceof MirroredDrawableConfig){
		            skin.setEnabled(((MirroredDrawableConfig)skinData).isMirrored());
		            skin.setScale(((MirroredDrawableConfig)skinData).getScale());
		        }else if(skinElementName.contains(",")){
		            int[] index = StringUtils.splitInt(skinElementName, ',');
		            if (index != null) {
                        if (index.length == 2) {
                            // Each holder records its own last index as its code before it is
                            // stored.
                            skinData.setWidth(index[1]);
                            skin.putKeyedElement(index[0], index[1], skinData, false);
                        } else if (index.length == 3) {
                            skinData.setWidth(index[2]);
                            skin.putNestedElement(index[0], index[1], index[2], skinData, false);
                        }
                    }
		            
		        }else{
		            int skinElementCode = ConvertUtils.getInt(skinElementName);
		            skinData.setWidth(skinElementCode);
		            // Network error codes go in as single elements. Service error codes wait for
		            // pairing. All other codes are stored as plain elements.
		            if (ResultCodes.isNetworkErrorCode(skinElementCode)) {
                        skin.putSingleElement(skinElementCode, skinData);
                    } else if (ResultCodes.isServiceErrorCode(skinElementCode)) {
                        keyArray.put(skinElementCode, skinData);
                    } else {
			            skin.putElement(skinElementCode, skinData,false);
                    }
		            
		        }
		    }
		}
		// Each pair is stored only when both codes were present. If one is missing, neither code
		// reaches the cache.
		bindPair(keyArray, skin, 4999, 4998, 4007);
        bindPair(keyArray, skin, 4997, 4996, 4008);
        bindPair(keyArray, skin, 4994, 4995, 4009);
        
		// Clears the parsed tag data so the next load does not see this skin's entries.
		clearAllMiddleData();
		clearAllPasedData();
		
		if(animGroupExist){
		  unregisterDataParser(43);
          unregisterDataParser(42);
          unregisterDataParser(41);
          unregisterDataParser(40);
		  }
		
		// Portrait offsets are read first, then landscape ones.
		boolean useOffsetCfg = seperate;
		if (useOffsetCfg) {
            loadOffsets(skin, qtcIndex, false);
            loadOffsets(skin, qtcIndex, true);
        }
        loadKeyMapping(skin, qtcIndex);
		
		return skin;
	}
	
	// Looks in assets or on the file system, following assetsMode
	private boolean isSkinFileExist(String path) {
	    if (!assetsMode) {
	        return FileUtils.isExist(path);
	    }
	    try {
	        context.getAssets().open(path).close();
	        return true;
	    } catch (IOException e) {
	        return false;
	    }
	}
	
	// Combines the two elements found under onKey and offKey into one switch element stored under result
	private void bindPair(SparseArray<DrawableConfig> keyArray, SkinLayoutCache skin, int onKey, int offKey, int result) {
	    DrawableConfig data = keyArray.get(onKey);
        DrawableConfig switchData = keyArray.get(offKey);
        if (data != null && switchData != null) {
            data.setType(1);
            switchData.setType(1);
            SwitchElement switchElement = new SwitchElement();
            switchElement.setOnElement(data);
            switchElement.setOffElement(switchData);
            switchElement.setWidth(result);
            switchElement.setType(1);
            skin.putSingleElement(result, switchElement);
        }
	}
	
	/**
	 * Reads key.ini sections keyed "a" or "a,b". A single number is stored with 0 as its second
	 * index, and other counts are ignored. A file that is not read leaves the cache unchanged.
	 */
	private void loadKeyMapping(SkinLayoutCache skin, String qtcIndex) {
	  String fileKey = qtcIndex + File.separator + "key.ini";
	  IniPropFileReader reader = new IniPropFileReader();
	  HashMap<String, HashMap<String, String>> propMap = reader.readPropFile(context, fileKey,assetsMode);
	  if(propMap != null){
        KeyParser2 parser = new KeyParser2();
        Iterator<String> keyIterator = propMap.keySet().iterator();
        String keyStr;
        String value;
        while(keyIterator.hasNext()){
            keyStr = keyIterator.next();
            value =  null;
            SkinInfo info = (SkinInfo) parser.getParserResult(propMap.get(keyStr), value);
            if(info != null){
                int[] index = StringUtils.splitInt(keyStr, ',');
                if (index != null) {
                    if (index.length == 1) {
                        skin.putRegion(index[0], 0, info);
                    }else if (index.length == 2) {
                        skin.putRegion(index[0], index[1], info);
                    }
                }
            }
        }
      }
	}

  @Override
  protected void registerAllDataParser()
  {
      registeDataParser(5, new StyleDataParser());
      registeDataParser(6, new ElementDispatchParser());
  }
  
  @Override
  protected boolean isFilesInAssets()
  {
      return assetsMode;
  }
  
  /**
   * This must be called before loadSkin. assets decides whether every ini file is read from assets
   * or the file system.
   */
  public void setSkinPath(String path,boolean assets){
    assetsMode = assets;
    skinPath = path;
  }

  @Override
  protected Context getApplacationContext()
  {
      return context;
  }
  
  /**
   * Reads offset.ini or offset-land.ini. Sections keyed by one to three comma-separated numbers
   * map to bounds tagged with landMode.
   */
  private void loadOffsets(SkinLayoutCache skin, String qtcIndex,boolean landMode) {
      String fileOffset = qtcIndex + File.separator + (landMode ? "offset-land.ini" : "offset.ini");
      IniPropFileReader reader = new IniPropFileReader();
      HashMap<String, HashMap<String, String>> propMap = reader.readPropFile(context, fileOffset,assetsMode);
      if(propMap != null){
        OffsetParser parser = new OffsetParser();
        Iterator<String> keyIterator = propMap.keySet().iterator();
        String keyStr;
        int[] value ;
        while(keyIterator.hasNext()){
            keyStr = keyIterator.next();
            value =  parser.getParserResult(propMap.get(keyStr), null);
            if(value != null){
                int[] index = StringUtils.splitInt(keyStr, ',');
                if (index.length == 1) {
                    skin.putBounds(index[0], value, landMode);
                } else if (index.length == 2) {
                    skin.putGroupedBounds(index[0], index[1], value, landMode);
                } else if (index.length == 3) {
                    skin.putNestedBounds(index[0], index[1], index[2], value, landMode);
                }
            }
        }
      }
    }
	
	private String skinPath;
	
	private boolean assetsMode;
	private Context context;
}
