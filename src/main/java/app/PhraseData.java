package app;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the built-in (inner) phrases: its saved index, its title and its phrases, each a
 * pair of position and text.
 */
public class PhraseData {
    private int index;
    private String content;
    private List<Pair<Integer, String>> phrases = new ArrayList<Pair<Integer, String>>();

    public PhraseData(int index, String content) {
        this.index = index;
        this.content = content;
    }

    /**
     * The index saved as the group to reopen (RunConfig inner phrase selection).
     */
    public int getIndex() {
        return index;
    }

    /**
     * The group's title, shown on its tab.
     */
    public String getContent() {
        return content;
    }

    public List<Pair<Integer, String>> getPhrases() {
        return phrases;
    }

    public void addPhrase(int position, String text) {
        phrases.add(new Pair<Integer, String>(position, text));
    }
}
