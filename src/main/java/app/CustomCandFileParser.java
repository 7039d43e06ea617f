/*
 * Loads custom candidate-bar configuration from ini files in assets by registering search paths
 * and data parsers under integer ids on the inherited parse frame. Ids 12, 13 and 14 all read
 * custom/cand/custom.ini. Id 5 is pointed at a per-style style.ini each time loadStyle runs, so
 * loadStyle has to run before any STYLE lookup made by the id 14 item parser. The frame is told
 * not to cache parsed data.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandInfo;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

import java.io.File;

public class CustomCandFileParser extends PropFileParseFrame
{
	public CustomCandFileParser(Context context)
	{
		registeParserSearchPath(12, "custom/cand/custom.ini");
		registeParserSearchPath(13, "custom/cand/custom.ini");
		registeParserSearchPath(14, "custom/cand/custom.ini");
		mContext = context;
	}

	public void reset()
	{
	}

	/**
	 * 读取主题配置.
	 */
	public LocalCustomCandData loadStyle(String styleName)
	{
		mCurrentStyleName = styleName;
		// Re-registering id 5 on every call moves the STYLE lookups to the chosen style's folder.
		// For example, the style name blue gives custom/cand/blue/style.ini.
		registeParserSearchPath(5, "custom/cand" + File.separator + mCurrentStyleName + File.separator + "style.ini");
		return (LocalCustomCandData) getParserResult(13, "SUPPORT");
	}

	public CustomCandInfo getConfig()
	{
		return (CustomCandInfo) getParserResult(12, "CONFIG");
	}

	@Override
	public boolean isCacheParsedData()
	{
		return false;
	}

	@Override
	public Context getApplacationContext()
	{
		return mContext;
	}

	@Override
	protected void registerAllDataParser()
	{
		registeDataParser(12, new CustomCandInfoParser());
		registeDataParser(13, new LocalCustomCandDataParser());
		registeDataParser(14, new LocalCustomCandItemParser());
		registeDataParser(5, new StyleDataParser());
	}

	@Override
	protected boolean isFilesInAssets()
	{
		return true;
	}

	private String mCurrentStyleName;
	private Context mContext;
}
