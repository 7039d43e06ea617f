/*
 * Holds one integer spacing value behind a plain getter and setter.
 */
package app;

public class SkinInfo {
	
	private int spacing;

	public void setSpacing(int spacing) {		
		this.spacing = spacing;		
	}

	public int getSpacing() {		
		return spacing;		
	}
	
}
