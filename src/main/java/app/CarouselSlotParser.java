/*
 * Parses one slot section of carousel.ini into a SegmentItem. FROM_TIME goes into the label,
 * TO_TIME into the text, and IMAGE is resolved through image parser 6 under "Image" plus the
 * value. CarouselManager reads label and text as Week_n names in weekday mode.
 */
package app;

import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * carousel.ini中轮播项解析
 *
 */
public class CarouselSlotParser extends AbsComplexDataParser {

    private SegmentItem slot;

    @Override
    protected Object obtainResult() {
        return getSlot();
    }

    @Override
    public void newParserData() {
        // A fresh item for each parsed section, so sections do not share state.
        slot = new SegmentItem();
    }

    @Override
    protected void newPreParser() {
    }

    protected SegmentItem getSlot() {
        return this.slot;
    }

    @Override
    protected boolean parserProperty(String key, String value) {
        // Keys match case-insensitively; any other key is ignored and still reported as handled.
        if (key.equalsIgnoreCase("FROM_TIME")) {
            slot.setLabel(value);
        } else if (key.equalsIgnoreCase("TO_TIME")) {
            slot.setText(value);
        } else if (key.equalsIgnoreCase("IMAGE")) {
            DrawableSpec source = parseImage(value, null);
            slot.setSource(source);
        }
        return true;
    }

    protected int getImageParserType() {
        return 6;
    }

    protected String getImageKey(final String image) {
        return "Image" + image;
    }

    protected DrawableSpec parseImage(String image, HashMap<String, String> resItem) {
        DrawableSpec backgroudImage = null;
        if (mParserSet != null) {
            // Null when no parser set is attached or the image key has no entry.
            Object result = mParserSet.getParserData(getImageParserType(), getImageKey(image), resItem);
            if(result != null){
                backgroudImage = (DrawableSpec)result;
            }
        }
        return backgroudImage;
    }
}
