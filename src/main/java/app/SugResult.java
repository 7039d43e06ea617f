package app;

import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;

/**
 * One smart-search suggestion from the server: the word, its link and how it shows and acts.
 */
public class SugResult implements ISearchSmartSugWord {

    private String word;
    private String linkUrl;
    private int action;
    private int showType;
    private int source;

    public void setItem(String word) {
        this.word = word;
    }

    public void setUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setActionType(int action) {
        this.action = action;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /** The server sends the source code as text; anything but a number counts as 0. */
    public void setSource(String source) {
        int value = 0;
        if (source != null) {
            try {
                value = Integer.parseInt(source.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        this.source = value;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "SugResult{" + word + ", action=" + action + ", showType=" + showType + "}";
    }
}
