/*
 * Reads property files from the application's assets and builds menu sections from them. The
 * constructor gives parser slots 4, 5, 1 and 3 the subclass's search path, and
 * registerAllDataParser binds each of those slots to its parser. loadDataContent then reads the
 * DATA_CONTENT tag, resolves each name in its CONTENT list through slot 1 into a MenuSection, and
 * indexes the results by section index. Subclasses supply the search path and the reload logic.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.util.HashMap;

/**
 * 数据解析框架
 *
 */
public abstract class DataParseFrame extends PropFileParseFrame {
	
	private Context appContext;
	
    /**
     * 构造方法
     * @param context
     */
	public DataParseFrame(Context context) {
		this.appContext = context;
		// getSearchPath is called once per slot, so a subclass must be able to return its path
		// while this constructor is still running.
		registeParserSearchPath(4, getSearchPath());
		registeParserSearchPath(5, getSearchPath());
		registeParserSearchPath(1, getSearchPath());
		registeParserSearchPath(3, getSearchPath());
	}

	/**
	 * 获取所有的CONTENT
	 * @return menuArray
	 */
	public SparseArray<MenuSection> loadDataContent() {
        // Stays null until a section resolves, so callers get null rather than an empty array when
        // the tag, the CONTENT value or every lookup is missing.
        SparseArray<MenuSection> menuArray = null;
        HashMap<String, String> sectionCfg = getPropsOfTag(getSearchPath(), "DATA_CONTENT");
        if(sectionCfg!=null && !sectionCfg.isEmpty()){
            String TYPES = sectionCfg.get("CONTENT");
            if(!TextUtils.isEmpty(TYPES)){
            	String valueArray[] = StringUtils.splitString(TYPES, ',');
            	if(valueArray != null && valueArray.length != 0){
            		for (String value : valueArray) {
            			// Slot 1 is bound to ComplexItemParser, which is why the result can be
            			// cast to MenuSection.
            			MenuSection menuSection = (MenuSection) getParserResult(1, value);
            			if(menuSection != null){
            				if(menuArray == null)
            					menuArray = new SparseArray<MenuSection>();
            				// Sections with the same index overwrite each other, so the last one
            				// in the list wins; e.g. CONTENT=a,b with both at index 2 keeps b.
            				menuArray.put(menuSection.getIndex(), menuSection);
            			}
            		}
            	}
            }  
        }
        
        return menuArray;
    }
	
	/**
	 * 重载配置
	 */
	public abstract void reloadData();
	
    /**
     * getApplacationContext
     */
	@Override
	protected Context getApplacationContext() {
		return this.appContext;
	}
	
	@Override
    protected boolean isFilesInAssets() {
        return true;
    }

	/**
	 * 注册data解析模块
	 */
    @Override
	protected void registerAllDataParser(){
    	// These slot numbers must match the ones given search paths in the constructor and the
    	// ones looked up elsewhere: 1 by loadDataContent and 3 by ComplexItemParser.
    	registeDataParser(4, new ContentParser());
    	registeDataParser(5, new TypeTextParser());
    	registeDataParser(1, new ComplexItemParser());
    	registeDataParser(3, new LayoutItemParser());
	}
    
    /**
     * 获取资源文件路径
     * @return
     */
    protected abstract String getSearchPath();
    
}
