/*
 * Holds one key code and the ordered list of KeyModeData statuses for it. getStatuses returns the
 * live list, so changes made through it show up here.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping
{
	private int keyCode;
	
	private List<KeyModeData> statuses = new ArrayList<KeyModeData>(5);
	
	public int getKeyCode()
	{
		return keyCode;
	}
	
	public void setKeyCode(int keyCode)
	{
		this.keyCode = keyCode;
	}
	
	public List<KeyModeData> getStatuses()
	{
		return statuses;
	}
	
	public void addStatus(KeyModeData status)
	{
		statuses.add(status);
	}
}
