/*
 * Points the DataParseFrame loader at menu/logo.ini for the logo menu. reloadData drops both the
 * intermediate and the parsed data, so nothing parsed earlier is kept.
 */
package app;

import android.content.Context;

public class LogoMenuLoader extends DataParseFrame
{
    public LogoMenuLoader(Context context)
    {
        super(context);
    }

    @Override
    protected String getSearchPath()
    {
        return "menu/logo.ini";
    }

    @Override
    public void reloadData()
    {
        clearAllMiddleData();
        clearAllPasedData();
    }
}
