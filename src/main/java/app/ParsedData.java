/*
 * Holds one parsed record: an input string, the array of alternative inputs, an int code and a
 * handle type, each with a getter and a setter.
 */
package app;

public class ParsedData {
	private String[] multiInput;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}
	private String input;

    private int code;

    /**
     * Boxed, so it stays null until it is set, while code starts at 0.
     */
    private Integer handleType;

    public Integer getHandleType() {
        return handleType;
    }

    public void setHandleType(Integer handleType) {
        this.handleType = handleType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String[] getMultiInput() {
		return multiInput;
	}
	public void setMultiInput(String[] multiInput) {
		this.multiInput = multiInput;
	}

}
