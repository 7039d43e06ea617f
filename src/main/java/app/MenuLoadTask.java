/*
 * Used when the menu group is already cached but the shared background is not. It prepares the
 * background, then posts the cached group through dispatchMenuLoad, so the listener runs from
 * handleBusinessMessage.
 */
package app;

class MenuLoadTask implements Runnable {

    final MenuDataManager menuManager;
    final int menuId;
    final MenuConfig menuGroup;
    final boolean forceReload;
    final DataCallback2 listener;

    MenuLoadTask(MenuDataManager menuManager, int menuId, MenuConfig menuGroup, boolean forceReload, DataCallback2 listener) {
        this.menuManager = menuManager;
        this.menuId = menuId;
        this.menuGroup = menuGroup;
        this.forceReload = forceReload;
        this.listener = listener;
    }

    @Override
    public void run() {
        //加载默认样式
        menuManager.applyDefaultBackground();

        //分发菜单加载结果
        menuManager.dispatchMenuLoad(menuId, menuGroup, forceReload, listener);
    }
}
