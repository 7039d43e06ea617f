/*
 * A numbered menu section holding a lazily created list of MenuEntry objects. getEntries returns
 * null until the first addEntry, so hasEntries is the null-safe way to check for content.
 */
package app;

import java.util.ArrayList;

public class MenuSection
{
    private int index;

    private ArrayList<MenuEntry> entries;

    public void setIndex(int position)
    {
        this.index = position;
    }

    public boolean hasEntries()
    {
        return entries != null && !entries.isEmpty();
    }

    public int getIndex()
    {
        return index;
    }

    public void addEntry(MenuEntry entry)
    {
        if(entries == null){
            entries = new ArrayList<MenuEntry>();
        }
        entries.add(entry);
    }

    public ArrayList<MenuEntry> getEntries()
    {
        return entries;
    }
}
