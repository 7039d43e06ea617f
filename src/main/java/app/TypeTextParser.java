/*
 * Builds one ExtraItem per property block, mapping TYPE to an integer type and TEXT to the name;
 * any other name returns false. DataParseFrame registers it in slot 5.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

public final class TypeTextParser extends AbsSimpleDataParser{
	
	private ExtraItem item;

	/**
	 * The class is final, so this protected constructor can be called only from within this
	 * package.
	 */
	protected TypeTextParser(){
	}
	
	@Override
	protected Object obtainResult() {
		return getItem();
	}
	
	@Override
	protected void newParserData() {
		item = new ExtraItem();
	}
	
	protected ExtraItem getItem(){
		return item;
	}
	
	@Override
	protected boolean parserProperty(String name, String value) {
		boolean isParserStatus = false;
		
		if (name.equalsIgnoreCase("TYPE")){
        	item.setType(ConvertUtils.getInt(value));
        	isParserStatus = true;
        }else if(name.equalsIgnoreCase("TEXT")){
        	item.setName(value);
        	isParserStatus = true;
        }
		
		return isParserStatus;
	}
}
