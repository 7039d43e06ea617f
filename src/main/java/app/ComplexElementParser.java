package app;

/**
 * Style-section parser of the asset files (layout and menu .ini): picks the property parser by
 * the section's "Type" the way StyleDataParser does for a theme's style.ini. Subclasses replace
 * the parser of single types through createParser.
 */
public class ComplexElementParser extends StyleDataParser {
}
