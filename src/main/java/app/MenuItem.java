/*
 * Mutable state for one menu item: its style event, icon factory, enabled, hidden and checked
 * flags, an order and a limit, and drawables for the left and right sides. Every field is a plain
 * property with a getter and setter and no validation. Two items can therefore share the same
 * order, and any combination of flags is accepted. All flags start false and all numbers start at
 * zero.
 */
package app;

public class MenuItem
{
    private TypedEvent style;

    private IconFactory extraInfo;

    private boolean enabled;

    private int order;

    private int limit;

    private boolean hidden;

    private DrawableCallback leftSide;

    private DrawableCallback rightSide;

    private boolean checked;

    public TypedEvent getStyle()
    {
        return style;
    }

    public void setStyle(TypedEvent style)
    {
        this.style = style;
    }

    public void setExtraInfo(IconFactory extra)
    {
        this.extraInfo = extra;
    }

    public IconFactory getExtraInfo()
    {
        return extraInfo;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public int getOrder()
    {
        return order;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public DrawableCallback getLeftSide()
    {
        return leftSide;
    }

    public void setLeftSide(DrawableCallback left)
    {
        this.leftSide = left;
    }

    public DrawableCallback getRightSide()
    {
        return rightSide;
    }

    public void setRightSide(DrawableCallback right)
    {
        this.rightSide = right;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public boolean isChecked()
    {
        return checked;
    }
}
