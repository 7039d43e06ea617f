/*
 * Pairs a flat list of menu items with a map from type code to ItemList. Both are plain references
 * stored and returned as given, and both are null until set.
 */
package app;

import android.util.SparseArray;

import java.util.List;

public class MenuConfig
{
    private SparseArray<ItemList> styleMap;
    private List<MenuItem> items;

    public List<MenuItem> getItems()
    {
        return items;
    }

    public void setItems(List<MenuItem> items)
    {
        this.items = items;
    }

    public SparseArray<ItemList> getStyleMap()
    {
        return styleMap;
    }

    public void setStyleMap(SparseArray<ItemList> styleMap)
    {
        this.styleMap = styleMap;
    }
}
