package app;

public class SolidColorBuilder extends StyleBuilder {
    /**
     * Starts at 4178531, the same default the other builders skip.
     */
    private int color = 4178531;
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
