/*
 * Mutable pair of a word and its info string, with plain getters and setters.
 */
package com.iflytek.inputmethod.speech.api.entity;

public class SpeechDigData {
	private String word;
	private String info;
	
	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}	
}
