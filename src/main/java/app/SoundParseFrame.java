/*
 * Loads the sound set from basePath/music/sound.ini, from assets or from the file system as chosen
 * by setBasePath. Parser 35 reads the set and parser 33 its items, and both are pointed at the
 * same file.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.io.File;

public class SoundParseFrame extends PropFileParseFrame
{
	private boolean filesInAssets;
	private String basePath;
	private Context context;
	
	public SoundParseFrame(Context context)
	{
		this.context = context;
	}
	
	public void setBasePath(String basePath, boolean isInAssets)
	{
		this.filesInAssets = isInAssets;
		this.basePath = basePath;
	}
	
	@Override
	protected void registerAllDataParser()
	{
		registeDataParser(35, new SoundSetParser());
		registeDataParser(33, new SoundItemParser());
	}
	
	@Override
	protected boolean isFilesInAssets()
	{
		return filesInAssets;
	}
	
	@Override
	protected Context getApplacationContext()
	{
		return context;
	}
	
	public LayoutConfig loadSoundSet()
	{
		// Clears earlier results and search paths so each load rereads the current basePath.
		// setBasePath must be called first, or the path begins with "null".
		clearAllMiddleData();
		clearAllPasedData();
		unRegisteParserSearchPath();
		
		registeParserSearchPath(35, basePath + File.separator + "music" + File.separator + "sound.ini");
		registeParserSearchPath(33, basePath + File.separator + "music" + File.separator + "sound.ini");
		
		// Parses the SOUND section and returns null when nothing is produced.
		Object data = this.getParserResult(35, "SOUND");
				
		if(data != null)
		{
			return (LayoutConfig)data;
		}
		return null;
	}
}
