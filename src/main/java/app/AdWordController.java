package app;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Candidate ad words: for a keyword (the spelling typed), the words downloaded into
 * files/adword/adword.txt as lines "keyword=word,word". The engine asks for them while it builds
 * candidates.
 */
public class AdWordController {

    static final String DIR = "adword";
    static final String FILE = "adword.txt";

    private final Context context;
    private final HashMap<String, List<String>> words = new HashMap<String, List<String>>();
    private AdWordListener listener;
    private boolean loaded;

    public AdWordController(Context context) {
        this.context = context;
    }

    void setListener(AdWordListener listener) {
        this.listener = listener;
    }

    /** Loads the ad words once and tells the listener how many the keyword has. */
    void loadAdWord(String keyword, boolean refresh) {
        if (!loaded) {
            reload(false, false);
        }
        if (listener != null && !TextUtils.isEmpty(keyword)) {
            listener.onAdWordsLoaded(keyword, getAdWords(keyword).size(), refresh);
        }
    }

    /** Reads the file again, or, with clear, forgets every ad word. */
    void reload(boolean refresh, boolean clear) {
        words.clear();
        loaded = true;
        if (clear || context == null) {
            return;
        }
        File file = new File(new File(context.getFilesDir(), DIR), FILE);
        if (!file.isFile()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                List<String> list = new ArrayList<String>();
                for (String w : line.substring(eq + 1).split(",")) {
                    if (w.trim().length() > 0) {
                        list.add(w.trim());
                    }
                }
                words.put(line.substring(0, eq).trim(), list);
            }
        } catch (IOException e) {
            words.clear();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // closing a read-only file
                }
            }
        }
    }

    public List<String> getAdWords(String keyword) {
        List<String> list = keyword == null ? null : words.get(keyword);
        return list == null ? Collections.<String>emptyList() : list;
    }
}
