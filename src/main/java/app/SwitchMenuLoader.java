/*
 * Points the DataParseFrame loader at menu/swtich.ini for the switch menu. reloadData drops both
 * the intermediate and the parsed data, so nothing parsed earlier is kept.
 */
package app;

import android.content.Context;

public class SwitchMenuLoader extends DataParseFrame
{

    public SwitchMenuLoader(Context context)
    {
        super(context);
    }

    @Override
    protected String getSearchPath()
    {
        return "menu/swtich.ini";
    }

    @Override
    public void reloadData()
    {
        clearAllMiddleData();
        clearAllPasedData();
    }

}
