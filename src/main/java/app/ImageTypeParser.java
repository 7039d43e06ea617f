/*
 * Turns one image definition into a DrawableSpec, picking a parser from IMG_TYPE and the grid
 * parameters. handleParserProp decides the type, takes a cached parser or creates one, resets it
 * with newParserData and feeds it the parameter map; obtainResult then reads that parser through
 * getResult. Parsers are kept between calls, so imageType and imageParser describe only the latest
 * definition.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser;

import java.util.HashMap;

/**
 * image resource parser
 */
public class ImageTypeParser extends AbsComplexDataParser {
    /**
     * Created on the first type 4 definition and reused afterwards.
     */
    private ImageSetListParser imageSetParser;
    private ImageParserBase imageParser;
    /**
     * Keys are cache slots, not image types: 0 holds the grid parser, 1 the plain parser, 2 the
     * nine-patch parser and 3 the stretch parser.
     */
    private SparseArray<ImageParserBase> parsers = new SparseArray<ImageParserBase>();
    private int imageType;

    @Override
    public void newParserData() {

    }

    @Override
    protected void newPreParser() {

    }

    @Override
    protected boolean parserProperty(String key, String value) {
        return true;
    }

    protected DrawableSpec getResult() {
        DrawableSpec result = null;
        // Type 4 reads the image set, every other type reads imageParser, and the result found
        // gets imageType as its level.
        if (imageType == 4 && imageSetParser != null) {
            result = imageSetParser.getImageSet();
        } else if (imageParser != null && imageType != 4) {
            result = imageParser.getResult();
        }
        if (result != null) {
            result.setLevel(imageType);
        }
        return result;
    }

    @Override
    protected Object obtainResult() {
        return getResult();
    }

    @Override
    protected void handleParserProp(HashMap param) {
        String iType = (String)param.get("IMG_TYPE");
        imageType = 0;
        if (iType != null) {
            // A missing IMG_TYPE means 0. A present value goes through DrawableSpec.convertType
            // first.
            imageType = DrawableSpec.convertType(ConvertUtils.getInt(iType));
        }
        switch (imageType) {
            case 0:
            case 6:
            case 7:
            {
                // Types 0, 6 and 7 share one rule: with neither X_DIVS nor Y_DIVS a plain
                // ImageParserBase is used; if either is present, even alone, an ImageGridParser is
                // used.
                String xValue = (String)param.get("X_DIVS");
                String yValue = (String)param.get("Y_DIVS");
                if (xValue == null && yValue == null) {
                    imageParser = parsers.get(1);
                    if (imageParser == null) {
                        imageParser = new ImageParserBase();
                        parsers.put(1, imageParser);
                    }
                } else {
                    imageParser = parsers.get(0);
                    if (imageParser == null) {
                        imageParser = new ImageGridParser();
                        parsers.put(0, imageParser);
                    }
                }
                // Reset before feeding properties, since one parser object serves every definition
                // of its kind.
                imageParser.newParserData();
                imageParser.parserProperty(param);
            }
                break;
            case 2:
                {
                    imageParser = parsers.get(2);
                    if (imageParser == null) {
                        imageParser = new ImageNinePatchParser();
                        parsers.put(2, imageParser);
                    }
                    imageParser.newParserData();
                    imageParser.parserProperty(param);
                }
                break;
            case 3:
                {
                    imageParser = parsers.get(3);
                    if (imageParser == null) {
                        imageParser = new ImageStretchParser();
                        parsers.put(3, imageParser);
                    }
                    imageParser.newParserData();
                    imageParser.parserProperty(param);
                }
                break;
            case 4:
                {
                    if (imageSetParser == null) {
                        imageSetParser = new ImageSetListParser();
                    }
                    imageSetParser.newParserData();
                    // The set parser needs the parser set before its properties run, because each
                    // IMG_SET name is resolved through it.
                    imageSetParser.setParserSet(mParserSet);
                    for (Object key : param.keySet()) imageSetParser.parserProperty((String) key, (String) param.get(key));
                    imageType = 4;
                }
                break;
        }
    }
}
