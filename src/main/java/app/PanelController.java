package app;

public interface PanelController {
    /**
     * Binds the panel to a container. release is its counterpart.
     */
    void attach(KeyboardContainer container);
    
    void release();
}
