/*
 * Holds a type code and a display name for an extra entry that the content parser resolves. Of the
 * two, only the name can be read back.
 */
package app;

public class ExtraItem
{

    private int type;

    private String name;

    private boolean selectable = true;

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectable() {
        return false;
    }

	
}
