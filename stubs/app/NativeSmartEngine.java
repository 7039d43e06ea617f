// Stand-in for the native input decoding engine (the library behind smart.api's decoders).
// It keeps no language model: the keys typed become the composing text, and the candidates are
// computed from them: words the user taught it for that spelling (learned from choices, user
// words and imports; the last chosen first), then the contacts whose name is written with those
// letters, then the keys as typed and their capitalised forms. Predictions come from the word
// pairs it was told about. Choosing a candidate that covers the spelling commits it and learns it.
// Custom phrases are kept in the file the callback names for them and read again at init.
// Contacts: as it starts and as each input starts, it asks the callback (on a thread of its own:
// the callback reads a database) for the contacts added and deleted since the last import, and
// keeps them in files/contacts.txt (the callback hands each change only once).
// In stroke input the candidates are the characters of the stroke map the callback hands (the
// app's stroke data) whose strokes begin with the keys typed.
// In 9-key input (layout bits 0x200 of the input mode) a digit stands for the letters of its key
// (2 abc ... 9 wxyz): the candidates are the words it knows whose letters those keys write, then
// the spelling of each key's first letter; the composing text shows the letters of the first.
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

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
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

public class NativeSmartEngine implements CandidateFetcher {

    /** Keys beyond this many are refused with RESULT_INPUT_TOO_LONG. */
    public static final int MAX_INPUT_LENGTH = 32;
    public static final String VERSION = "stand-in-1.0";
    /** The word type bit queryWordInfo sets for words in the user dictionary. */
    public static final int WORD_TYPE_USER = 0x200;

    private static final String[] T9_LETTERS = {
        "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"
    };

    /** A learned word: its spelling and how often it was chosen. */
    private static final class Entry {
        final String code;
        final String word;
        int freq;

        Entry(String code, String word, int freq) {
            this.code = code;
            this.word = word;
            this.freq = freq;
        }
    }

    private Context context;
    private SmartDecodeCallback callback;
    private AdWordController adWordController;

    // input state
    private final StringBuilder spell = new StringBuilder();
    private final ArrayList<SmartResult> chosen = new ArrayList<SmartResult>();
    private final ArrayList<SmartResult> candidates = new ArrayList<SmartResult>();
    private final ArrayList<String> predictions = new ArrayList<String>();
    private boolean predicting;
    private SmartResult lastCommitted;
    private int markedChoice = -1;

    // dictionaries
    private final LinkedHashMap<String, Entry> userWords = new LinkedHashMap<String, Entry>();
    private final LinkedHashMap<String, LinkedHashSet<String>> associations =
            new LinkedHashMap<String, LinkedHashSet<String>>();
    private final LinkedHashMap<String, String> customPhrases = new LinkedHashMap<String, String>();
    /** Contact names by their spelling (the letters of the name, in lower case). */
    private final LinkedHashMap<String, LinkedHashSet<String>> contacts =
            new LinkedHashMap<String, LinkedHashSet<String>>();
    private volatile boolean askingContacts;
    private final LinkedHashMap<String, ClassDictInfo> classDicts = new LinkedHashMap<String, ClassDictInfo>();
    private boolean hotDictLoaded;

    // stroke input: each entry's strokes and the characters written so, as the map lists them
    private final ArrayList<String[]> strokeMap = new ArrayList<String[]>();
    private boolean strokeMapRead;

    // settings
    private int inputMode;
    private boolean englishUpperCase;
    private boolean englishDictEnable = true;
    private boolean hotDictEnable;
    private boolean neonEnable;

    public NativeSmartEngine() {
        SmartNativeUtils.attach(this);
    }

    @Override
    public boolean init(Context context, SmartDecodeCallback callback) {
        this.context = context;
        this.callback = callback;
        loadCustomPhrases();
        loadContacts();
        importContacts();
        return true;
    }

    @Override
    public void setDecodeCallback(SmartDecodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void resetEngine() {
        clearInput();
        lastCommitted = null;
    }

    @Override
    public boolean clear() {
        boolean dirty = spell.length() > 0 || !chosen.isEmpty() || predicting;
        clearInput();
        return dirty;
    }

    @Override
    public void clearInput() {
        spell.setLength(0);
        chosen.clear();
        candidates.clear();
        predictions.clear();
        predicting = false;
        markedChoice = -1;
    }

    @Override
    public void refresh() {
        compute();
    }

    // ---------------------------------------------------------------- input

    @Override
    public int inputKey(char key) {
        return inputKeyAt(chosenTextLength() + spell.length(), key);
    }

    /** offset is a position in the composing text, which shows the chosen words before the keys. */
    @Override
    public int inputKeyAt(int offset, char key) {
        offset -= chosenTextLength();
        if (key == '\b') {
            if (offset <= 0 || offset > spell.length()) {
                return RESULT_NOTHING_DELETED;
            }
            spell.deleteCharAt(offset - 1);
            compute();
            return RESULT_KEY_DELETED;
        }
        if (!isInputKey(key)) {
            return RESULT_KEY_INVALID;
        }
        if (spell.length() + codeLength() >= MAX_INPUT_LENGTH) {
            return RESULT_INPUT_TOO_LONG;
        }
        if (spell.length() == 0 && chosen.isEmpty()) {
            importContacts();
        }
        predicting = false;
        predictions.clear();
        int at = Math.max(0, Math.min(offset, spell.length()));
        spell.insert(at, key);
        compute();
        return 0;
    }

    @Override
    public int inputKeyWithPosition(char key, int x, int y) {
        return inputKey(key);
    }

    @Override
    public int inputKeyAtWithPosition(int offset, char key, int x, int y) {
        return inputKeyAt(offset, key);
    }

    @Override
    public int deleteLast() {
        if (spell.length() > 0) {
            spell.deleteCharAt(spell.length() - 1);
            compute();
            return RESULT_KEY_DELETED;
        }
        if (!chosen.isEmpty()) {
            SmartResult piece = chosen.remove(chosen.size() - 1);
            spell.insert(0, piece.getCode());
            compute();
            return RESULT_CHOICE_UNDONE;
        }
        return RESULT_NOTHING_DELETED;
    }

    @Override
    public int filter(int cursorState) {
        return candidates.size();
    }

    @Override
    public int predict(char[] prefix, boolean append, int flag) {
        spell.setLength(0);
        chosen.clear();
        candidates.clear();
        predictions.clear();
        predicting = true;
        if (prefix != null) {
            String text = new String(prefix);
            for (int start = 0; start < text.length() && predictions.isEmpty(); start++) {
                LinkedHashSet<String> next = associations.get(text.substring(start));
                if (next != null) {
                    predictions.addAll(next);
                }
            }
        }
        for (String word : predictions) {
            SmartResult r = new SmartResult();
            r.setWord(word);
            r.setCode("");
            candidates.add(r);
        }
        return candidates.size();
    }

    // ---------------------------------------------------------------- results

    @Override
    public int getCandidateCount() {
        return candidates.size();
    }

    @Override
    public int getCandidates(int start, int count, SmartResult[] out) {
        int n = 0;
        for (int i = start; i < candidates.size() && n < count && n < out.length; i++) {
            out[n++] = candidates.get(i);
        }
        return n;
    }

    @Override
    public int getAssociateResults(int start, int count, SmartResult[] out) {
        return getCandidates(start, count, out);
    }

    @Override
    public int expandCandidates() {
        return candidates.size();
    }

    @Override
    public ComposingText getComposing() {
        if (spell.length() == 0 && chosen.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (SmartResult piece : chosen) {
            text.append(piece.getWord());
        }
        int fixed = text.length();
        text.append(isNineKeyMode() ? shownSpelling() : spell);
        return new ComposingText(text.toString(), text.length(), fixed, fixed, new char[text.length()]);
    }

    @Override
    public ComposingText getDisplayComposing() {
        return getComposing();
    }

    @Override
    public void updateComposing() {
        compute();
    }

    /** All keys of this input: the spellings of the chosen parts and the keys still to choose. */
    @Override
    public String getDecodeText() {
        if (spell.length() == 0 && chosen.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (SmartResult piece : chosen) {
            text.append(piece.getCode());
        }
        return text.append(spell).toString();
    }

    /** For keys of the 9-key pad, the letters of the first key still to choose. */
    @Override
    public int getCombinationWords(ArrayList<String> words, int decodeType) {
        words.clear();
        if (spell.length() > 0) {
            char first = spell.charAt(0);
            if (first >= '2' && first <= '9') {
                String letters = T9_LETTERS[first - '0'];
                for (int i = 0; i < letters.length(); i++) {
                    words.add(String.valueOf(letters.charAt(i)));
                }
            }
        }
        return words.size();
    }

    @Override
    public String getPinyinTip(char[] word) {
        if (word == null) {
            return null;
        }
        String text = new String(word);
        for (Entry e : userWords.values()) {
            if (e.word.equals(text)) {
                return e.code;
            }
        }
        return null;
    }

    @Override
    public CloudCandidate getCloudCandidate() {
        return spell.length() == 0 ? null : new CloudCandidate(getDecodeText(), codeLength());
    }

    // ---------------------------------------------------------------- choices

    @Override
    public int chooseCandidate(int index) {
        if (index < 0 || index >= candidates.size()) {
            return -1;
        }
        SmartResult cand = candidates.get(index);
        if (predicting) {
            lastCommitted = copy(cand.getWord(), "");
            clearInput();
            return RESULT_COMMITTED;
        }
        String code = cand.getCode() == null ? "" : cand.getCode();
        if (code.length() < spell.length() && writes(spell.toString(), code) && code.length() > 0) {
            chosen.add(copy(cand.getWord(), code));
            spell.delete(0, code.length());
            compute();
            return 0;
        }
        SmartResult joined = getChosenResult();
        String word = joined == null ? cand.getWord() : joined.getWord() + cand.getWord();
        String fullCode = joined == null ? code : joined.getCode() + code;
        lastCommitted = copy(word, fullCode);
        learn(fullCode, word);
        chosen.clear();
        spell.setLength(0);
        candidates.clear();
        return RESULT_COMMITTED;
    }

    @Override
    public int chooseEnglishWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return -1;
        }
        lastCommitted = copy(word, getDecodeText() == null ? word : getDecodeText());
        clearInput();
        return RESULT_COMMITTED;
    }

    @Override
    public int chooseCombination(String spelling) {
        if (TextUtils.isEmpty(spelling) || spell.length() == 0) {
            return -1;
        }
        spell.replace(0, Math.min(spelling.length(), spell.length()), spelling);
        compute();
        return RESULT_COMPOSING_CHANGED;
    }

    /** The parts chosen so far in this input joined, or null when none was chosen. */
    @Override
    public SmartResult getChosenResult() {
        if (chosen.isEmpty()) {
            return null;
        }
        StringBuilder word = new StringBuilder();
        StringBuilder code = new StringBuilder();
        for (SmartResult piece : chosen) {
            word.append(piece.getWord());
            code.append(piece.getCode());
        }
        return copy(word.toString(), code.toString());
    }

    @Override
    public String getCandidateOrigin(int index) {
        if (index < 0 || index >= candidates.size()) {
            return null;
        }
        String code = candidates.get(index).getCode();
        return code != null && userWords.containsKey(key(code, candidates.get(index).getWord())) ? "user" : "input";
    }

    @Override
    public void recordChoice(int index) {
        if (index >= 0 && index < candidates.size()) {
            SmartResult cand = candidates.get(index);
            Entry e = cand.getCode() == null ? null : userWords.get(key(cand.getCode(), cand.getWord()));
            if (e != null) {
                e.freq++;
            }
        }
    }

    @Override
    public void markChoice(int index) {
        markedChoice = index;
    }

    // ---------------------------------------------------------------- dictionaries and learning

    @Override
    public boolean addUserWord(char[] word, int mask) {
        return learnText(word);
    }

    @Override
    public boolean addMemoryWord(char[] word, int mask) {
        return learnText(word);
    }

    @Override
    public boolean addAssociateWord(char[] leftPrev, char[] rightPrev, char[] left, char[] right, int mask) {
        if (leftPrev == null || left == null) {
            return false;
        }
        String from = new String(leftPrev);
        LinkedHashSet<String> next = associations.get(from);
        if (next == null) {
            next = new LinkedHashSet<String>();
            associations.put(from, next);
        }
        String word = new String(left);
        next.remove(word);
        next.add(word);
        return true;
    }

    @Override
    public boolean addCustomPhrase(char[] shortcut, char[] content, int freq) {
        if (shortcut == null || content == null) {
            return false;
        }
        customPhrases.put(new String(shortcut), new String(content));
        saveCustomPhrases();
        return true;
    }

    @Override
    public boolean deleteCustomPhrase(char[] shortcut, char[] content) {
        if (shortcut == null || customPhrases.remove(new String(shortcut)) == null) {
            return false;
        }
        saveCustomPhrases();
        return true;
    }

    /** The custom phrases live in the file the callback names (lines "code\tphrase"), as the engine's own. */
    private String customPhrasePath() {
        return callback == null ? null : callback.getStringNameByType(SmartDecodeCallback.StringType.eCustomPhraseFullName);
    }

    private void loadCustomPhrases() {
        String path = customPhrasePath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    customPhrases.put(line.substring(0, tab), line.substring(tab + 1).replace("\\n", "\n"));
                }
            }
        } catch (IOException e) {
            // an unreadable file leaves the phrases held so far
        } finally {
            close(reader);
        }
    }

    private void saveCustomPhrases() {
        String path = customPhrasePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
            for (Map.Entry<String, String> e : customPhrases.entrySet()) {
                writer.write(e.getKey() + "\t" + e.getValue().replace("\n", "\\n") + "\n");
            }
        } catch (IOException e) {
            // the phrases stay in memory
        } finally {
            close(writer);
        }
    }

    private File contactsFile() {
        return context == null ? null : new File(context.getFilesDir(), "contacts.txt");
    }

    private void loadContacts() {
        File file = contactsFile();
        if (file == null || !file.isFile()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                setContact(line, true);
            }
        } catch (IOException e) {
            // the contacts read so far are kept
        } finally {
            close(reader);
        }
    }

    /** Asks the callback, on a thread of its own, for the contacts changed since the last import. */
    private void importContacts() {
        final SmartDecodeCallback source = callback;
        if (source == null || askingContacts) {
            return;
        }
        askingContacts = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    importContacts(source.getImportContacts());
                } finally {
                    askingContacts = false;
                }
            }
        }, "SmartEngineContacts").start();
    }

    /** The contacts added (true) and deleted (false), as the callback hands them. */
    private void importContacts(Queue<Pair<String, Boolean>> changes) {
        if (changes == null || changes.isEmpty()) {
            return;
        }
        for (Pair<String, Boolean> change : changes) {
            setContact(change.first, change.second != null && change.second);
        }
        File file = contactsFile();
        if (file == null) {
            return;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            synchronized (contacts) {
                for (LinkedHashSet<String> names : contacts.values()) {
                    for (String name : names) {
                        writer.write(name + "\n");
                    }
                }
            }
        } catch (IOException e) {
            // the contacts stay in memory
        } finally {
            close(writer);
        }
    }

    /** A contact's spelling is the letters of its name in lower case. */
    private void setContact(String name, boolean added) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String code = name.replaceAll("[^\\p{L}]", "").toLowerCase(Locale.ROOT);
        synchronized (contacts) {
            LinkedHashSet<String> names = contacts.get(code);
            if (added) {
                if (names == null) {
                    names = new LinkedHashSet<String>();
                    contacts.put(code, names);
                }
                names.add(name);
            } else if (names != null) {
                names.remove(name);
            }
        }
    }

    @Override
    public void setAdWordController(AdWordController controller) {
        this.adWordController = controller;
    }

    @Override
    public boolean isHotDictLoaded() {
        return hotDictLoaded;
    }

    @Override
    public void setHotDictEnable(boolean enable) {
        hotDictEnable = enable;
    }

    @Override
    public void setSymbolDictEnable(boolean enable) {
    }

    @Override
    public void setEnglishDictEnable(boolean enable) {
        englishDictEnable = enable;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public void setInputMode(int mode) {
        inputMode = mode;
        if (isStrokeMode() && !strokeMapRead && callback != null) {
            readStrokeMap();
        }
    }

    /** The low byte of the input mode: 2 is stroke input. */
    private boolean isStrokeMode() {
        return (inputMode & 0xff) == 2;
    }

    /** Reads the stroke map once, as stroke input starts. */
    private void readStrokeMap() {
        strokeMapRead = true;
        strokeMap.addAll(readStrokeMap(callback));
    }

    /**
     * Lines of the stroke map the callback hands (the app's stroke data): a character's strokes
     * (1 horizontal, 2 vertical, 3 left-falling, 4 dot, 5 turning), then the characters written
     * so; '#' starts a comment. The handwriting stand-in (LocalHcrEngine) reads it too.
     */
    static List<String[]> readStrokeMap(SmartDecodeCallback callback) {
        List<String[]> entries = new ArrayList<String[]>();
        InputStream in = callback == null ? null
                : callback.getAssetFileInputStreamByType(SmartDecodeCallback.AssetFileType.eStrokeMap);
        if (in == null) {
            return entries;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+", 2);
                if (parts.length == 2) {
                    entries.add(parts);
                }
            }
        } catch (IOException e) {
            // the entries read so far are kept
        } finally {
            close(reader);
            close(in);
        }
        return entries;
    }

    /** Key 6 stands for any stroke. */
    private static boolean strokesBeginWith(String strokes, String keys) {
        if (strokes.length() < keys.length()) {
            return false;
        }
        for (int i = 0; i < keys.length(); i++) {
            if (keys.charAt(i) != '6' && keys.charAt(i) != strokes.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** The characters with just these strokes first, then those that go on with more. */
    private void addStrokeCharacters(LinkedHashSet<String> seen, String keys) {
        for (int pass = 0; pass < 2; pass++) {
            for (String[] entry : strokeMap) {
                boolean exact = entry[0].length() == keys.length();
                if ((pass == 0) == exact && strokesBeginWith(entry[0], keys)) {
                    for (int i = 0; i < entry[1].length(); i++) {
                        add(seen, entry[1].substring(i, i + 1), keys);
                    }
                }
            }
        }
    }

    @Override
    public int getInputMethod() {
        return inputMode;
    }

    @Override
    public void setFuzzyRules(int fuzzyRules) {
    }

    @Override
    public void setTraditional(int value) {
    }

    @Override
    public void setEnglishUpperCase(boolean enable) {
        englishUpperCase = enable;
    }

    @Override
    public void setHanziEnglishUpper(boolean enable) {
    }

    @Override
    public void setShuangPinEnable(boolean enable) {
    }

    @Override
    public void setShuangPinType(int type, String scheme) {
    }

    @Override
    public void setKeyCorrectionEnable(boolean enable) {
    }

    @Override
    public void setMixEnglishInputEnable(boolean enable) {
    }

    @Override
    public void setEnglishEngineEnable(boolean enable) {
    }

    @Override
    public void initKeyboardLayout(int inputMask, int rows, int columns, int mainTopOnekeyRowIndex,
            int mainTopTwokeyRowIndex, int mainSecondOnekeyRowIndex, int mainSecondTwokeyRowIndex,
            int mainBottomOnekeyRowIndex, int mainBottomTwokeyRowIndex, boolean swypeEnable) {
    }

    @Override
    public int getEngineFlags(int mask) {
        int flags = (hotDictEnable ? 1 : 0) | (englishDictEnable ? 2 : 0) | (neonEnable ? 4 : 0);
        return flags & mask;
    }

    @Override
    public boolean isSupportNeon() {
        return false;
    }

    @Override
    public boolean isNeonActive() {
        return false;
    }

    @Override
    public void setNeonEnable(boolean enable) {
        neonEnable = enable && isSupportNeon();
    }

    @Override
    public void disableNeon() {
        neonEnable = false;
    }

    @Override
    public boolean isSupportAi() {
        return false;
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return false;
    }

    // ---------------------------------------------------------------- user dictionary files

    /** (wordType &lt;&lt; 16) | extended type for a spelling: the user bit when the user dictionary has it. */
    public int queryWordInfo(char[] code) {
        if (code == null) {
            return 0;
        }
        String text = new String(code);
        for (Entry e : userWords.values()) {
            if (e.code.equals(text) || e.word.equals(text)) {
                return WORD_TYPE_USER << 16;
            }
        }
        return 0;
    }

    public int getUserWordCount() {
        return userWords.size();
    }

    public boolean addUserWord(String code, String word) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(word)) {
            return false;
        }
        learn(code, word);
        return true;
    }

    public boolean deleteUserWord(String text) {
        boolean removed = false;
        for (java.util.Iterator<Entry> it = userWords.values().iterator(); it.hasNext();) {
            Entry e = it.next();
            if (e.word.equals(text) || e.code.equals(text)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public boolean deleteUserWords() {
        boolean had = !userWords.isEmpty();
        userWords.clear();
        return had;
    }

    /** Writes the user dictionary as lines "code\tword\tfrequency". */
    public boolean saveUserWords(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            for (Entry e : userWords.values()) {
                writer.write(e.code + "\t" + e.word + "\t" + e.freq + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    /** Reads a file written by saveUserWords; returns how many words it added, or -1. */
    public int importUserWords(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return -1;
        }
        BufferedReader reader = null;
        int count = 0;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length >= 2 && parts[0].length() > 0 && parts[1].length() > 0) {
                    int freq = 1;
                    if (parts.length > 2) {
                        try {
                            freq = Integer.parseInt(parts[2].trim());
                        } catch (NumberFormatException e) {
                            freq = 1;
                        }
                    }
                    Entry old = userWords.get(key(parts[0], parts[1]));
                    if (old == null) {
                        userWords.put(key(parts[0], parts[1]), new Entry(parts[0], parts[1], freq));
                        count++;
                    } else {
                        old.freq = Math.max(old.freq, freq);
                    }
                }
            }
            return count;
        } catch (IOException e) {
            return -1;
        } finally {
            close(reader);
        }
    }

    /** Hot words ship as a file in the same format as the user dictionary. */
    public boolean loadHotDictionary(String path) {
        hotDictLoaded = importUserWords(path) >= 0;
        return hotDictLoaded;
    }

    public ClassDictInfo loadClassDict(String path, boolean enable) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        int count = importUserWords(path);
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        ClassDictInfo info = new ClassDictInfo(path, dot > 0 ? name.substring(0, dot) : name, path,
                Math.max(count, 0), 1);
        classDicts.put(path, info);
        return info;
    }

    public boolean unloadClassDict(String pathOrName) {
        if (classDicts.remove(pathOrName) != null) {
            return true;
        }
        for (Map.Entry<String, ClassDictInfo> e : classDicts.entrySet()) {
            if (e.getValue().getDictName().equals(pathOrName)) {
                classDicts.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    public ClassDictInfo getClassDictInfo(String pathOrName, boolean loaded) {
        ClassDictInfo info = classDicts.get(pathOrName);
        if (info != null) {
            return info;
        }
        for (ClassDictInfo i : classDicts.values()) {
            if (i.getDictName().equals(pathOrName)) {
                return i;
            }
        }
        return loaded ? null : loadClassDict(pathOrName, false);
    }

    public Collection<ClassDictInfo> getLoadedClassDictList() {
        return new ArrayList<ClassDictInfo>(classDicts.values());
    }

    /** The spelling of a text the user dictionary knows, or the text when it does not. */
    public String convertChinese(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length();) {
            int best = 0;
            String bestCode = null;
            for (Entry e : userWords.values()) {
                if (e.word.length() > best && text.startsWith(e.word, i)) {
                    best = e.word.length();
                    bestCode = e.code;
                }
            }
            if (bestCode != null) {
                sb.append(bestCode);
                i += best;
            } else {
                sb.append(text.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    /** The most used word the user dictionary has for a spelling, or the spelling itself. */
    public String convertPinyin(String code) {
        Entry best = null;
        for (Entry e : userWords.values()) {
            if (e.code.equals(code) && (best == null || e.freq > best.freq)) {
                best = e;
            }
        }
        return best != null ? best.word : code;
    }

    public boolean clearAssociations() {
        boolean had = !associations.isEmpty();
        associations.clear();
        return had;
    }

    /** Writes the word pairs as lines "word\tnext\tnext...". */
    public boolean saveAssociations(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
            for (Map.Entry<String, LinkedHashSet<String>> e : associations.entrySet()) {
                writer.write(e.getKey());
                for (String next : e.getValue()) {
                    writer.write("\t" + next);
                }
                writer.write("\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    public boolean loadAssociations(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                for (int i = 1; i < parts.length; i++) {
                    addAssociateWord(parts[0].toCharArray(), null, parts[i].toCharArray(), null, 0);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(reader);
        }
    }

    // ---------------------------------------------------------------- internals

    private void compute() {
        candidates.clear();
        if (spell.length() == 0) {
            return;
        }
        String keys = spell.toString();
        LinkedHashSet<String> seen = new LinkedHashSet<String>();
        if (isNineKeyMode()) {
            addNineKeyCandidates(seen, keys);
            return;
        }
        String phrase = customPhrases.get(keys);
        if (phrase != null) {
            add(seen, phrase, keys);
        }
        // learned words for the whole spelling, the last chosen first
        List<Entry> exact = new ArrayList<Entry>();
        List<Entry> partial = new ArrayList<Entry>();
        for (Entry e : userWords.values()) {
            if (e.code.equals(keys)) {
                exact.add(e);
            } else if (keys.startsWith(e.code)) {
                partial.add(e);
            }
        }
        // learn() puts the word chosen last at the end
        Collections.reverse(exact);
        sortByFreq(partial);
        for (Entry e : exact) {
            add(seen, e.word, keys);
        }
        List<String> names = new ArrayList<String>();
        synchronized (contacts) {
            LinkedHashSet<String> named = contacts.get(keys.toLowerCase(Locale.ROOT));
            if (named != null) {
                names.addAll(named);
            }
        }
        for (String name : names) {
            addContact(seen, name, keys);
        }
        if (adWordController != null) {
            for (String ad : adWordController.getAdWords(keys)) {
                add(seen, ad, keys);
            }
        }
        if (isStrokeMode()) {
            addStrokeCharacters(seen, keys);
            return;
        }
        // the keys as typed and capitalised
        add(seen, englishUpperCase ? keys.toUpperCase(Locale.ROOT) : keys, keys);
        if (Character.isLetter(keys.charAt(0))) {
            add(seen, Character.toUpperCase(keys.charAt(0)) + keys.substring(1), keys);
            add(seen, keys.toUpperCase(Locale.ROOT), keys);
        }
        // learned words for the start of the spelling, to choose part by part
        for (Entry e : partial) {
            add(seen, e.word, e.code);
        }
    }

    /**
     * 9-key input: the custom phrases, the learned words (the last chosen first) and the contacts
     * whose spelling the keys write, then the first letters of the keys, then learned words for the
     * start of the keys. A candidate's code is its spelling, so a choice is learned by its letters.
     */
    private void addNineKeyCandidates(LinkedHashSet<String> seen, String keys) {
        for (Map.Entry<String, String> p : customPhrases.entrySet()) {
            if (p.getKey().length() == keys.length() && writes(keys, p.getKey())) {
                add(seen, p.getValue(), p.getKey());
            }
        }
        List<Entry> exact = new ArrayList<Entry>();
        List<Entry> partial = new ArrayList<Entry>();
        for (Entry e : userWords.values()) {
            if (e.code.length() <= keys.length() && writes(keys, e.code)) {
                (e.code.length() == keys.length() ? exact : partial).add(e);
            }
        }
        Collections.reverse(exact);
        sortByFreq(partial);
        for (Entry e : exact) {
            add(seen, e.word, e.code);
        }
        synchronized (contacts) {
            for (Map.Entry<String, LinkedHashSet<String>> c : contacts.entrySet()) {
                if (c.getKey().length() == keys.length() && writes(keys, c.getKey())) {
                    for (String name : c.getValue()) {
                        addContact(seen, name, c.getKey());
                    }
                }
            }
        }
        String letters = firstLetters(keys);
        add(seen, letters, letters);
        for (Entry e : partial) {
            add(seen, e.word, e.code);
        }
    }

    /** The layout bits 0x200 of the input mode are the 9-key pad (stroke input has its own keys). */
    private boolean isNineKeyMode() {
        return (inputMode & 0xff00) == 0x200 && !isStrokeMode();
    }

    /** True when the keys begin with the letters of code: on the 9-key pad a digit writes its letters. */
    private boolean writes(String keys, String code) {
        if (code.length() > keys.length()) {
            return false;
        }
        boolean nineKey = isNineKeyMode();
        for (int i = 0; i < code.length(); i++) {
            char key = keys.charAt(i);
            char letter = code.charAt(i);
            if (key != letter && !(nineKey && key >= '2' && key <= '9'
                    && T9_LETTERS[key - '0'].indexOf(Character.toLowerCase(letter)) >= 0)) {
                return false;
            }
        }
        return true;
    }

    /** Each digit of the 9-key pad as the first letter of its key. */
    private static String firstLetters(String keys) {
        StringBuilder letters = new StringBuilder(keys.length());
        for (int i = 0; i < keys.length(); i++) {
            char key = keys.charAt(i);
            letters.append(key >= '2' && key <= '9' ? T9_LETTERS[key - '0'].charAt(0) : key);
        }
        return letters.toString();
    }

    /** The letters the keys still to choose stand for: those of the first candidate for all of them. */
    private String shownSpelling() {
        for (SmartResult cand : candidates) {
            if (cand.getCode() != null && cand.getCode().length() == spell.length()) {
                return cand.getCode();
            }
        }
        return firstLetters(spell.toString());
    }

    /** Adds word as a candidate unless it is one already; the candidate added, or null. */
    private SmartResult add(LinkedHashSet<String> seen, String word, String code) {
        if (TextUtils.isEmpty(word) || !seen.add(word)) {
            return null;
        }
        SmartResult r = copy(word, code);
        r.setWordFlagInfo(code.length() == spell.length() ? 0x1 : 0);
        candidates.add(r);
        return r;
    }

    /** Adds a contact's name as a candidate marked as a contact. */
    private void addContact(LinkedHashSet<String> seen, String name, String code) {
        SmartResult r = add(seen, name, code);
        if (r != null) {
            r.setWordContext(SmartResultType.CONTEXT_CONTACT);
        }
    }

    private static SmartResult copy(String word, String code) {
        SmartResult r = new SmartResult();
        r.setWord(word);
        r.setCode(code);
        return r;
    }

    private static void sortByFreq(List<Entry> list) {
        java.util.Collections.sort(list, new java.util.Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return b.freq - a.freq;
            }
        });
    }

    private int chosenTextLength() {
        int n = 0;
        for (SmartResult piece : chosen) {
            n += piece.getWord().length();
        }
        return n;
    }

    private int codeLength() {
        int n = 0;
        for (SmartResult piece : chosen) {
            n += piece.getCode().length();
        }
        return n;
    }

    private void learn(String code, String word) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(word)) {
            return;
        }
        String k = key(code, word);
        Entry e = userWords.remove(k);
        if (e == null) {
            e = new Entry(code, word, 0);
        }
        e.freq++;
        userWords.put(k, e);
    }

    /** A user or memory word comes as the word or as its spelling; either matches the last commit. */
    private boolean learnText(char[] text) {
        if (text == null || lastCommitted == null) {
            return false;
        }
        String s = new String(text);
        if (s.equals(lastCommitted.getWord()) || s.equals(lastCommitted.getCode())) {
            learn(lastCommitted.getCode(), lastCommitted.getWord());
            return true;
        }
        return false;
    }

    private static String key(String code, String word) {
        return code + "\t" + word;
    }

    private static boolean isInputKey(char key) {
        return (key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z') || (key >= '0' && key <= '9')
                || key == '\'';
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do with the stream
            }
        }
    }
}
