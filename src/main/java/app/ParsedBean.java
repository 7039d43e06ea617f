/*
 * Holds an input string and an array of alternative inputs, both filled through setters.
 */
package app;

public class ParsedBean {
	private String input;
	private String[] multiInput;
	public void setInput(String input) {
		this.input = input;
	}
	public void setMultiInput(String[] multiInput) {
		this.multiInput = multiInput;
	}

}
