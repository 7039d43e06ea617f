/*
 * Loads a keyboard layout from ini files under layout/<layoutId>: parseLayout picks a file name
 * from mode, imeOptions and input type, points each of six numbered section parsers at its list of
 * files for the current orientation, then asks parser 1 for the Layout section. That request
 * cascades: LayoutParser2 fetches keyboards through type 2, which fetch keys, lists and styles
 * through types 4, 3 and 5, and image sections come through type 6. Search paths must be
 * registered before getParserResult runs, because the nested lookups happen during that call.
 */
package app;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.io.File;
import java.util.ArrayList;

public class LayoutDataParser extends PropFileParseFrame {

    private String layoutDir;

    @Override
    protected boolean isFilesInAssets() {
        return true;
    }

    @Override
    protected void registerAllDataParser() {
        // These type numbers are the keys the section parsers pass to getParserData, such as 5 for
        // Style sections and 4 for Key sections; renumbering one here breaks those lookups.
        registeDataParser(1, new LayoutParser2());
        registeDataParser(2, new KeyboardParser());
        registeDataParser(4, new KeyParser());
        registeDataParser(3, new ListParser());
        registeDataParser(5, new ComplexElementParser());
        registeDataParser(6, new ElementDispatchParser());
    }

    public LayoutDataParser(Context context, int layoutId) {
        // For layoutId 3 this gives layout/3, to which the orientation folder and file name are
        // appended.
        layoutDir = "layout" + File.separator + layoutId;
        this.context = context;
    }

    private Context context;
    /**
     * Static, so it is shared by every instance; it is only written when debug logging is on and
     * only read under the same check.
     */
    private static long parseStartTime;

    public PairedLayout parseLayout(int mode, int inputType, int imeOptions, boolean isLandscape) {
        if (Logging.isDebugLogging()) {
            parseStartTime = SystemClock.currentThreadTimeMillis();
        }
        PairedLayout pairLayout = null;
        String fileName = getLayoutFileName(mode, inputType, imeOptions);
        // Runs on every call, even when no file name is found, before any new search path is
        // registered.
        unRegisteParserSearchPath();
        if (fileName != null) {
            if (isLandscape) {
                // Landscape: the Layout section comes only from the land file, while keyboards,
                // lists and keys may also come from land/cand.ini.
                registeParserSearchPath(1, layoutDir
                        + "/land/" + fileName);
                ArrayList<String> keyboardSearchPath = new ArrayList<String>(2);
                keyboardSearchPath.add(layoutDir + "/land/"
                        + fileName);
                keyboardSearchPath.add(layoutDir
                        + "/land/cand.ini");
                registeParserSearchPath(2, keyboardSearchPath);
                registeParserSearchPath(3, keyboardSearchPath);
                registeParserSearchPath(4, keyboardSearchPath);

                // Style sources are the layout file, land/cand.ini, land/style.ini and then
                // port/style.ini; only landscape includes the portrait style file as a further
                // source.
                ArrayList<String> styleSearchPath = new ArrayList<String>(4);
                styleSearchPath.add(layoutDir + "/land/"
                        + fileName);
                styleSearchPath.add(layoutDir
                        + "/land/cand.ini");
                styleSearchPath.add(layoutDir
                        + "/land/style.ini");
                styleSearchPath.add(layoutDir
                        + "/port/style.ini");
                registeParserSearchPath(5, styleSearchPath);

                ArrayList<String> imageSearchPath = new ArrayList<String>(2);
                // Images come from the portrait image.ini in both orientations.
                imageSearchPath.add(layoutDir
                        + "/port/image.ini");
                registeParserSearchPath(6, imageSearchPath);

                pairLayout = (PairedLayout) getParserResult(
                        1, "Layout");
            } else {
                // Portrait mirrors the landscape setup, with no extra style file beyond
                // port/style.ini.
                registeParserSearchPath(1, layoutDir
                        + "/port/" + fileName);
                ArrayList<String> keyboardSearchPath = new ArrayList<String>(2);
                keyboardSearchPath.add(layoutDir + "/port/"
                        + fileName);
                keyboardSearchPath.add(layoutDir
                        + "/port/cand.ini");
                registeParserSearchPath(2, keyboardSearchPath);
                registeParserSearchPath(3, keyboardSearchPath);
                registeParserSearchPath(4, keyboardSearchPath);

                ArrayList<String> styleSearchPath = new ArrayList<String>(3);
                styleSearchPath.add(layoutDir + "/port/"
                        + fileName);
                styleSearchPath.add(layoutDir
                        + "/port/cand.ini");
                styleSearchPath.add(layoutDir
                        + "/port/style.ini");
                registeParserSearchPath(5, styleSearchPath);
                // Only the portrait branch resets the logging path list and adds its layout file
                // to it.
                clearNeedLoggingPath();
                addNeedLoggingPath(layoutDir + "/port/"
                        + fileName);
                registeParserSearchPath(6, layoutDir
                        + "/port/image.ini");
                pairLayout = (PairedLayout) getParserResult(
                        1, "Layout");
            }
            // Both the port and land file paths are passed regardless of which branch ran.
            clearMiddleData(layoutDir + "/port/" + fileName);
            clearMiddleData(layoutDir + "/land/" + fileName);

            if (Logging.isDebugLogging()) {
                long parseEndTime = SystemClock.currentThreadTimeMillis();
                // currentThreadTimeMillis counts time this thread spent running, not wall-clock
                // time.
                Logging.d("LayoutDataParser", "Parse " + fileName + " success, spent time:" + (parseEndTime - parseStartTime) + " ms");
            }
        }

        // Returns null when no file name matched or parser 1 produced no Layout.
        if (pairLayout != null) {
            return pairLayout;
        }
        return null;

    }

    /**
     * Maps the keyboard request to a file name, or null when nothing matches.
     */
    private String getLayoutFileName(int mode, int type, int imeOptions) {
        String fileName = null;
        // Mode 1 chooses among three hkb files by imeOptions alone and ignores type; mode 1 with
        // imeOptions 512 gives hkb_speech.ini, whereas any other mode with 512 gets
        // speech_panel.ini.
        if (mode == 1) {
            switch (imeOptions) {
            case 512:
                fileName = "hkb_speech.ini";
                break;
            case 1024:
                fileName = "hkb_symbol.ini";
                break;
            default:
                fileName = "hkb_home.ini";
                break;
            }
        } else {
            // In the other modes several imeOptions values share one case, and type then picks a
            // variant: commonly 0 gives the base file, 3 the -n file, 1 or 2 the -s file and 4 the
            // -sogo file. In the cases chosen by if chains, a type outside 0 to 4 leaves the name
            // null.
            switch (imeOptions) {
            case 1:
                // Type 3 shares py26.ini with type 0, so mode 0, imeOptions 1, type 3 gives
                // py26.ini.
                if (type == 0 || type == 3) {
                    fileName = "py26.ini";
                } else if (type == 1
                        || type == 2) {
                    fileName = "py26-s.ini";
                } else if (type == 4) {
                    fileName = "py26-sogo.ini";
                }
                break;
            case 2:
                fileName = "py14.ini";
                break;
            case 0:
            case 6:
                // Here type 2 switches to py14.ini rather than a py9 variant, the same file
                // imeOptions 2 selects.
                if (type == 0) {
                    fileName = "py9.ini";
                } else if (type == 3) {
                    fileName = "py9-n.ini";
                } else if (type == 1) {
                    fileName = "py9-s.ini";
                } else if (type == 2) {
                    fileName = "py14.ini";
                } else if (type == 4) {
                    fileName = "py9-sogo.ini";
                }
                break;
            case 35:
            case 39:
                if (type == 0) {
                    fileName = "bh.ini";
                } else if (type == 3) {
                    fileName = "bh-n.ini";
                } else if (type == 1
                        || type == 2) {
                    fileName = "bh-s.ini";
                } else if (type == 4) {
                    fileName = "bh-sogo.ini";
                }
                break;
            case 17:
                // Types 0 and 3 both give en26.ini.
                if (type == 0) {
                    fileName = "en26.ini";
                } else if (type == 3) {
                    fileName = "en26.ini";
                } else if (type == 1
                        || type == 2) {
                    fileName = "en26-s.ini";
                } else if (type == 4) {
                    fileName = "en26-sogo.ini";
                }
                break;
            case 16:
            case 22:
                if (type == 0) {
                    fileName = "en9.ini";
                } else if (type == 1) {
                    fileName = "en9-s.ini";
                } else if (type == 3) {
                    fileName = "en9-n.ini";
                } else if (type == 2) {
                    // Type 2 gives en14.ini, the same file imeOptions 18 selects.
                    fileName = "en14.ini";

                } else if (type == 4) {
                    fileName = "en9-sogo.ini";
                }
                break;
            case 18:
                fileName = "en14.ini";
                break;
            case 256:
                fileName = "cand_panel.ini";
                break;
            case 1024:
                // Symbol and digit panels are the only type-dependent cases with a default for
                // every type other than 4.
                if (type == 4) {
                    fileName = "symbol_panel-sogo.ini";
                } else {
                    fileName = "symbol_panel.ini";
                }
                break;
            case 768:
                if (type == 4) {
                    fileName = "digit_panel-sogo.ini";
                } else {
                    fileName = "digit_panel.ini";
                }

                break;
            case 2304:
                fileName = "menu_panel.ini";
                break;
            case 2560:
                fileName = "switch_panel.ini";
                break;
            case 1792:
                fileName = "abc.ini";
                break;
            case 1536:
                fileName = "emoticon_panel.ini";
                break;
            case 1280:
                fileName = "edit_panel.ini";
                break;
            case 53:
                if (type == 0 || type == 3) {
                    fileName = "hcr_half.ini";
                } else if (type == 1
                        || type == 2) {
                    fileName = "hcr_half-s.ini";
                } else if (type == 4) {
                    fileName = "hcr_half-sogo.ini";
                }
                break;
            case 52:
                if (type == 0 || type == 3) {
                    fileName = "hcr_full.ini";
                } else if (type == 1
                        || type == 2) {
                    fileName = "hcr_full-s.ini";
                } else if (type == 4) {
                    fileName = "hcr_full-sogo.ini";
                }
                break;
            case 8:
            case 2816:
                fileName = "speech_keyboard.ini";
                break;
            case 512:
                fileName = "speech_panel.ini";
                break;
            case 2048:
                fileName = "cand_bh_panel.ini";
                break;
            // Any unlisted imeOptions value yields null, and parseLayout then returns null without
            // parsing.
            default:
                break;
            }
        }
        return fileName;
    }

    @Override
    public Context getApplacationContext() {
        return context;
    }

    @Override
    public boolean isCacheParsedData() {
        return true;
    }
}
