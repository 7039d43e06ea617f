/*
 * Builds a menu view from two parsed style layouts. BackStyleParser sets the main (indicator)
 * layout and the sub (content) layout. createGrid and buildGrid then make a MenuContainer, apply
 * the inherited background, and attach a pager and a cell row built from those layouts. Either
 * layout may be absent, in which case that part is not attached.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.Grid;

public class GridStyleBuilder extends GridItem
{

    private StyleLayout mainStyle;

    private StyleLayout subStyle;

    @Override
    public Grid createGrid(Context ctx, float scaleW, float scaleH, float deltaX, float deltaY, float maxVal, boolean screenLand, ConfigData layoutContext)
    {
        return buildGrid(ctx, scaleW, scaleH, deltaX, deltaY, maxVal, screenLand, layoutContext);
    }

    public void setMainStyle(StyleLayout mainStyle)
    {
        this.mainStyle = mainStyle;
    }

    public void setSubStyle(StyleLayout subStyle)
    {
        this.subStyle = subStyle;
    }
    
    public MenuContainer buildGrid(Context ctx, float scaleW, float scaleH, float deltaX, float deltaY, float maxVal, boolean screenLand, ConfigData layoutContext)
    {
        MenuContainer container = new MenuContainer(ctx);
        applyBackground(container, deltaX, deltaY, maxVal, screenLand);
        if(subStyle != null){
            // The sub layout must yield a MenuPager, which StyleLayout builds for type 3. A null
            // group from an unknown type is attached as null.
            MenuPager pager = (MenuPager) subStyle.createGroup(ctx, scaleW, scaleH, deltaX, deltaY, maxVal, screenLand);
            container.setPager(pager);
        }
        if(mainStyle != null){
            // The main layout must likewise yield a CellRowGroup, which StyleLayout builds for
            // type 2.
            CellRowGroup row = (CellRowGroup) mainStyle.createGroup(ctx, scaleW, scaleH, deltaX, deltaY, maxVal, screenLand);
            container.setCellGroup(row);
        }
        return container;
    }
    

}
