/*
 * Holds a scale factor, key definitions by integer tag, and an order array for a keyboard layout.
 */
package app;

import android.util.SparseArray;

public class LayoutConfig
{
    private float scale;

    /**
     * 按键位置category集合
     */
    private SparseArray<KeyDefinition> keys;
    /**
     * 主键盘布局
     */
    private int[] orders;

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    /**
     * 设置布局信息
     */
    public void putKey(int tag, KeyDefinition keyConfig)
    {
        if (keys == null)
        {
            keys = new SparseArray<KeyDefinition>();
        }
        keys.put(tag, keyConfig);
    }

    public SparseArray<KeyDefinition> getKeys()
    {
        return keys;
    }

    public int[] getOrders()
    {
        return orders;
    }

    public void setOrders(int[] orderStrArray)
    {
        orders = orderStrArray;
    }

    /**
     * Compact means a scale below 3.0: 2.5 gives true, 3.0 gives false.
     */
    public boolean isCompact()
    {
        return scale < 3.0f;
    }

}
