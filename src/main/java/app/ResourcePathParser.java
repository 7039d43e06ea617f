/*
 * Builds a ResourceConfig holding a resource path and a comma-separated device list; newParserData
 * must run first to create it.
 */
package app;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

public class ResourcePathParser extends AbsComplexDataParser
{
	private ResourceConfig resourceConfig;
	
	@Override
	protected void newPreParser()
	{
		
	}
	
	@Override
	protected Object obtainResult()
	{
		return getResourceConfig();
	}
	
	@Override
	protected boolean parserProperty(String key, String value)
	{
		if (key.equalsIgnoreCase("RES_PATH"))
		{
			resourceConfig.setResourcePath(value);
			return true;
		}
		else if (key.equalsIgnoreCase("DEVICES"))
		{
			String[] devices = StringUtils.splitString(value, ',');
			resourceConfig.setDevices(devices);
			return true;
		}
		// Every key is reported as handled, including ones not matched above, so none is passed on
		// as unknown.
		return true;
	}
	
	@Override
	public void newParserData()
	{
		resourceConfig = new ResourceConfig();
	}
	
	protected ResourceConfig getResourceConfig()
	{
		return resourceConfig;
	}
}
