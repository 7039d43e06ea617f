/*
 * Checks names for validity and records the names given to addName.
 */
package app;

public interface FileNameChecker {

	public boolean isValidName(String name);
	
	public void addName(String name);

}
