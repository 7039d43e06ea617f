package app;

import android.widget.ImageView;

/**
 * Parser of an old-theme image that is stretched to fill its key (IMG_TYPE 3).
 */
public class ImageStretchParser extends ImageParserBase {

    @Override
    public void newParserData() {
        super.newParserData();
        setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
