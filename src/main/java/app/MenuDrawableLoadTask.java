/*
 * Builds the sub-menu groups for one menu id on the "skin" executor and posts them through
 * dispatchMenuLoad, wrapped in a new MenuConfig. A menu with no built groups is posted as a null
 * config.
 */
package app;

import android.util.SparseArray;

class MenuDrawableLoadTask implements Runnable {

    final MenuDataManager menuManager;
    final int menuId;
    /**
     * Passed through as the success flag of the posted result.
     */
    final boolean forceReload;
    final DataCallback2 listener;

    MenuDrawableLoadTask(MenuDataManager menuManager, int menuId, boolean forceReload, DataCallback2 listener) {
        this.menuManager = menuManager;
        this.menuId = menuId;
        this.forceReload = forceReload;
        this.listener = listener;
    }

    @Override
    public void run() {
        //加载子菜单数据
        SparseArray<ItemList> subMenus = menuManager.loadSubMenuData(menuId);
        if (subMenus == null) {
            menuManager.dispatchMenuLoad(menuId, null, forceReload, listener);
        } else {
            MenuConfig config = new MenuConfig();
            config.setStyleMap(subMenus);
            menuManager.dispatchMenuLoad(menuId, config, forceReload, listener);
        }
    }
}
