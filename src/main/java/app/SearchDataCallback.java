/*
 * Declares operations on a list of SearchPlan items: read, replace, add, update one entry, remove
 * by a string list, clear, refresh and release.
 */
package app;

import java.util.List;

public interface SearchDataCallback{
	public List<SearchPlan> getItems();
	public void updateItem(SearchPlan srcItem, String updateItem, int state);
	public void setItems(List<SearchPlan> items);
	public void clearItems();
	public void addItems(List<SearchPlan> updateItems);
	public void release();
	public void removeItems(List<String> removeItems);
	public void refresh();
}
