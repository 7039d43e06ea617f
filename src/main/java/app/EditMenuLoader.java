/*
 * Points the DataParseFrame loader at menu/edit.ini for the edit menu. reloadData drops both the
 * intermediate and the parsed data, so nothing parsed earlier is kept.
 */
package app;

import android.content.Context;

public class EditMenuLoader extends DataParseFrame
{
    public EditMenuLoader(Context context)
    {
        super(context);
    }

    @Override
    protected String getSearchPath()
    {
        return "menu/edit.ini";
    }

    @Override
    public void reloadData()
    {
        clearAllMiddleData();
        clearAllPasedData();
    }
}
