package app;

import android.content.Context;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.fileparse.IniPropFileReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads one of the offset sets that ship with the input method (assets theme/offset/NAME, e.g.
 * "common", "customcand", "oldVersion") into a layout cache. A set holds one folder per screen
 * width it was made for (e.g. theme/offset/common/1080) with offset.ini and offset-land.ini; the
 * folder nearest to the shorter screen side is used, and its name is the width that
 * SkinLayoutCache.rescale scales from.
 */
public class OffsetConfigLoader {

    private static final String TAG = "OffsetConfigLoader";
    static final String OFFSET_ROOT = "theme" + File.separator + "offset";

    private String offsetPath;

    public void load(Context context, SkinLayoutCache cache, String name, int screenWidth, int screenHeight) {
        offsetPath = null;
        if (context == null || cache == null || name == null) {
            return;
        }
        String setDir = OFFSET_ROOT + File.separator + name;
        String[] widths;
        try {
            widths = context.getAssets().list(setDir);
        } catch (IOException e) {
            widths = null;
        }
        if (widths == null || widths.length == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "no offset set " + setDir);
            }
            return;
        }
        int shortSide = Math.min(screenWidth, screenHeight);
        String best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (String entry : widths) {
            // Only the first path segment names the width folder (some asset managers list
            // nested files with their path).
            int slash = entry.indexOf('/');
            String w = slash >= 0 ? entry.substring(0, slash) : entry;
            int width;
            try {
                width = Integer.parseInt(w);
            } catch (NumberFormatException e) {
                continue;
            }
            int diff = Math.abs(width - shortSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = w;
            }
        }
        if (best == null) {
            return;
        }
        String dir = setDir + File.separator + best;
        loadOffsets(context, cache, dir + File.separator + "offset.ini", false);
        loadOffsets(context, cache, dir + File.separator + "offset-land.ini", true);
        offsetPath = best;
    }

    /**
     * The width (folder name) of the offsets last loaded, or null when none were found.
     */
    public String getOffsetPath() {
        return offsetPath;
    }

    private static void loadOffsets(Context context, SkinLayoutCache cache, String file, boolean landMode) {
        HashMap<String, HashMap<String, String>> propMap = new IniPropFileReader().readPropFile(context, file, true);
        if (propMap == null) {
            return;
        }
        OffsetParser parser = new OffsetParser();
        Iterator<String> keys = propMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            int[] value = parser.getParserResult(propMap.get(key), null);
            int[] index = StringUtils.splitInt(key, ',');
            if (value == null || index == null) {
                continue;
            }
            if (index.length == 1) {
                cache.putBounds(index[0], value, landMode);
            } else if (index.length == 2) {
                cache.putGroupedBounds(index[0], index[1], value, landMode);
            } else if (index.length == 3) {
                cache.putNestedBounds(index[0], index[1], index[2], value, landMode);
            }
        }
    }
}
