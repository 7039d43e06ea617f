/*
 * Parses the main section of carousel.ini into a new SegmentInfo for each parse. Plain keys fill
 * version, carousel type, change frequency and the editable flag. CAROUSEL_SET lists slot section
 * keys that are resolved through parser 38. CAROUSEL_DEFAULT is resolved through image parser 6
 * under the key "Image" plus the value.
 */
package app;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * carousel.ini解析
 *
 */
public class CarouselParser extends AbsComplexDataParser {

    /**
     * Replaced by newParserData, so each parse returns its own object.
     */
    private SegmentInfo config;

    @Override
    protected Object obtainResult() {
        return getConfig();
    }

    @Override
    public void newParserData() {
        config = new SegmentInfo();
    }

    @Override
    protected void newPreParser() {
    }

    protected SegmentInfo getConfig() {
        return this.config;
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Keys match case-insensitively; unknown keys are ignored, and true is returned for every
        // key.
        if (key.equalsIgnoreCase("VERSION")) {
            config.setVersion(ConvertUtils.getFloat(value));
        } else if (key.equalsIgnoreCase("CAROUSEL_SET")) {
            // For example, "A,B" adds slot sections A then B in that order, which sets their frame
            // indices in CarouselManager. Keys with no parsed section are skipped.
            String[] segmentKeys = StringUtils.splitString(value, ",");
            if (segmentKeys != null) {
                for (int i = 0; i < segmentKeys.length; i++) {
                    Object segment = mParserSet.getParserData(38, segmentKeys[i], null);
                    if (segment != null) {
                        SegmentItem segmentData = (SegmentItem)segment;
                        if (segmentData != null) {
                            this.config.addSegment(segmentData);
                        }
                    }
                }
            }
        } else if (key.equalsIgnoreCase("CAROUSEL_DEFAULT")) {
            DrawableSpec image = parseImage(value,null);
            config.setSource(image);
        } else if (key.equalsIgnoreCase("CAROUSEL_TYPE")) {
            // CarouselManager reads this as 0 for rotation by interval and 1 for weekday ranges.
            config.setIndex(ConvertUtils.getInt(value));
        } else if (key.equalsIgnoreCase("CHANGE_FREQUENCY")) {
            config.setTimestamp(ConvertUtils.getLong(value));
        } else if (key.equalsIgnoreCase("IS_FREQUENCY_EDITABLE")) {
            // Any value other than 0 marks the frequency as editable.
            if(ConvertUtils.getInt(value) == 0){
                config.setSelected(false);
            } else {
                config.setSelected(true);
            }
        }
        return true;
    }

    protected int getImageParserType() {
        return 6;
    }

    protected String getImageKey(final String image) {
        // For example, "bg1" becomes the lookup key "Imagebg1".
        return "Image" + image;
    }

    /**
     * Returns null when no parser set is attached or no image entry exists for the key.
     */
    protected DrawableSpec parseImage(String image, HashMap<String, String> resItem) {
        DrawableSpec backgroudImage = null;
        if (mParserSet != null) {
            Object result = mParserSet.getParserData(getImageParserType(), getImageKey(image), resItem);
            if(result != null){
                backgroudImage = (DrawableSpec)result;
            }
        }
        return backgroudImage;
    }
}
