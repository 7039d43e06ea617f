package app;

/**
 * Text colours of a section (style type 25): the same keys and drawing as ColorPropertiesData,
 * kept as its own type so that copies and merges stay section colours.
 */
public class SectionColorData extends ColorPropertiesData {

    @Override
    public DrawableConfig copy() {
        SectionColorData key = new SectionColorData();
        copyTo(key);
        return key;
    }
}
