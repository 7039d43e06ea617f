/*
 * Lays out a pair of ElementLayouts inside one LayoutArea, with the left block as the secondary
 * grid and the right block as the primary grid. Callers set both halves, an optional clip rect and
 * an alignment through the setters, then call buildLayout. buildLayout scales this item's bounds,
 * adds style-resolver offsets, passes positions to both halves and builds their grids. drawLayout
 * and recycle visit this item first, then the left and right layouts in that order.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;

import com.iflytek.inputmethod.common.view.widget.Grid;

/**
 * Combines a left and a right ElementLayout into one LayoutArea. This item has no grid of its own;
 * buildLayout produces the view.
 */
public class PairedLayout extends GridItem {
    /**
     * Passed unchanged to LayoutArea.setStyle; stays 0 unless setAlignment is called.
     */
    private int alignment = 0;
    private ElementLayout leftLayout;
    private ElementLayout rightLayout;
    /**
     * Unscaled clip rectangle; buildLayout scales a copy and leaves this instance as set.
     */
    private Rect layoutRect;

    public void setLeftLayout(ElementLayout layout) {
        this.leftLayout = layout;
    }

    public void setRightLayout(ElementLayout layout) {
        this.rightLayout = layout;
    }

    public void setLayoutRect(Rect layoutRect) {
        this.layoutRect = layoutRect;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
    
    
    @Override
    public Grid createGrid(Context context, float wScale, float hScale,
            float densityScale, float viewWidth, float viewHeight, boolean portrait,
            ConfigData args) {
        return null;
    }
    
    @Override
    protected void applyPosition(StyleResolver keyState) {
        super.applyPosition(keyState);
        if (null != leftLayout) {
            leftLayout.applyPosition(keyState);
        }
        if (null != rightLayout) {
            rightLayout.applyPosition(keyState);
        }
    }

    public LayoutArea buildLayout(Context context, float wScale, float hScale,
            float densityScale, int theme, float curWidth, float curHeight, boolean portrait,
            ConfigData args) {
        // Missing bounds are reported as a NullPointerException with a message, before anything
        // reads bounds.left.
        if (hasNoBounds()) {
            throw new NullPointerException("layout data rect is null");
        }
        LayoutArea layout = new LayoutArea(context);
        layout.updateLoc(curWidth, curHeight);
        // args may be null here, which leaves keyState null and all offsets at zero; the later
        // grid builds still receive args as given.
        StyleResolver keyState = args != null ? args.getStyleResolver() : null;
        int layoutHOffset[] = null;
        int layoutVOffset[] = null;
        
        if (keyState != null) {
            layoutHOffset = keyState.getBounds(type, itemId,
                    horizontalOffsetKey, portrait);
            layoutVOffset = keyState.getBounds(type, itemId, verticalOffsetKey, portrait);            
            // Only a DrawablePadding in the pair's first slot is applied as the theme resource; a
            // null pair or any other type leaves the area without one.
            Pair resourcePair = keyState.findDrawableConfig(692, type, itemId, 692, false);
            if (resourcePair != null) {
                if (resourcePair.first instanceof DrawablePadding) {
                    layout.setThemeResource(((DrawablePadding) resourcePair.first));
                }
            }
        }

        // Offsets are added after scaling, then the sum is truncated: bounds.left 10, wScale 1.5
        // and offset 4 give (int)(15 + 4) = 19. Vertical offset index 0 shifts the top, and index
        // 1 shifts the bottom.
        int scaledLeft = (int) (bounds.left * wScale
                + (layoutHOffset == null ? 0 : layoutHOffset[0]));
        int scaledTop = (int) (bounds.top * hScale
                + (layoutVOffset == null ? 0 : layoutVOffset[0]));
        int scaledBottom = (int) (bounds.bottom * hScale
                + (layoutVOffset == null ? 0 : layoutVOffset[1]));

        // The right edge is scaledLeft plus theme, so theme sets the width. setBounds then
        // multiplies top and bottom by curHeight: scaledTop 20 with curHeight 0.5 becomes 10,
        // while initBounds keeps 20.
        layout.initBounds(scaledLeft, scaledTop, scaledLeft + theme, scaledBottom);
        layout.setBounds(scaledLeft, (int) (scaledTop * curHeight), scaledLeft+ theme,(int)(scaledBottom*curHeight));
        applyBackground(layout, densityScale, curWidth, curHeight, portrait);
        if (null != layoutRect) {
            // Copying keeps layoutRect unscaled, so repeated builds do not compound the scaling;
            // left and right use wScale, top and bottom use hScale.
            Rect cRect = new Rect(layoutRect);
            cRect.set((int) (cRect.left * wScale), (int) (cRect.top * hScale),
                    (int) (cRect.right * wScale), (int) (cRect.bottom * hScale));
            layout.setClipRect(cRect);
        }
        layout.setStyle(alignment);
        // Runs before the child grids are built, so both halves are positioned with the current
        // resolver by the time buildGrid runs.
        applyPosition(keyState);
        if (leftLayout != null) {
            CandidateView3 elementGrid = leftLayout.buildGrid(context, wScale, hScale, densityScale,
                    curWidth, curHeight, portrait, args);
            layout.setSecondaryGrid(elementGrid);
        }

        if (rightLayout != null) {
            CandidateView3 mainKeysGrid = rightLayout.buildGrid(context, wScale, hScale,
                    densityScale, curWidth, curHeight, portrait, args);
            layout.setPrimaryGrid(mainKeysGrid);
        }
        // theme is also stored as the area's index.
        layout.setIndex(theme);

        // A non-null keyState means args was non-null, so getSkinUi is reached only when args is
        // present. The animation is created only while the composing state is uninitialized, and a
        // missing group stores null.
        if (keyState != null) {
            StateCache stateCache = args.getSkinUi().getComposingState();
            if (!stateCache.isInitialized()) {
                AnimationGroup3 animGroup = keyState.getAnimationGroup(-1, -1, 201);
                stateCache.setAnimationGroup(animGroup != null ? animGroup.createAnimation(context, null, -1, 0L, true) : null);
            }
        }
        return layout;
    }

    public void drawLayout(Context context, DrawParams params, boolean portrait,
            StyleResolver keyState, boolean applyBorder, float skinScale) {
        drawItem(context, params, portrait, keyState);
        // This item and both halves are set to itemId as their type before drawing.
        setType(itemId);
        if (leftLayout != null) {
            leftLayout.setType(itemId);
            leftLayout.drawLayout(context, params, portrait, keyState, applyBorder, skinScale);
        }
        if (rightLayout != null) {
            rightLayout.setType(itemId);
            // The right half always draws with applyBorder false and scale 1.0, whatever the
            // caller passed.
            rightLayout.drawLayout(context, params, portrait, keyState, false, 1.0f);
        }
        // Drawn after both halves, with the same -1 and 201 arguments as the composing animation
        // lookup.
        drawOverlay(context, params, keyState, -1, 201);
    }

    @Override
    public void recycle() {
        // Recycles this item first, then each half that is present.
        super.recycle();
        if (leftLayout != null) {
            leftLayout.recycle();
        }
        if (rightLayout != null) {
            rightLayout.recycle();
        }
    }

}
