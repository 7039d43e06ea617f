/*
 * Parsed keyboard configuration: device name, tip text, a tip-enabled flag and key mappings
 * indexed by key code.
 */
package app;

import android.util.SparseArray;

public class KeyboardConfig
{
	private String devicesName;
	
	private String keyboardTip;
	
	private boolean keyboardTipEffective;
	
	private SparseArray<KeyMapping> mappings = new SparseArray<KeyMapping>(15);
	
	public void setDevicesName(String devicesName)
	{
		this.devicesName = devicesName;
	}
	
	public void setKeyboardTip(String keyboardTip)
	{
		this.keyboardTip = keyboardTip;
	}
	
	public void setKeyboardTipEffective(boolean keyboardTipEffective)
	{
		this.keyboardTipEffective = keyboardTipEffective;
	}

	public SparseArray<KeyMapping> getMappings()
	{
		return mappings;
	}

	public void putMapping(int keyCode, KeyMapping keyMapping)
	{
		// A second mapping with the same key code replaces the first.
		mappings.put(keyCode, keyMapping);
	}
	

}
