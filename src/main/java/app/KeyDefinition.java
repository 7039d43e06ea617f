/*
 * Pairs a key's integer codes with its label; the codes array is stored and returned as the same
 * reference.
 */
package app;

public class KeyDefinition
{
    private int[] codes;

    private String label;

    public int[] getCodes()
    {
        return codes;
    }

    public void setCodes(int[] codes)
    {
        this.codes = codes;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
