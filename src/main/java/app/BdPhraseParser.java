package app;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the other input method's cphrase.ini: the same lines as IniPhraseParser, written in
 * UTF-16 (with its byte order mark) or, without a mark, in GBK.
 */
public class BdPhraseParser extends IniPhraseParser {

    @Override
    protected String getCharset(InputStream in) throws IOException {
        if (!in.markSupported()) {
            return "GBK";
        }
        in.mark(3);
        int b0 = in.read();
        int b1 = in.read();
        int b2 = in.read();
        in.reset();
        if (b0 == 0xFF && b1 == 0xFE) {
            return "UTF-16LE";
        }
        if (b0 == 0xFE && b1 == 0xFF) {
            return "UTF-16BE";
        }
        if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
            return "UTF-8";
        }
        return "GBK";
    }

    @Override
    public List<CustomPhraseGroupData> parse(InputStream in) throws IOException {
        return super.parse(in.markSupported() ? in : new BufferedInputStream(in));
    }
}
