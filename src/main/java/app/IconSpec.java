/*
 * Stores a label array and passes it, with size and width, to BitmapLoader.chooseScaleResult.
 */
package app;

public class IconSpec {
	private String[] labels;
	
	public void setLabels(String[] labels) {
		this.labels = labels;
	}
	
	public CandidateStyle buildIcon(int fileSize, int width) {
		return BitmapLoader.chooseScaleResult(fileSize, width, null, labels, false);
	}
}
