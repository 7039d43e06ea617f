/*
 * Applies the key capital choice picked in the settings grid: it stores the position, moves the
 * adapter highlight, redraws it and closes the panels.
 */
package app;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.inputmethod.depend.config.settings.Settings;

class KeyCapitalItemClickListener implements AdapterView.OnItemClickListener
{
	final KeySettingView owner;

	KeyCapitalItemClickListener(KeySettingView view)
	{
		this.owner=view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// While the owner's clickLocked flag is set, taps are ignored.
		if(!owner.clickLocked)
		{
			// The position is stored as the type: 0, 1 and 2 follow the big, small and default
			// labels given to the adapter.
			Settings.setKeyCapitalType(position);
			owner.capitalAdapter.setClickPostion(position);
			owner.capitalAdapter.notifyDataSetChanged();
			owner.keyboardCallback.dismissPanels();
		}
	}

}
