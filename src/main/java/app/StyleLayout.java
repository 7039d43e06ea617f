/*
 * Turns a parsed grid layout config into a view group chosen by type2: 1 gives a
 * HorizontalMenuBar, 3 a MenuPager and 2 a CellRowGroup, while any other value gives null. Every
 * group built gets the shared layout treatment, and a horizontal bar also gets its divider.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class StyleLayout extends GridLayoutConfig
{
    public GridGroup createGroup(Context ctx, float scaleW, float scaleH, float deltaX, float deltaY, float maxVal, boolean screenLand)
    {
        GridGroup grid = null;
        if(type2 == 1)
        {
            grid = new HorizontalMenuBar(ctx);
        }
        else if(type2 == 3)
        {
            grid = new MenuPager(ctx);
        }
        else if(type2 == 2)
        {
            grid = new CellRowGroup(ctx);
        }
        if(grid != null)
        {
            applyGroupLayout(ctx, grid, scaleW, scaleH, deltaX, deltaY, maxVal, screenLand, null);
            if(type2 == 1)
            {
                HorizontalMenuBar hor = (HorizontalMenuBar)grid;
                AbsDrawable divider = loadDrawable(this.divider, deltaX, deltaY, maxVal, screenLand);
                if(divider != null)
                {
                    // Divider thickness scales by height: dividerSize 2 at scaleH 1.5 gives 3
                    // pixels, truncated by the int cast. Margins scale left and right by width and
                    // top and bottom by height, and are applied only when a divider drawable has
                    // loaded.
                    hor.setDivider(divider, (int)((float)dividerSize * scaleH));
                    if(dividerMargin != null)
                    {
                        hor.setDividerMargin((int)((float)dividerMargin.left * scaleW), (int)((float)dividerMargin.top * scaleH), (int)((float)dividerMargin.right * scaleW), (int)((float)dividerMargin.bottom * scaleH));
                    }
                }
            }
        }
        return grid;
    }
}
