/*
 * Plain holder for one key status: the mode and extra-mode integer arrays it applies to, and the
 * actions for click and long click. Arrays are stored and returned by reference.
 */
package app;

public class KeyModeData
{
	private int[] modes;
	
	private int[] extraModes;
	
	private KeyAction click;
	
	private KeyAction longClick;
	
	
	public int[] getModes()
	{
		return modes;
	}

	public void setModes(int[] modes)
	{
		this.modes = modes;
	}

	public int[] getExtraModes()
	{
		return extraModes;
	}

	public void setExtraModes(int[] extraModes)
	{
		this.extraModes = extraModes;
	}

	public KeyAction getClick()
	{
		return click;
	}

	public void setClick(KeyAction click)
	{
		this.click = click;
	}

	public KeyAction getLongClick()
	{
		return longClick;
	}

	public void setLongClick(KeyAction longClick)
	{
		this.longClick = longClick;
	}

}
