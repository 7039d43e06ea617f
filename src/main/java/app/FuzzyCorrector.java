package app;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Corrects a misspelled pinyin input with the fuzzy rules: the spellings read from the asset
 * "fuzzy/correct.txt" (lines "spelling=word") are looked up as typed and, with the rules on,
 * with the fuzzy pairs swapped (z/zh, c/ch, s/sh, n/l, an/ang, en/eng, in/ing).
 */
final class FuzzyCorrector {

    static final String ASSET = "fuzzy/correct.txt";

    private static final String[][] RULES = {
        {"zh", "z"}, {"ch", "c"}, {"sh", "s"}, {"l", "n"}, {"ang", "an"}, {"eng", "en"}, {"ing", "in"}
    };

    private final Context context;
    private HashMap<String, String> table;
    private int method;
    private int fuzzyRules;

    FuzzyCorrector(Context context) {
        this.context = context;
    }

    void setInputMode(int method, int fuzzyRules) {
        this.method = method;
        this.fuzzyRules = fuzzyRules;
    }

    /** The word for the spelling, or null when there is no correction. */
    String correct(String spelling) {
        if (TextUtils.isEmpty(spelling)) {
            return null;
        }
        HashMap<String, String> map = getTable();
        String key = spelling.replace("'", "");
        String word = map.get(key);
        if (word != null || fuzzyRules == 0) {
            return word;
        }
        for (int i = 0; i < RULES.length; i++) {
            if ((fuzzyRules & (1 << i)) == 0) {
                continue;
            }
            word = map.get(key.replace(RULES[i][0], RULES[i][1]));
            if (word == null) {
                word = map.get(widen(key, RULES[i][1], RULES[i][0]));
            }
            if (word != null) {
                return word;
            }
        }
        return null;
    }

    int getMethod() {
        return method;
    }

    /** Replaces the short form with the long one, leaving the long form already present as is. */
    private static String widen(String key, String from, String to) {
        StringBuilder sb = new StringBuilder(key.length() + 4);
        int p = 0;
        while (p < key.length()) {
            if (key.startsWith(to, p)) {
                sb.append(to);
                p += to.length();
            } else if (key.startsWith(from, p)) {
                sb.append(to);
                p += from.length();
            } else {
                sb.append(key.charAt(p));
                p++;
            }
        }
        return sb.toString();
    }

    private HashMap<String, String> getTable() {
        if (table != null) {
            return table;
        }
        table = new HashMap<String, String>();
        if (context == null) {
            return table;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            // no correction table shipped
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // closing an asset
                }
            }
        }
        return table;
    }
}
