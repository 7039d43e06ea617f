/*
 * Turns ini text into a map from section name to that section's key/value map, reading UTF-8 lines
 * from a stream, a file path or an app asset. The path and asset overloads only open a stream and
 * hand it to the stream parser, which passes its reader to IOUtils.closeQuietly when it finishes.
 * A failure to open or to read gives null, never a partly filled map.
 */
package com.iflytek.common.util.data;

import android.content.Context;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.common.util.log.Logging;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads ini text: "[section]" lines open a section, "key=value" lines fill it; blank lines
 * and lines starting with ';' or '#' are skipped.
 */
public final class IniUtils {

    private static final String TAG = "IniUtils";

    private IniUtils() {
    }

    public static HashMap<String, HashMap<String, String>> parseIni(InputStream in) {
        if (in == null) {
            return null;
        }
        HashMap<String, HashMap<String, String>> result = new HashMap<String, HashMap<String, String>>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            HashMap<String, String> section = null;
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // Only the first line can start with a byte order mark. Stripping it lets a
                // leading "[section]" be seen, since that line would otherwise begin with the mark
                // rather than '['.
                if (first) {
                    // a byte order mark
                    if (line.length() > 0 && line.charAt(0) == '\ufeff') {
                        line = line.substring(1);
                    }
                    first = false;
                }
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    // A section name that appears twice reuses its existing map, so the keys of
                    // both blocks merge, and a repeated key keeps the later value.
                    section = result.get(name);
                    if (section == null) {
                        section = new HashMap<String, String>();
                        result.put(name, section);
                    }
                    continue;
                }
                int eq = line.indexOf('=');
                // Lines with no '=', with '=' as the first character (an empty key), or placed
                // before any section header are dropped, so "a=1" above the first "[x]" is lost.
                if (eq <= 0 || section == null) {
                    continue;
                }
                // Splitting at the first '=' lets values contain '=': "url=a=b" gives key "url"
                // and value "a=b".
                section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            return result;
        } catch (IOException e) {
            Logging.e(TAG, "parseIni error", e);
            return null;
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    public static HashMap<String, HashMap<String, String>> parseIni(String path) {
        try {
            // A missing path makes FileInputStream throw FileNotFoundException, an IOException,
            // and that becomes null here.
            return parseIni(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static HashMap<String, HashMap<String, String>> parseAssertsIni(Context context, String assetName) {
        try {
            return parseIni(context.getAssets().open(assetName));
        } catch (IOException e) {
            return null;
        }
    }
}
