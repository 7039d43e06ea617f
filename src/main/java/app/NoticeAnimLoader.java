/*
 * Parses an unpacked notice folder from the file system. loadNotice registers five parsers, points
 * four of them at info.ini and the element parser at image.ini, and reads the Notice_Anim section
 * through NoticeInfoParser. It then unregisters every parser and search path. Because registration
 * happens on each call rather than in registerAllDataParser, one loader can be reused for
 * different folders.
 */
package app;

import com.iflytek.inputmethod.common.parse.PropFileParseFrame;

import java.io.File;

final class NoticeAnimLoader extends PropFileParseFrame
{
    NoticeInfo loadNotice(String dir)
    {
        registeDataParser(44, new NoticeInfoParser());
        registeDataParser(42, new ComponentParserDispatcher());
        registeDataParser(41, new AnimEventParser());
        registeDataParser(40, new AnimParserDispatcher());
        registeDataParser(6, new ElementDispatchParser());

        registeParserSearchPath(44, dir + File.separator + "info.ini");
        registeParserSearchPath(42, dir + File.separator + "info.ini");
        registeParserSearchPath(41, dir + File.separator + "info.ini");
        registeParserSearchPath(40, dir + File.separator + "info.ini");
        registeParserSearchPath(6, dir + File.separator + "image.ini");
        // Nested sections such as Anim_EventN and ExtraN are pulled in by NoticeInfoParser through
        // types 41 and 42 during this call, before the parsers are removed.
        NoticeInfo notice = (NoticeInfo) getParserResult(44, "Notice_Anim");
        unRegisteAllParsers();
        unRegisteParserSearchPath();
        return notice;
    }

    @Override
    protected void registerAllDataParser() {
        
    }

    /**
     * The paths are plain files under the notice folder, not assets.
     */
    @Override
    protected boolean isFilesInAssets()
    {
        return false;
    }
}
