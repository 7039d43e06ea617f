package app;

import java.util.List;

/**
 * Texts kept (encrypted) per int type: the user words handed to the speech engine, the frequent
 * contacts. removePaths drops every text of that type.
 */
public interface PathCollector {
	/**
	 * With merge the text replaces what the type held; without it the text is added.
	 */
	public void saveUserWord(int type, String text, boolean merge);
	public void removePaths(int type);
	/** The texts of the type, oldest first; null when there are none. */
	public List<String> getUserWords(int type);

	// the same under the names the contact settings use

	default void save(int type, String text, boolean merge) {
		saveUserWord(type, text, merge);
	}

	default void remove(int type) {
		removePaths(type);
	}

	default List<String> query(int type) {
		return getUserWords(type);
	}
}
