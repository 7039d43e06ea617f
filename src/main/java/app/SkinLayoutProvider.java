/*
 * Serves skin and layout data from lazily built parsers and acts both as a lifecycle component,
 * whose get returns itself, and as the SkinDataSource it exposes. The first getLayout call creates
 * the layout parser. The first call to any other getter except getLayoutInfo creates the skin
 * parser. Each parser is built from colorPrefix parsed as an integer, and later calls reuse it, so
 * a different colorPrefix has no effect on an existing parser. clearCache empties the parsers'
 * data but keeps the parser instances.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.input.skin.LayoutInfoParserMgr;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;

import java.io.File;

public class SkinLayoutProvider implements Lifecycle, SkinDataSource {

    /**
     * Relative path of the layout description, joined with the platform separator and requested by
     * getLayoutInfo.
     */
    public static final String INFO_FILE_PATH = "layout" + File.separator + "info.ini";
    private Context context;
    private LayoutDataParser layoutParser;
    private SkinParser skinParser;
    private LayoutInfoParserMgr parserMgr;

    public SkinLayoutProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return getSource();
    }

    /**
     * start and stop do no work; the parsers are created on demand by the getters.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public SkinDataSource getSource() {
        return this;
    }

    @Override
    public PairedLayout getLayout(int theme, int rowCount, int orientation, boolean isPortrait,
            String colorPrefix) {
        if (layoutParser == null) {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric colorPrefix;
            // the field then stays null, so the next call tries again.
            layoutParser = new LayoutDataParser(context, Integer.valueOf(colorPrefix));
        }
        return layoutParser.parseLayout(theme, rowCount, orientation, isPortrait);
    }

    @Override
    public EmoticonCandidateDrawer getHeaderData(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            // Whichever skin getter runs first fixes the colorPrefix for all the others that share
            // skinParser.
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getBalloon();
    }

    @Override
    public ButtonGridItem getKeyData(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getComponent();
    }

    @Override
    public ButtonGridItem getIconData(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getCloudComponent();
    }

    @Override
    public SparseArray<SingleStateConfig> getKeyMap(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getWidgets();
    }

    @Override
    public SimpleStateConfig getSpecialData(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getSearchCandidate();
    }

    @Override
    public void clearCache() {
        // Parsers that were never created are skipped; the existing ones keep their colorPrefix
        // after clearing.
        if (layoutParser != null) {
            layoutParser.clearAllPasedData();
        }
        if (skinParser != null) {
            skinParser.clearCachedData();
        }
    }
    
    @Override
    public SingleStateConfig getKeyInfo(boolean portrait, String colorPrefix) {
        if (skinParser == null) {
            skinParser = new SkinParser(context, Integer.valueOf(colorPrefix));
        }
        return skinParser.getSwitchHand();
    }

    @Override
    public LayoutInfo getLayoutInfo(){
        // The parser manager is created once, and every call asks it for the same INFO_FILE_PATH.
        if (parserMgr == null ){
            parserMgr = new LayoutInfoParserMgr(context);
        }
        return parserMgr.getLayoutInfo(INFO_FILE_PATH);
    }

}
