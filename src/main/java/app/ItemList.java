/*
 * Ordered list of MenuItem entries tagged with a type code. The backing list is created lazily on
 * the first insert or add.
 */
package app;

import java.util.ArrayList;

public class ItemList
{
    private ArrayList<MenuItem> items;

    private int type;

    public ItemList()
    {
        super();
    }

    public ItemList(int type)
    {
        this.type = type;
    }

    /**
     * pos must be between 0 and the current size, as ArrayList.add requires; on a fresh list only
     * 0 is valid.
     */
    public void insertItem(int pos, MenuItem item)
    {
        if(items == null){
            items = new ArrayList<MenuItem>();
        }
        items.add(pos, item);
    }

    /**
     * Returns null rather than throwing when there is no list yet or when pos is the size or more.
     */
    public MenuItem getItem(int pos)
    {
        if(items != null && !items.isEmpty() && pos < items.size()){
            return items.get(pos);
        }
        return null;
    }

    public void addItem(MenuItem item)
    {
        if(items == null){
            items = new ArrayList<MenuItem>();
        }
        items.add(item);
    }

    /**
     * Returns the live list, or null before anything has been added.
     */
    public ArrayList<MenuItem> getItems()
    {
        return items;
    }
}
