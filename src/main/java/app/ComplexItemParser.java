/*
 * Builds one MenuSection from a property block: newParserData starts a fresh section,
 * parserProperty fills it from LIST and TYPE entries, and obtainResult hands back that same
 * object. Each name in a LIST value is turned into a MenuEntry through parser slot 3 of the shared
 * parser set.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

class ComplexItemParser extends AbsComplexDataParser {
	
	private MenuSection item;

	@Override
	protected Object obtainResult() {
		return getItem();
	}
	
	@Override
	public void newParserData() {
		item = new MenuSection();
	}
	
	@Override
	protected void newPreParser() {
	}

	protected MenuSection getItem(){
		return item;
	}
	
	@Override
	protected boolean parserProperty(String name, String value) {
		boolean isParserStatus = false;
		
		if(name.equalsIgnoreCase("LIST")){
			String valueArray[] = StringUtils.splitString(value, ',');
			// A LIST with no values reports false and adds nothing.
			if(valueArray == null || valueArray.length == 0)
				return isParserStatus;
			
            for (String v : valueArray) {
            	
            	// A name that slot 3 cannot resolve comes back null and is skipped, so the section
            	// keeps only the entries that were found.
            	MenuEntry menuEntry = (MenuEntry) mParserSet.getParserData(3, v, null);
                if(menuEntry != null){
                	item.addEntry(menuEntry);
                }
            }
		}else if(name.equalsIgnoreCase("TYPE")){
            item.setIndex(ConvertUtils.getInt(value));
        }else {
        	// Any other property name reports false; LIST with at least one value and TYPE report
        	// true even if no entry was added.
        	return isParserStatus;
        }
		
		isParserStatus = true;
		return isParserStatus;
	}
}
