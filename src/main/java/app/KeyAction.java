package app;

import java.util.HashMap;
import java.util.Map;

/**
 * The click or long-click action of a hardware key status in a keyboard config file (the
 * adapter ini's action sections, which KeyActionParser reads): its properties as the file
 * names them.
 */
public class KeyAction
{
	private final Map<String, String> properties = new HashMap<String, String>();

	/**
	 * Property names are kept upper case, as the config file writes them.
	 */
	public void setProperty(String key, String value)
	{
		properties.put(key.toUpperCase(), value);
	}

	public String getProperty(String key)
	{
		return properties.get(key.toUpperCase());
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}
}
