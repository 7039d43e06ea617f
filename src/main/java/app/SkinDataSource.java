/*
 * Supplies skin and layout objects for the input view. Each getter takes an orientation flag and a
 * string key. The interface also provides the layout info description and clearCache, which drops
 * whatever an implementation has parsed.
 */
package app;

import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

public interface SkinDataSource {

    public EmoticonCandidateDrawer getHeaderData(boolean orientation, String hsm);

    public PairedLayout getLayout(int theme, int rowCount, int orientation, boolean isPortrait,
            String hsm);

    public ButtonGridItem getKeyData(boolean orientation, String hsm);

    public ButtonGridItem getIconData(boolean orientation, String hsm);

    public SparseArray<SingleStateConfig> getKeyMap(boolean orientation, String hsm);

    public SingleStateConfig getKeyInfo(boolean orientation, String hsm);

    public LayoutInfo getLayoutInfo();
    
    public SimpleStateConfig getSpecialData(boolean orientation, String hsm);

    public void clearCache();

}
