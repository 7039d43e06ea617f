package app;

import android.widget.ImageView;

import com.iflytek.common.util.data.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parser of one plain image entry of an old theme's image.ini: the file (SRC or IMG_SRC) and the
 * region of it that is the image (RECT or IMG_RECT, "left,top,right,bottom"). ImageTypeParser
 * keeps one parser per kind, resets it with newParserData and feeds it a section's properties.
 */
public class ImageParserBase {

    protected ImageSourceData image;

    public void newParserData() {
        image = new ImageSourceData();
    }

    public void parserProperty(HashMap<String, String> props) {
        if (props == null || image == null) {
            return;
        }
        for (Map.Entry<String, String> entry : props.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                parserProperty(entry.getKey(), entry.getValue().trim());
            }
        }
    }

    /**
     * Takes one property; false when the key is not an image key.
     */
    protected boolean parserProperty(String key, String value) {
        if (key.equalsIgnoreCase("SRC") || key.equalsIgnoreCase("IMG_SRC")) {
            image.setFileName(value);
        } else if (key.equalsIgnoreCase("RECT") || key.equalsIgnoreCase("IMG_RECT")) {
            image.setRegion(StringUtils.splitRect(value));
        } else {
            return false;
        }
        return true;
    }

    public DrawableSpec getResult() {
        return image;
    }

    protected void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }
}
