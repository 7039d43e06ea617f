/*
 * Declares how the candidate view gets its skin pieces. Grid groups, candidate grids, the search
 * skin and icons come back later through callbacks rather than as return values. The toolbar, the
 * style and the input tracker are returned directly.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * 候选词视图控制器
 */
public interface CandidateViewController {
    ToolbarController getToolbarController();
    
    void loadGridGroup(int type, int mode, DataUpdateCallback<GridGroup> callback);
    
    /**
     * The key selects which candidate grid to build. The same key comes back with the result.
     */
    void loadCandidate(int key, DataCallback2<DrawableGrid> callback);
    
    void loadSearchSkin(DataCallback2<StateDrawableProvider> callback);
    
    void loadPrimaryIcon(DataCallback2<SourcedGrid> callback);
    
    void loadIcon(int key, DataCallback2<AbsDrawable> callback);

    void loadSecondaryIcon(DataCallback2<SourcedGrid> callback);

    void setSkinListener(SkinManagerListener listener);
    
    /**
     * Callers can check this before requesting pieces.
     */
    boolean isReady();

    CandidateStyle getStyle();

    /**
     * The skin's run-time UI of this session (ThemeSource), which keys pressed and texts
     * committed drive.
     */
    ThemeSource getInputTracker();
}
