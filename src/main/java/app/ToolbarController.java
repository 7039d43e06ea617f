/*
 * Declares the toolbar's text, container, mode, visibility, release and sub-controllers.
 */
package app;

/**
 * 工具栏
 */
public interface ToolbarController {
    void setText(String text);
    
    void setKeyboardContainer(KeyboardContainer container);
    
    void setMode(int mode);
    
    void show();
    void hide();
    boolean isVisible();
    
    /**
     * Frees what the toolbar holds.
     */
    void release();

    AnimationController getAnimationController();
    StateCache getSurfaceViewManager();
}
