/*
 * Parses ini text: the path, file and asset entry points open a stream and hand it to
 * readPropStream, which builds an ordered map of section name to key and value map. The path entry
 * point first makes a File, and the asset entry point passes file-system reads on to it. When
 * opening or reading fails, these entry points return null rather than throw, and a stream they
 * opened is closed in finally.
 */
package com.iflytek.inputmethod.common.parse.fileparse;

import android.content.Context;

import com.iflytek.common.util.log.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads an ini file into its sections: "[NAME]" opens a section, "key=value" lines fill it, lines
 * starting with ';', '#' or "//" are comments. Sections keep the order of the file.
 */
public class IniPropFileReader {

    private static final String TAG = "IniPropFileReader";

    public HashMap<String, HashMap<String, String>> readPropFile(String path) {
        if (path == null) {
            return null;
        }
        return readPropFile(new File(path));
    }

    public HashMap<String, HashMap<String, String>> readPropFile(File file) {
        // Null files, missing paths and directories give null without trying to open them.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readPropStream(in);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "read " + file + " failed: " + e);
            }
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Reads from the assets of context when inAssets is set, else from the file system.
     */
    public HashMap<String, HashMap<String, String>> readPropFile(Context context, String path, boolean inAssets) {
        // File-system reads skip the context check below, since they need no context.
        if (!inAssets) {
            return readPropFile(path);
        }
        if (context == null || path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return readPropStream(in);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "read asset " + path + " failed: " + e);
            }
            return null;
        } finally {
            close(in);
        }
    }

    public HashMap<String, HashMap<String, String>> readPropStream(InputStream in) throws IOException {
        LinkedHashMap<String, HashMap<String, String>> result = new LinkedHashMap<String, HashMap<String, String>>();
        // Decodes as UTF-8, not the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        HashMap<String, String> section = null;
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            if (first) {
                first = false;
                // A UTF-8 byte order mark survives decoding as U+FEFF at the start of the first
                // line, so it is stripped there; otherwise a leading "[A]" would not be seen as a
                // section.
                if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
                    line = line.substring(1);
                }
            }
            // Comment markers and brackets are tested after trimming, so indented ones count too.
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                // The name is trimmed, so "[ A ]" names the section "A".
                String name = line.substring(1, line.length() - 1).trim();
                // A section name that appears again reopens the same map, so its keys merge and
                // later values win.
                section = result.get(name);
                if (section == null) {
                    section = new LinkedHashMap<String, String>();
                    result.put(name, section);
                }
                continue;
            }
            int eq = line.indexOf('=');
            // Lines before any section, lines without '=' and lines starting with '=' are dropped;
            // "a=b=c" gives the key "a" and the value "b=c".
            if (eq <= 0 || section == null) {
                continue;
            }
            section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        // Empty input yields an empty map, not null.
        return result;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                // A failure to close is ignored, so it does not replace the result or the earlier
                // error.
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
