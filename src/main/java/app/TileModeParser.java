/*
 * Adds a tile mode, picked by index from Shader.TileMode, to the image properties of
 * ImageSourceParser.
 */
package app;

import android.graphics.Shader;

public class TileModeParser extends ImageSourceParser {

    @Override
    public void newParserData() {
        image = new TileModeData();
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Index 0 gives CLAMP, 1 REPEAT and 2 MIRROR; an index outside values() throws
        // ArrayIndexOutOfBoundsException.
        if (key.equalsIgnoreCase("Tile_Mode")) {
            ((TileModeData)image).setTileMode(
                    Shader.TileMode.values()[Integer.valueOf(value)]);
        } else {
            super.parserProperty(key, value);
        }
        return true;
    }
}
