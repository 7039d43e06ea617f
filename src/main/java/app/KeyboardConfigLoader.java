/*
 * Parses keyboard configuration property files from assets through a parser framework and serves
 * the result as a ConfigSource. Parsers are registered by id, and ids 1 to 4 form a chain from
 * actions through modes and mappings to the whole config.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

public class KeyboardConfigLoader extends PropFileParseFrame implements Lifecycle,
		ConfigSource
{

    private Context context;

	@Override
	public Object get()
	{
		return getConfigSource();
	}

	public KeyboardConfigLoader(Context context)
	{
	    this.context = context;
	}
	
	public KeyboardConfig parseKeyboardConfig(String configPath)
	{
	    // Clears paths left by any earlier call before registering the new one for each parser id.
	    // Ids 1 to 4 all search the same path; id 0 gets none here.
	    unRegisteParserSearchPath();
		registeParserSearchPath(1, configPath);
		registeParserSearchPath(2, configPath);
		registeParserSearchPath(3, configPath);
		registeParserSearchPath(4, configPath);
		KeyboardConfig keyboardConfig = (KeyboardConfig) getParserResult(
				4, "Key_Mapping");
		// Parsed and intermediate data are dropped, so the next call parses afresh rather than
		// reusing cached results.
		clearAllMiddleData();
		clearAllPasedData();
		unRegisteParserSearchPath();
		return keyboardConfig;
	}
	
	@Override
	protected void registerAllDataParser()
	{
		registeDataParser(1, new KeyActionParser());
		registeDataParser(2, new KeyModeParser());
		registeDataParser(3, new KeyMappingParser());
		registeDataParser(4, new KeyboardConfigParser());
		registeDataParser(0, new ResourcePathParser());
	}

	@Override
	protected boolean isFilesInAssets()
	{
		return true;
	}
	@Override
	protected Context getApplacationContext()
	{
		return context;
	}

	@Override
	public KeyboardConfig getKeyboardConfig(String keyboardConfigPath)
	{
		return parseKeyboardConfig(keyboardConfigPath);
	}

    @Override
    public void start()
    {
        
    }

    @Override
    public void stop()
    {
        
    }

    public ConfigSource getConfigSource()
    {
        return this;
    }
}
