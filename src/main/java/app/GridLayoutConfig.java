/*
 * Holds the configuration of one layout block and turns it into a Grid widget tree. createGrid
 * picks a concrete widget by type2, and every builder runs applyGroupLayout. That method scales
 * bounds, padding, child margin and child padding, adds style-resolver offsets, attaches the key
 * foreground and background, and then builds the sorted children recursively. Some builders then
 * add dividers, edge drawables or row and span settings. applyPosition and applyStyles walk the
 * same children list, and recycle frees the drawables held by the five DrawableConfig fields.
 */
package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.AdapterGrid;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 *
 * 界面块元素
 *
 */
public class GridLayoutConfig extends GridItem {
    /**
     * Passed as is to the built grid through setExtraModes in applyGroupLayout; null stays null.
     */
    private int[] extraModes;
	
    /**
     * Mode list copied to the grid through setModes during applyGroupLayout.
     */
    protected int[] modes;
    
    /**
     * Cell background and foreground configs. applyGroupLayout attaches the foreground only if it
     * loads as a MultiColorTextDrawable. createPagedGrid also hands both configs, unloaded, to the
     * paged group as its decorators.
     */
    protected DrawableConfig keyBackground;
    protected DrawableConfig keyForeground;
    
    protected boolean enabled;
    
    /**
     * Read only by the column grid (type2 0), which receives it even when it was never set and is
     * still 0.
     */
    protected int columnSpan;
    
    /**
     * Cell strings: the column grid gets them as a list only when they are non-null, while the
     * divided grid receives the array itself, null included.
     */
    protected String values[];
    
    /**
     * Divider config used only by the column and divided grids; it is skipped when it does not
     * load.
     */
    protected DrawableConfig divider;
    /**
     * Fallback divider thickness in unscaled units, used only when the divider drawable reports an
     * intrinsic height below 1.
     */
    protected int dividerSize;
    /**
     * Base divider margins in unscaled units; null counts as all zeros.
     */
    protected Rect dividerMargin;
    /**
     * Style keys whose resolved pairs shift the divider margins; both default to -1.
     */
    protected int dividerMarginHorizontalKey = -1;
    protected int dividerMarginVerticalKey = -1;
    
    /**
     * Child configs, created lazily by addChild. applyGroupLayout sorts this list in place, so
     * applyPosition and applyStyles see the sorted order after the first build.
     */
    protected ArrayList<CompositeItem> children;
    /**
     * Base child margin and padding in unscaled units, scaled by scaleX and scaleY in
     * applyGroupLayout; null counts as zero.
     */
    protected Rect childMargin;
    protected Rect childPadding;
    /**
     * Style keys whose resolved pairs are added to the scaled child margin and padding; all
     * default to -1.
     */
    protected int childMarginHorizontalKey = -1;
    protected int childMarginVerticalKey = -1;
    protected int childPaddingHorizontalKey = -1;
    protected int childPaddingVerticalKey = -1;
    /**
     * Spacing handed only to the paged group (type2 1); it stays -1 unless set.
     */
    private int horizontalSpacing = -1;
	private int verticalSpacing = -1;
    /**
     * Start and end edge configs, attached by applyEdges only when they load.
     */
    protected DrawableConfig edgeStart;
    protected DrawableConfig edgeEnd;
    
    /**
     * Chooses the widget that createGrid builds and is also stored on the grid through setType; a
     * value with no branch gives a null grid.
     */
    protected int type2;
	/**
	 * Group padding in unscaled units, applied only when non-null.
	 */
	protected Rect padding;
	
    /**
     * 设置扩展模式
     * @param modes 扩展模式
     */
    public void setExtraModes(int[] modes) {
        extraModes = modes;
    }
	
    /**
     * 设置分割线水平方向外边距
     * @param key sytles中的key
     */
    public void setDividerMarginHorizontalKey(int key) {
        this.dividerMarginHorizontalKey = key;
    }
    
    /**
     * 设置分割线垂直方向外边距
     * @param key sytles中的key
     */
    public void setDividerMarginVerticalKey(int key) {
        this.dividerMarginVerticalKey = key;
    }
    
    /**
     * 设置水平方向子元素内边距key
     * @param key sytles中的key
     */
    public void setChildPaddingHorizontalKey(int key) {
        this.childPaddingHorizontalKey = key;
    }
    
    /**
     * 设置垂直方向子元素内边距key
     * @param key sytles中的key
     */
    public void setChildPaddingVerticalKey(int key) {
        this.childPaddingVerticalKey = key;
    }
    
    /**
     * 添加子元素
     * @param child
     */
	public void addChild(CompositeItem child) {
        // Lazy creation leaves children null for blocks without children, and every loop over the
        // list checks for that.
        if(children == null) {
            children = new ArrayList<CompositeItem>();
        }
        children.add(child);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
    	this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
    	this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void applyPosition(StyleResolver resolver) {
        // The block positions itself first and then each child, in the list's current order.
        super.applyPosition(resolver);

        //对子元素应用位置
        if(children != null) {
            for(int i=0;i<children.size();i++) {
                children.get(i).applyPosition(resolver);
            }
        }
    }
    
	/**
	 * Returns null when bounds are unset or when type2 has no builder. E.g. type2 16 with bounds
	 * set builds a MenuCellArea with two rows, while type2 6, 7 or 9 returns null.
	 */
	@Override
	public Grid createGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
	    Grid grid = null;
	    // Bounds must be set before building, otherwise nothing is created for this block or for
	    // its children.
	    if(bounds!=null){
	        if(type2 == 0)
	            grid = createColumnGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if(type2 == 1)
	            grid = createPagedGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if(type2 == 3)
	            grid = createKeyGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if(type2 == 5)
	            grid = createKeyForegroundGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 4)
	        	grid = createKeyboardGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 2)
	        	grid = createGroupGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 10)
	        	grid = createNumGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 11)
	        	grid = createSwitchGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 8)
	        	grid = createTileGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 12)
	        	grid = createListGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 13)
	        	grid = createBasicGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 14)
	        	grid = createDividedGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 15)
	        	grid = createSingleRowGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 16)
	        	grid = createDoubleRowGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 17)
	        	grid = createSlotGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 18)
	        	grid = createPanelGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	        else if (type2 == 19)
	        	grid = createBoardGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
	    }
	    return grid;
	}

	/**
	 * The basic, list, switch, num, keyboard, key and key-foreground builders each add edge
	 * drawables after the group layout.
	 */
	private Grid createBasicGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		BasicGrid gridArea = new BasicGrid(context);
		applyGroupLayout(context, gridArea, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		applyEdges(gridArea, WidthDens, HeightDens, radioDens, orientationLand);
		
		return gridArea;
	}
	
	private Grid createListGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		ListGrid listGrid = new ListGrid(context);
		applyGroupLayout(context, listGrid, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		applyEdges(listGrid, WidthDens, HeightDens, radioDens, orientationLand);
		return listGrid;
	}
	
	/**
	 * The tile, slot, panel, board and plain group builders apply only the group layout, with no
	 * edges or dividers.
	 */
	private Grid createTileGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		TextDrawableGroup textDrawableGroup = new TextDrawableGroup(context);
		applyGroupLayout(context, textDrawableGroup, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		return textDrawableGroup;
	}

	private Grid createSlotGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		VipGuideGrids vipGuideGrids = new VipGuideGrids(context);
		applyGroupLayout(context, vipGuideGrids, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		return vipGuideGrids;
	}
	
	private Grid createPanelGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		TranslatingGridGroup translatingGridGroup = new TranslatingGridGroup(context);
		applyGroupLayout(context, translatingGridGroup, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		return translatingGridGroup;
	}
	
	private Grid createBoardGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
		TextStatusGroup textStatusGroup = new TextStatusGroup(context);
		applyGroupLayout(context, textStatusGroup, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
		return textStatusGroup;
	}
	
    private Grid createSwitchGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
    	SwitchGrid switchGrid = new SwitchGrid(context);
    	// The landscape flag is set before applyGroupLayout, so it is already in place while the
    	// children are built and added.
    	switchGrid.setLandscape(orientationLand);
        applyGroupLayout(context, switchGrid, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        applyEdges(switchGrid, WidthDens, HeightDens, radioDens, orientationLand);
        return switchGrid;
    }
	
	private Grid createNumGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        NumGrid numGridGrouper = new NumGrid(context);
        applyGroupLayout(context, numGridGrouper, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        applyEdges(numGridGrouper, WidthDens, HeightDens, radioDens, orientationLand);
        return numGridGrouper;
    }
	
	private Grid createGroupGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
    	GridGroup groupArea = new GridGroup(context);
    	applyGroupLayout(context, groupArea, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
    	return groupArea;
    }
    
	private Grid createKeyboardGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
    	//创建一个EmojiCandidatePager
    	EmojiCandidatePager keyboard = new EmojiCandidatePager(context);
        applyGroupLayout(context, keyboard, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        applyEdges(keyboard, WidthDens, HeightDens, radioDens, orientationLand);  

        // The span is updated only after the layout and edges are applied and the children have
        // been added.
        keyboard.updateSpan(orientationLand);
        return keyboard;
    }
    
	private Grid createKeyForegroundGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        //创建一个CombinationGrid,必须配置keyFg
        CombinationGrid combinationGrid = new CombinationGrid(context);
        applyGroupLayout(context, combinationGrid, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        applyEdges(combinationGrid, WidthDens, HeightDens, radioDens, orientationLand);
        // This check must come after applyGroupLayout, which attaches the foreground only when it
        // loads as a MultiColorTextDrawable. A missing foreground, or one of another type, throws
        // IllegalAccessError naming the item id and type.
        if(combinationGrid.getKeyForeground() == null) {
            throw new IllegalAccessError("this area is not set key foreground. ID = " + itemId + ", LayoutID = " + type);
        }
        return combinationGrid;
    }
    
	private Grid createKeyGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        //创建一个CandidateArea
        CandidateArea candidateArea = new CandidateArea(context);
        applyGroupLayout(context, candidateArea, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        applyEdges(candidateArea, WidthDens, HeightDens, radioDens, orientationLand);
        return candidateArea;
    }
	
    private Grid createSingleRowGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        MenuCellArea menuCellArea = new MenuCellArea(context);
        applyGroupLayout(context, menuCellArea, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        // The single-row and double-row builders differ only in this row count, which is set after
        // the group layout.
        menuCellArea.setRowCount(1);
        return menuCellArea;
    }
    
    private Grid createDoubleRowGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
    	MenuCellArea menuCellArea = new MenuCellArea(context);
        applyGroupLayout(context, menuCellArea, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        menuCellArea.setRowCount(2);
        return menuCellArea;
    }
    
    private Grid createPagedGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        CustomCandidateGroup customCandidateGroup = new CustomCandidateGroup(context);
        applyGroupLayout(context, customCandidateGroup, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        // Spacing is -1 when never set. The decorator configs are passed as DrawableConfig
        // objects, not as loaded drawables.
        customCandidateGroup.setHorizontalSpacing(horizontalSpacing);
        customCandidateGroup.setVerticalSpacing(verticalSpacing);
        customCandidateGroup.setPrimaryDecorator(keyBackground);
        customCandidateGroup.setSecondaryDecorator(keyForeground);
        return customCandidateGroup;
    }
    
	private Grid createDividedGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        StringGridView grid;
        // Receives the values array in its constructor, unlike ColumnGrid, which gets a list
        // afterwards.
        grid = new StringGridView(context, values);
        
        applyGroupLayout(context, grid, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        
        StyleResolver styleResolver = data.getStyleResolver();
        
        //处理divider的绘制
        AbsDrawable drawableDivider = loadDrawable(divider, WidthDens, HeightDens, radioDens, orientationLand);
        if(drawableDivider != null) {
            // The thickness comes from the drawable when its intrinsic height is at least 1,
            // otherwise from dividerSize scaled by scaleY; e.g. intrinsic height 0, dividerSize 2
            // and scaleY 1.5 give 3. An intrinsic height is used unscaled.
            grid.setDivider(drawableDivider, drawableDivider.getIntrinsicHeight() < 1 ? (int)(dividerSize * scaleY) : drawableDivider.getIntrinsicHeight());
            
            int marginLeft = dividerMargin == null ? 0 : dividerMargin.left;
            int marginTop = dividerMargin == null ? 0 : dividerMargin.top;
            int marginRight = dividerMargin == null ? 0 : dividerMargin.right;
            int marginBottom = dividerMargin == null ? 0 : dividerMargin.bottom;
            
            int[] hOffsets = null;
            int[] vOffsets = null;
            
            if(styleResolver != null) {
                // Divider offsets are looked up with item id -1, so they depend on the type and
                // key only, unlike the position offsets, which use itemId.
                hOffsets = styleResolver.getBounds(type, -1, dividerMarginHorizontalKey, orientationLand);
                vOffsets = styleResolver.getBounds(type, -1, dividerMarginVerticalKey, orientationLand);
            }
            
            // The first value of each pair is added to the leading side and the second is
            // subtracted from the trailing side; e.g. base left 4, right 6 and pair {2, 1} give
            // left 6, right 5.
            if(hOffsets != null) {
                marginLeft += hOffsets[0];
                marginRight -= hOffsets[1];
            }
            
            if(vOffsets != null) {
                marginTop += vOffsets[0];
                marginBottom -= vOffsets[1];
            }
                    
            // The offsets were added before scaling, so they are scaled together with the base;
            // with scaleX 2 the left 6 above becomes 12. Child margins in applyGroupLayout add
            // offsets after scaling instead.
            grid.setDividerMargin((int)(marginLeft * scaleX), (int)(marginTop * scaleY), (int)(marginRight * scaleX), (int)(marginBottom * scaleY));
        }
        
        applyEdges(grid, WidthDens, HeightDens, radioDens, orientationLand);
        
        return grid;
    }
	
	private Grid createColumnGrid(Context context, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
        ColumnGrid grid;
        grid = new ColumnGrid(context);
        
        applyGroupLayout(context, grid, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
        
        StyleResolver styleResolver = data.getStyleResolver();
        
        // Values are skipped when null rather than passed as an empty list.
        if(values != null)
            grid.setValues(Arrays.asList(values));
        
        grid.setColumnSpan(columnSpan);
        
        //处理divider的绘制
        AbsDrawable drawableDivider = loadDrawable(divider, WidthDens, HeightDens, radioDens, orientationLand);
        if(drawableDivider != null) {
            grid.setDivider(drawableDivider, drawableDivider.getIntrinsicHeight() < 1 ? (int)(dividerSize * scaleY) : drawableDivider.getIntrinsicHeight());
            
            int marginLeft = dividerMargin == null ? 0 : dividerMargin.left;
            int marginTop = dividerMargin == null ? 0 : dividerMargin.top;
            int marginRight = dividerMargin == null ? 0 : dividerMargin.right;
            int marginBottom = dividerMargin == null ? 0 : dividerMargin.bottom;
            
            int[] hOffsets = null;
            int[] vOffsets = null;
            
            if(styleResolver != null) {
                hOffsets = styleResolver.getBounds(type, -1, dividerMarginHorizontalKey, orientationLand);
                vOffsets = styleResolver.getBounds(type, -1, dividerMarginVerticalKey, orientationLand);
            }
            
            if(hOffsets != null) {
                marginLeft += hOffsets[0];
                marginRight -= hOffsets[1];
            }
            
            if(vOffsets != null) {
                marginTop += vOffsets[0];
                marginBottom -= vOffsets[1];
            }
                    
            grid.setDividerMargin((int)(marginLeft * scaleX), (int)(marginTop * scaleY), (int)(marginRight * scaleX), (int)(marginBottom * scaleY));
        }
        
        applyEdges(grid, WidthDens, HeightDens, radioDens, orientationLand);
        
        return grid;
    }
	
    /**
     * Shared setup for every grid type, done in this order: bounds with position offsets,
     * background, type, id and modes, padding, child margin and padding, key foreground and
     * background, and finally the children. Building the children last means each one is added to
     * a group that is already fully configured.
     */
    protected void applyGroupLayout(Context context, GridGroup groupCell, float scaleX, float scaleY, float WidthDens, float HeightDens, float radioDens, boolean orientationLand, ConfigData data) {
    	StyleResolver styleResolver = data.getStyleResolver();
    	int[] offsetx = null;
    	int[] offsety = null;
    	
    	if(styleResolver != null) {
    		// Position offsets pass itemId, so they are specific to this block; the child margin
    		// and padding lookups below pass -1.
    		offsetx = styleResolver.getBounds(type, itemId, horizontalOffsetKey, orientationLand);
    		offsety = styleResolver.getBounds(type, itemId, verticalOffsetKey, orientationLand);
    	}
    	
        applyBounds(groupCell, scaleX, scaleY, HeightDens, radioDens, offsetx, offsety);
        
        applyBackground(groupCell, HeightDens, radioDens, WidthDens, orientationLand);
        
        groupCell.setType(type2);
        groupCell.setID(itemId);
        groupCell.setModes(modes);
        groupCell.setExtraModes(extraModes);
        
        //处理padding
        if(padding != null)
            groupCell.setPadding((int)(padding.left * scaleX), (int)(padding.top * scaleY), (int)(padding.right * scaleX), (int)(padding.bottom * scaleY));
		
        //处理子区域的外边距
        int marginLeft = 0;
        int marginTop = 0;
        int marginRight = 0;
        int marginBottom = 0;
        
        int[] hOffsets = null;
        int[] vOffsets = null;
        
        if(styleResolver != null) {
            hOffsets = styleResolver.getBounds(type, -1, childMarginHorizontalKey, orientationLand);
            vOffsets = styleResolver.getBounds(type, -1, childMarginVerticalKey, orientationLand);
        }

        if(childMargin != null) {
            // Compound assignment truncates the float sum back to int; e.g. left 3 with scaleX 1.5
            // gives 4, not 4.5.
            marginLeft += childMargin.left * scaleX;
            marginTop += childMargin.top * scaleY;
            marginRight += childMargin.right * scaleX;
            marginBottom += childMargin.bottom * scaleY;
        }
        
        // Resolver offsets are added after scaling, so they count as final pixels; e.g. scaled
        // left 4, right 4 with pair {2, 3} give left 6, right 1.
        if(hOffsets != null) {
            marginLeft += hOffsets[0];
            marginRight -= hOffsets[1];
        }
        
        if(vOffsets != null) {
            marginTop += vOffsets[0];
            marginBottom -= vOffsets[1];
        }
        
        groupCell.setChildMargin(marginLeft, marginTop, marginRight, marginBottom);
        
        //处理子区域的内边距
        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        if(childPadding != null) {
            // Padding follows the same rule as margin: the base is scaled and truncated first, and
            // the resolver pairs are added or subtracted unscaled.
            paddingLeft += childPadding.left * scaleX;
            paddingTop += childPadding.top * scaleY;
            paddingRight += childPadding.right * scaleX;
            paddingBottom += childPadding.bottom * scaleY;
        }
        
        hOffsets = null;
        vOffsets = null;
        
        if(styleResolver != null) {
            hOffsets = styleResolver.getBounds(type, -1, childPaddingHorizontalKey, orientationLand);
            vOffsets = styleResolver.getBounds(type, -1, childPaddingVerticalKey, orientationLand);
        }
        
        if(hOffsets != null) {
            paddingLeft += hOffsets[0];
            paddingRight -= hOffsets[1];
        }
        
        if(vOffsets != null) {
            paddingTop += vOffsets[0];
            paddingBottom -= vOffsets[1];
        }
        
        groupCell.setChildPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        
        //处理cell区域前景
        AbsDrawable drawableKeyFg = loadDrawable(keyForeground, WidthDens, HeightDens, radioDens, orientationLand);
        if(drawableKeyFg != null) {
            // A foreground that loads as any other drawable type is dropped without notice, which
            // createKeyForegroundGrid then reports as missing.
            if(drawableKeyFg instanceof MultiColorTextDrawable) {
            	groupCell.setKeyForeground((MultiColorTextDrawable)drawableKeyFg);
            }
        }
        
        AbsDrawable drawableKeyBg = loadDrawable(keyBackground, WidthDens, HeightDens, radioDens, orientationLand);
        if(drawableKeyBg != null) {
        	groupCell.setKeyBackground(drawableKeyBg);
        }
        
        //创建子区域
        if(children != null) {
        	// Sorts the shared list in place using CompositeItem's natural ordering, so the add
        	// order below and every later traversal follow that ordering.
        	Collections.sort(children);
            for(int i=0;i<children.size();i++) {
                CompositeItem child = children.get(i);
                // Each child is built with the same scale factors, densities, orientation and data
                // as this block, and its grid is added in sorted order.
                Grid childCell = child.buildGrid(context, scaleX, scaleY, WidthDens, HeightDens, radioDens, orientationLand, data);
                groupCell.addGrid(childCell);
            }
        }
    }
    
    /**
     * A config that does not load leaves that edge of the grid unchanged; the start and end edges
     * are handled independently.
     */
    private void applyEdges(AdapterGrid<?> grid, float WidthDens, float HeightDens, float radioDens, boolean b) {
    	AbsDrawable drawableStart = loadDrawable(edgeStart, WidthDens, HeightDens, radioDens, b);
        if(drawableStart != null) {
        	grid.setEdgeStart(drawableStart);
        }
        AbsDrawable drawableEnd = loadDrawable(edgeEnd, WidthDens, HeightDens, radioDens, b);
        if(drawableEnd != null) {
        	grid.setEdgeEnd(drawableEnd);
        }
    }

	/**
	 * Draws this block's own item, then its five drawable configs, then each child. Only the key
	 * foreground gets the true flag and the caller's alpha; the others draw at alpha 1. The second
	 * orientation flag is only forwarded to the children.
	 */
	public void applyStyles(Context context, DrawParams provider, boolean landscape, StyleResolver styleResolver, boolean landScape, float alpha) {
        drawItem(context, provider, landscape, styleResolver);
        
        drawStyle(context, keyBackground, provider, landscape, styleResolver, false, false, 1f);
        
        drawStyle(context, keyForeground, provider, landscape, styleResolver, true, false, alpha);
        
        drawStyle(context, divider, provider, landscape, styleResolver, false, false, 1f);
        
        drawStyle(context, edgeStart, provider, landscape, styleResolver, false, false, 1f);
        
        drawStyle(context, edgeEnd, provider, landscape, styleResolver, false, false, 1f);
                
        //绘制内部布局
        if(children != null) {
            for(int i=0;i<children.size();i++) {
                CompositeItem child = children.get(i);
                // Each child takes this block's type before it draws, replacing whatever type it
                // had.
                child.setType(type);
                child.drawContent(context, provider, landscape, styleResolver, landScape, alpha);
            }
        }
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }
    
    public void setChildMargin(Rect childMargin) {
        this.childMargin = childMargin;
    }

    public void setChildPadding(Rect childPadding) {
        this.childPadding = childPadding;
    }

    public void setModes(int[] modes) {
        this.modes = modes;
    }

    public void setChildMarginHorizontalKey(int childMarginHorizontalKey) {
        this.childMarginHorizontalKey = childMarginHorizontalKey;
    }

    public void setChildMarginVerticalKey(int childMarginVerticalKey) {
        this.childMarginVerticalKey = childMarginVerticalKey;
    }
    
    /**
     * 设置按键前景
     * @param keyForeground
     */
	public void setKeyForeground(DrawableConfig keyForeground) {
        this.keyForeground = keyForeground;
    }
	
    /**
     * 设置按键背景
     * @param keyBackground
     */
	public void setKeyBackground(DrawableConfig keyBackground) {
        this.keyBackground = keyBackground;
    }
	
    /**
     * 设置界面块元素的绘制区域
     * @param bounds
     */
	@Override
	public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
	
    /**
     * 设置界面块元素的状态
     * @param enabled
     */
	public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置界面块元素的列跨度
     * @param columnSpan
     */
	public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }
	
    /**
     * 设置界面块元素的值
     * @param values
     */
	public void setValues(String[] values) {
        this.values = values;
    }
	
    /**
     * 设置界面块子元素的分隔符
     * @param divider
     */
	public void setDivider(DrawableConfig divider) {
        this.divider = divider;
    }

	/**
	 * 设置分隔符的偏移量
	 * @param dividerMargin
	 */
	public void setDividerMargin(Rect dividerMargin) {
	    this.dividerMargin = dividerMargin;
	}

	/**
	 * 设置组件开始位置的边框
	 * @param edgeStart
	 */
	public void setEdgeStart(DrawableConfig edgeStart) {
        this.edgeStart = edgeStart;
    }

	/**
	 * 设置组件结束位置的边框
	 * @param edgeEnd
	 */
	public void setEdgeEnd(DrawableConfig edgeEnd) {
        this.edgeEnd = edgeEnd;
    }
	
    /**
     * 设置界面块类型
     * @param type2
     */
	public void setType2(int type2) {
        this.type2 = type2;
    }
    
    /**
     * 设置内边距
     * @param padding
     */
	public void setPadding(Rect padding) {
        this.padding = padding;
    }
    
    @Override
    public void recycle() {
        // The superclass cleanup runs first, then each non-null config this class holds clears its
        // drawables.
        super.recycle();
        
        if(keyBackground != null) keyBackground.clearDrawables();
        if(keyForeground != null) keyForeground.clearDrawables();
        if(divider != null) divider.clearDrawables();
        if(edgeStart != null) edgeStart.clearDrawables();
        if(edgeEnd != null) edgeEnd.clearDrawables();
    }
}
