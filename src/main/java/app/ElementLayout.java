/*
 * Builds and draws one rectangular block of a candidate layout that holds optional header and
 * footer drawables plus two child lists, key elements and sub elements. Children are registered
 * through the add methods before use. buildGrid then turns this item into a CandidateView3: it
 * scales and offsets the bounds, attaches the background, footer and header drawables, and appends
 * a grid for every child in sorted order. applyPosition, drawLayout and recycle walk the same
 * child lists, key elements first, so each child gets the same position, style type and cleanup
 * pass as its parent.
 */
package app;

import android.content.Context;
import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElementLayout extends GridItem {
    /**
     * Config for the header drawable, loaded in addHeaderDrawable and painted in drawLayout
     * through drawStyle; when null, recycle skips it.
     */
    private DrawableConfig headerDrawable;
    private DrawableConfig footerDrawable;
    /**
     * Created lazily by addKeyElement, so null means no key element was ever added; every loop
     * over it checks for null first.
     */
    private ArrayList<GridLayoutConfig> keyElements;
    /**
     * Created lazily like keyElements; its items are merged with the key elements into one sorted
     * list when the grid is built.
     */
    private ArrayList<CompositeItem> subElements;
    
    
    /**
     * Delegates to buildGrid so the generic GridItem entry point yields the same CandidateView3,
     * including null when bounds are unset.
     */
    @Override
    public Grid createGrid(Context context, float wScale, float hScale,
            float densityScale, float viewWidth, float viewHeight, boolean portrait,
            ConfigData args) {
        return buildGrid(context, wScale, hScale, densityScale, viewWidth, viewHeight, portrait,
                args);
    }
    
    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
    
    public void setHeaderDrawable(DrawableConfig headerDrawable) {
        this.headerDrawable = headerDrawable;
    }

    public void setFooterDrawable(DrawableConfig footerDrawable) {
        this.footerDrawable = footerDrawable;
    }
    
    public void addSubElement(CompositeItem element) {
        if (subElements == null) {
            subElements = new ArrayList<CompositeItem>();
        }
        subElements.add(element);
    }

    public void addKeyElement(GridLayoutConfig element) {
        if (keyElements == null) {
            keyElements = new ArrayList<GridLayoutConfig>();
        }
        keyElements.add(element);
    }

    /**
     * Positions this item through the parent class first, then passes the same resolver to every
     * key element and then every sub element.
     */
    @Override
    protected void applyPosition(StyleResolver keyState) {
        super.applyPosition(keyState);
        if (keyElements != null) {
            for (int i = 0; i < keyElements.size(); i++) {
                keyElements.get(i).applyPosition(keyState);
            }
        }
        if (subElements != null) {
            for (int i = 0; i < subElements.size(); i++) {
                subElements.get(i).applyPosition(keyState);
            }
        }
    }
    
    /**
     * Returns null without creating a view when bounds is null. Otherwise the horizontal and
     * vertical offsets looked up for this item's type and id go to applyBounds together with the
     * scales. When the style resolver is absent, both offsets stay null. args is dereferenced
     * without a null check.
     */
    public CandidateView3 buildGrid(Context context, float wScale, float hScale,
            float densityScale, float viewWidth, float viewHeight, boolean portrait,
            ConfigData args) {
        CandidateView3 group = null;
        if (bounds == null) {
            return null;
        }
        group = new CandidateView3(context);
        StyleResolver keyState = args.getStyleResolver();
        int elementHOffset[] = null;
        int elementVOffset[] = null;
        if (keyState != null) {
            elementHOffset = keyState.getBounds(type,
                    itemId, horizontalOffsetKey, portrait);
            elementVOffset = keyState.getBounds(type,
                    itemId, verticalOffsetKey, portrait);
        }

        // Bounds are applied before any drawable is attached, and the footer is set before the
        // header.
        applyBounds(group, wScale, hScale, viewWidth, viewHeight, 
                elementHOffset, elementVOffset);
        applyBackground(group, viewWidth, viewHeight, densityScale, portrait);
        addFooterDrawable(group, viewWidth, viewHeight, densityScale,
                portrait);
        addHeaderDrawable(group, viewWidth, viewHeight, densityScale,
                portrait);

        // Sub and key elements are added together in their sorted order
        List<GridItem> drawables = new ArrayList<GridItem>();
        if (subElements != null) {
            drawables.addAll(subElements);
        }
        if (keyElements != null) {
            drawables.addAll(keyElements);
        }
        // Sorting uses GridItem's natural ordering, so grid order does not follow insertion or the
        // key/sub split; Collections.sort is stable, so on ties sub elements stay ahead of key
        // elements.
        Collections.sort(drawables);
        for (int i = 0; i < drawables.size(); i++) {
            GridItem handler = drawables.get(i);
            // Each child builds its grid with the same scales and args; a child may return null
            // (an ElementLayout without bounds does), and that value is passed to addGrid
            // unchanged.
            Grid grid = handler.createGrid(context, wScale, hScale, densityScale, viewWidth,
                    viewHeight, portrait, args);
            group.addGrid(grid);
        }

        return group;
    }

    /**
     * Draws this item, then its header through drawStyle at scale 1.0, then key elements and sub
     * elements. Each child is set to this item's type just before drawing. Key elements always get
     * applyBorder false, while sub elements receive the caller's applyBorder and skinScale.
     */
    public void drawLayout(Context context, DrawParams params, boolean portrait,
            StyleResolver keyState, boolean applyBorder, float skinScale) {
        drawItem(context, params, portrait, keyState);
        drawStyle(context, headerDrawable, params, portrait, keyState, false, false, 1.0f);

        if (keyElements != null && keyElements.size() > 0) {
            int size =  keyElements.size();
            for (int j = 0; j < size; ++j) {
                GridLayoutConfig element = keyElements.get(j);
                element.setType(type);
                element.applyStyles(context, params, portrait, keyState, false, skinScale);
            }
        }
        if (subElements != null && subElements.size() > 0) {
            int size = subElements.size();
            for (int j = 0; j < size; ++j) {
                CompositeItem element = subElements.get(j);
                element.setType(type);
                element.drawContent(context, params, portrait, keyState, applyBorder, skinScale);
            }
        }
    }
    
    /**
     * Releases the drawables held by the header and footer configs and recycles every child, but
     * keeps the child lists, so a later buildGrid still sees the same children.
     */
    @Override
    public void recycle() {
        super.recycle();
        if (headerDrawable != null) {
            headerDrawable.clearDrawables();
        }
        if (footerDrawable != null) {
            footerDrawable.clearDrawables();
        }
        if (keyElements != null && keyElements.size() > 0) {
            int nCount = keyElements.size();
            for (int j = 0; j < nCount; j++) {
                GridLayoutConfig element = keyElements.get(j);
                element.recycle();
            }
        }
        if (subElements != null && subElements.size() > 0) {
            int nCount = subElements.size();
            for (int j = 0; j < nCount; j++) {
                CompositeItem element = subElements.get(j);
                element.recycle();
            }
        }
    }
    

    /**
     * When loadDrawable yields null, the group's header is left untouched rather than cleared.
     */
    protected void addHeaderDrawable(CandidateView3 group, float viewWidth, float viewHeight,
            float densityScale, boolean portrait) {
        AbsDrawable headerBackgroundDrawable = loadDrawable(headerDrawable, viewWidth, viewHeight,
                densityScale, portrait);
        if (null != headerBackgroundDrawable) {
            group.setHeaderDrawable(headerBackgroundDrawable);
        }

    }

    /**
     * Same pattern as addHeaderDrawable: reads footerDrawable and sets the group's footer only
     * when a drawable is produced.
     */
    protected void addFooterDrawable(CandidateView3 group, float viewWidth, float viewHeight,
            float densityScale, boolean portrait) {
        AbsDrawable backgroundDrawable = loadDrawable(footerDrawable, viewWidth, viewHeight,
                densityScale, portrait);
        if (null != backgroundDrawable) {
            group.setFooterDrawable(backgroundDrawable);
        }

    }

}
