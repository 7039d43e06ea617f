package app;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes custom phrase files (cphrase.ini): a line "[name]" starts a group, a line
 * "input,position=output" is a phrase of the current group, lines starting with ';' or '#' and
 * blank lines are skipped. Phrases before any group line go to a group named "default".
 */
public class IniPhraseParser {
    private static final String TAG = "IniPhraseParser";
    static final String DEFAULT_GROUP = "default";

    /**
     * Parses a bundled asset; null when it can't be read.
     */
    public List<CustomPhraseGroupData> parse(AssetManager assets, String assetPath) {
        InputStream in = null;
        try {
            in = assets.open(assetPath);
            return parse(in);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "asset not read: " + assetPath);
            }
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Parses a file; null when it is missing or can't be read.
     */
    public List<CustomPhraseGroupData> parse(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return parse(in);
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "file not read: " + filePath);
            }
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The groups with at least one phrase, in file order.
     */
    public List<CustomPhraseGroupData> parse(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, getCharset(in)));
        List<CustomPhraseGroupData> groups = new ArrayList<CustomPhraseGroupData>();
        CustomPhraseGroupData group = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = stripBom(line).trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                group = newGroup(TextUtils.isEmpty(name) ? DEFAULT_GROUP : name);
                groups.add(group);
                continue;
            }
            CustomPhraseData phrase = parsePhrase(line);
            if (phrase == null) {
                continue;
            }
            if (group == null) {
                group = newGroup(DEFAULT_GROUP);
                groups.add(group);
            }
            group.addItem(phrase);
        }
        List<CustomPhraseGroupData> result = new ArrayList<CustomPhraseGroupData>();
        for (CustomPhraseGroupData g : groups) {
            if (g.getItems() != null && !g.getItems().isEmpty()) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * "input,position=output"; a missing or unreadable position counts as 1. Null for a line that
     * is not a phrase.
     */
    CustomPhraseData parsePhrase(String line) {
        int eq = line.indexOf('=');
        if (eq <= 0 || eq == line.length() - 1) {
            return null;
        }
        String left = line.substring(0, eq).trim();
        String output = line.substring(eq + 1).trim();
        String input = left;
        int pos = 1;
        int comma = left.lastIndexOf(',');
        if (comma >= 0) {
            input = left.substring(0, comma).trim();
            try {
                pos = Integer.parseInt(left.substring(comma + 1).trim());
            } catch (NumberFormatException e) {
                pos = 1;
            }
        }
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(output)) {
            return null;
        }
        return new CustomPhraseData(input, output, pos, 0);
    }

    /**
     * The charset of the file; reads of this class take UTF-8.
     */
    protected String getCharset(InputStream in) throws IOException {
        return "UTF-8";
    }

    /**
     * Writes the phrases as one "default" group; false when the file can't be written.
     */
    public static boolean write(List<CustomPhraseData> phrases, String filePath) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.write("[" + DEFAULT_GROUP + "]");
            writer.newLine();
            for (CustomPhraseData phrase : phrases) {
                writer.write(phrase.getCustomPhrase() + "," + phrase.getPos() + "=" + phrase.getCustomMapPhrase());
                writer.newLine();
            }
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    private static CustomPhraseGroupData newGroup(String name) {
        CustomPhraseGroupData group = new CustomPhraseGroupData();
        group.setName(name);
        group.setEnable(true);
        return group;
    }

    private static String stripBom(String line) {
        return line.length() > 0 && line.charAt(0) == '\uFEFF' ? line.substring(1) : line;
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
