/*
 * Builds one MenuEntry per property block. newParserData starts a fresh entry, parserProperty maps
 * IMAGE to text, CODE to count, TEXT to value and ID to id, and obtainResult returns the entry.
 * Layout_Type is accepted but not stored.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

class LayoutItemParser extends AbsSimpleDataParser{
	
	private MenuEntry item;
	
	@Override
	protected Object obtainResult() {
		return getItem();
	}
	
	@Override
	protected void newParserData() {
		item = new MenuEntry();
	}
	
	protected MenuEntry getItem(){
		return item;
	}
	
	@Override
	protected boolean parserProperty(String name, String value) {
		boolean isParserStatus = false;
		
		if (name.equalsIgnoreCase("Layout_Type")){
        	// ignored
        	isParserStatus = true;
        } else if(name.equalsIgnoreCase("IMAGE")){
        	item.setText(value);
        	isParserStatus = true;
        } else if(name.equalsIgnoreCase("CODE")){
        	item.setCount(ConvertUtils.getInt(value));
        	isParserStatus = true;
        } else if(name.equalsIgnoreCase("TEXT")){
        	item.setValue(value);
        	isParserStatus = true;
        } else if(name.equalsIgnoreCase("ID")){
        	item.setId(ConvertUtils.getInt(value));
        	isParserStatus = true;
        } 

		// Any name not listed above returns false and leaves the entry unchanged.
		return isParserStatus;
	}
}
