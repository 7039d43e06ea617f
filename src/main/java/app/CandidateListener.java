/*
 * Receives candidate word lists with a generation number, and text input events.
 */
package app;

import java.util.List;

public interface CandidateListener {
	public void onCandidateList(List<CandidateWord2> cwList, long gen,int dispType);
	
	public void onTextInput(int function, String text, int y);
}
