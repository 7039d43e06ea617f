/*
 * Sets up a parse frame for one layout directory. The constructor points seven data types at the
 * same global.ini file, and registerAllDataParser pairs each type with its parser. The getters ask
 * the frame for a result by type and key and cast it, returning null when the frame yields
 * nothing. Parsed data is kept in a cache, which clearCachedData empties.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.io.File;

public class SkinParser extends PropFileParseFrame
{
	private Context context;
	
	public SkinParser(Context context, int directoryType)
	{
		this.context = context;
		
		// With directoryType 3 and Android's "/" separator this gives "layout/3/port/global.ini".
		String path = "layout"+File.separator+directoryType+"/port/global.ini";
		
		registeParserSearchPath(11, path);
		registeParserSearchPath(10, path);
		registeParserSearchPath(5, path);
		registeParserSearchPath(6, path);
		registeParserSearchPath(28, path);
		registeParserSearchPath(29, path);
		registeParserSearchPath(37, path);
	}
	
	public ButtonGridItem getComponent()
	{
	    // Type 10 is the ComponentParser registered below, so the cast to ButtonGridItem matches
	    // what that parser returns; getCloudComponent reads the same type with the key
	    // "CloudComp".
	    Object tagData = getParserResult(10, "Comp");
	    if (tagData != null)
	    {
	        return (ButtonGridItem)tagData;
	    }
	    return null;
	}
	
	public EmoticonCandidateDrawer getBalloon()
	{
	    Object tagData = getParserResult(11, "Balloon");
        if (tagData != null)
        {
            return (EmoticonCandidateDrawer)tagData;
        }
        return null;
	}
	
	public ButtonGridItem getCloudComponent()
	{
		Object tagData = getParserResult(10, "CloudComp");
	    if (tagData != null)
	    {
	        return (ButtonGridItem)tagData;
	    }
	    return null;
	}
	
	@SuppressWarnings("unchecked")
	public SparseArray<SingleStateConfig> getWidgets()
	{
		Object tagData = getParserResult(28, "Widget");
		if (tagData != null)
		{
			return (SparseArray<SingleStateConfig>)tagData;
		}
		return null;
	}
	
	public SingleStateConfig getSwitchHand()
	{
		Object tagData = getParserResult(29, "SwitchHand");
	    if (tagData != null)
	    {
	        return (SingleStateConfig)tagData;
	    }
	    return null;
	}
	
	public SimpleStateConfig getSearchCandidate()
	{
		Object tagData = getParserResult(37, "Search_Candidate");
	    if (tagData != null)
	    {
	        return (SimpleStateConfig)tagData;
	    }
	    return null;
	}
	
	public boolean isCacheParsedData()
	{
		return true;
	}

	public Context getApplacationContext()
	{
		return context;
	}
	
	public void clearCachedData()
	{
		clearAllMiddleData();
		clearAllPasedData();
	}
	
	protected void registerAllDataParser() 
	{
		// Uses the same seven ids as the constructor's search paths and the getters' lookups.
		registeDataParser(11, new BalloonParser());
        registeDataParser(10, new ComponentParser());
        registeDataParser(5, new StyleDataParser());
        registeDataParser(6, new ElementDispatchParser());
        registeDataParser(28, new WidgetSetParser());
        registeDataParser(29, new WidgetParser());
        registeDataParser(37, new KeyStyleParser());
	}
	
	@Override
	protected boolean isFilesInAssets()
	{
		return true;
	}
}
