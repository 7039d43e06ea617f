package app;

import java.util.List;

public interface PathCollector {
	/**
	 * Paths are grouped by an int type. removePaths drops every path of that type.
	 */
	public void addPath(int type, String path, boolean isDefault);
	public void removePaths(int type);
	public List<String> getPaths(int type);
}
