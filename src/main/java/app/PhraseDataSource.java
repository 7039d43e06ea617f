package app;

import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseData;

/**
 * The phrases a phrase list shows: how many, and the one at a position (null past the end).
 */
public interface PhraseDataSource {

    CustomPhraseData getPhrase(int position);

    int getCount();
}
