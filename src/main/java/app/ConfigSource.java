/*
 * Supplies the KeyboardConfig parsed for a given configuration path.
 */
package app;

public interface ConfigSource
{
	public KeyboardConfig getKeyboardConfig(String path);
}
