package app;

/**
 * 词条编辑
 *
 */
public interface PhraseEditor {
	/*
	 * 用户增加自定义翻译
	 */
	void addCustomPhrase(char[] srcPhrase, char[] dstPhrase, int time);

	/*
	 * 用户删除自定义翻译
	 */
	void deleteCustomPhrase(char[] srcPhrase, char[] dstPhrase);
}
