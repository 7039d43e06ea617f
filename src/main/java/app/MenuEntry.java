/*
 * Plain holder for one menu entry: a numeric id, display text, a value string and a count. Each is
 * read and written through its own getter and setter with no checks.
 */
package app;

public class MenuEntry
{
    private int id;

    private String text;

    private String value;

    private int count;

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

}
