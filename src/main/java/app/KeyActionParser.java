package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsSimpleDataParser;

/**
 * Parser 1 of KeyboardConfigLoader: turns an action section of the keyboard config, named by a
 * status's CLICK or LONG_CLICK, into a KeyAction holding all of the section's properties.
 */
public class KeyActionParser extends AbsSimpleDataParser
{
	private KeyAction keyAction;

	@Override
	protected Object obtainResult()
	{
		return keyAction;
	}

	@Override
	protected void newParserData()
	{
		keyAction = new KeyAction();
	}

	@Override
	protected boolean parserProperty(String key, String value)
	{
		keyAction.setProperty(key, value);
		return true;
	}
}
