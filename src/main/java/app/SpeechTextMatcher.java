/*
 * Lets the user revise words of a finished speech result by moving the cursor. It keeps the
 * recognition results, tracks where the spoken text sits in the editor, and when the cursor lands
 * inside a word with several candidates, it makes that word the composing region and lists the
 * other candidates. start records the offsets; addResult, setPendingText, onTextCommitted and
 * advanceCursor keep them current; handleSpeechTextMatch reacts to each selection change. One-shot
 * flags mark updates the class itself caused.
 */
package app;

import android.content.Context;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.speech.api.entity.CandidateWord;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.entity.SplittedWord;

import java.util.ArrayList;

public class SpeechTextMatcher {

    public static final String TAG = SpeechTextMatcher.class.getSimpleName();

    /**
     * Value of mComposingStart after reset; setComposingRegion ignores negative starts.
     */
    private static final int START_INVALID = -1;

    // candidate list type passed to the IME for speech candidates
    private static final int CAND_ENGINE_SPEECH = 100663296;

    private AssistProcessService assistService;

    private Context context;

    private KeyboardSettings speechConfig;

    private ImeConfig imeConnection;

    private SearchResultListener speechState;

    /**
     * Set by start and cleared by reset. While it is false, addResult and setPendingText do
     * nothing.
     */
    private boolean enabled;

    private ArrayList<SmsResult> smsResults;

    /**
     * Becomes true once a result with rStatus 5 arrives. Until then, selection changes only check
     * that the cursor still sits at selAfterSpeech.
     */
    private boolean needSpeechTextMatch;

    /**
     * One-shot flags. The next handleSpeechTextMatch consumes each one instead of treating the
     * update as a user move.
     */
    private boolean cursorUpdateBySelCursor;

    private boolean cursorUpdateByCommit;

    private boolean candidateShown;

    /**
     * Length of the candidate word selected as the composing region.
     */
    private int selTextLen;

    private boolean cursorUpdateByMove;

    /**
     * Cursor position from the previous selection change, used to skip updates that did not move
     * it.
     */
    private int lastCursorPos;

    /**
     * The word under the cursor when it has more than one candidate; showSpeechCandidates lists
     * its alternatives.
     */
    private SplittedWord multiCandWord;

    /**
     * True while a speech word is the composing region. The next unflagged update, or reset, ends
     * it.
     */
    private boolean selState;

    private EditActionHandler candidateManager;

    /**
     * Their length difference is non-zero only after showSpeechCandidates has replaced
     * committedText. For example, pendingText "abc" with committedText "ab" adds 1 to
     * editTextLength and selAfterSpeech on the next move.
     */
    private String pendingText;

    private String committedText;

    /**
     * The spoken text occupies editor offsets from selBeforeSpeech up to, but not including,
     * selAfterSpeech.
     */
    private int selBeforeSpeech;

    private int selAfterSpeech;

    /**
     * Expected total editor length. A mismatch with the actual text means an edit elsewhere, and
     * the state is reset.
     */
    private int editTextLength;

    private int mComposingStart;

    public SpeechTextMatcher(Context context, ImeConfig imeConnection, AssistProcessService service,
            KeyboardSettings config, SearchResultListener state, EditActionHandler manager) {
        super();
        this.context = context;
        this.imeConnection = imeConnection;
        this.speechState = state;
        assistService = service;
        speechConfig = config;
        candidateManager = manager;
    }

    /**
     * Decides from newSelStart and the one-shot flags how to react to a selection change.
     */
    public void handleSpeechTextMatch(int oldSelStart, int oldSelEnd, int newSelStart,
            int candidatesStart, int candidatesEnd, int newAutoCorrectIndex) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    "handleSpeechTextMatch: oldSelStart = " + oldSelStart
                            + ", newSelStart = " + newSelStart
                            + ", mSelBeforeSpeech = " + selBeforeSpeech
                            + ", mNeedSpeechTextMatch = " + needSpeechTextMatch);
        }
        if (enabled) {
            // Before matching is on, any cursor not at the end of the spoken text ends the
            // session.
            if (!needSpeechTextMatch && selAfterSpeech != newSelStart) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mSelAfterSpeech != newSelStart");
                }
                reset();
            }
        }
        if (enabled && needSpeechTextMatch && smsResults != null
                && !smsResults.isEmpty()) {
            // At most one branch runs per call, in this priority: pending flags first, then the
            // selection state, then the cursor test.
            if (cursorUpdateByCommit) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mCursorUpdateByCommit");
                }
                cursorUpdateByCommit = false;
            } else if (cursorUpdateBySelCursor) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mCursorUpdateBySelCursor");
                }
                cursorUpdateBySelCursor = false;
                showSpeechCandidates();
            } else if (cursorUpdateByMove) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "mCursorUpdateByMoveCursor mSelTextLen = " + selTextLen);
                }
                cursorUpdateByMove = false;
                selState = true;
                showSpeechCandidates();
            } else if (selState) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "quit mSelState");
                }
                selState = false;
                if (candidateShown
                        && !SpeechHelper2.isDecodeResultEmpty(speechState)) {
                    candidateManager.stopSelection();
                    imeConnection.clearCandidate();
                }
                lastCursorPos = newSelStart;
            } else if (lastCursorPos == newSelStart) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CursorNotChange");
                }
            } else {
                lastCursorPos = newSelStart;
                int len = 0;
                if (pendingText != null && committedText != null) {
                    len = pendingText.length() - committedText.length();
                }
                editTextLength += len;
                selAfterSpeech += len;
                pendingText = null;
                String text = SpeechHelper2.getInputText(imeConnection);
                int totalLen = (text != null) ? text.length() : 0;
                // The text changed outside the tracked edits, so the stored offsets no longer hold
                // and everything resets.
                if (totalLen != editTextLength) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "EditText Has Changed");
                    }
                    reset();
                } else {
                    int top = 0;					
                    // Example: selBeforeSpeech 10, selAfterSpeech 16 and cursor 13 give
                    // nBeforeCursor 3.
                    if (newSelStart >= selBeforeSpeech && newSelStart < selAfterSpeech) {
                        int nBeforeCursor = newSelStart - selBeforeSpeech;
                        int nResultPos = 0;
                        SmsResult result = null;
                        SplittedWord multiWords = null;
                        CandidateWord cand = null;
                        // The loop walks the chosen candidate of each word, summing their lengths,
                        // and stops at the first word whose end reaches nBeforeCursor. Example:
                        // words "ab", "cde", "f" with nBeforeCursor 3 stop at "cde" with sum 5, so
                        // top is 2. A cursor exactly at 2 stops at "ab".
                        int rsize = smsResults.size();

                        // find the word that contains the cursor
                        for (int i = 0; i < rsize; i++) {
                            result = smsResults.get(i);
                            if (result != null) {
                                int size = result.aWords.size();
                                for (int j = 0; j < size; j++) {
                                    multiWords = result.aWords.get(j);
                                    if (multiWords != null) {
                                        ArrayList<CandidateWord> cands = multiWords.aCandidate;
                                        if (cands != null && cands.size() > multiWords.nIndex) {
                                            cand = cands.get(multiWords.nIndex);
                                            nResultPos += cand.sWord.length();
                                            if (nResultPos >= nBeforeCursor) {
                                                if (Logging.isDebugLogging()) {
                                                    Logging.d(TAG, "nResultPos = " + nResultPos
                                                                    + ", nBeforeCursor = " + nBeforeCursor);
                                                }
                                                // Setting i to rsize ends the outer loop as well as
                                                // the inner one.
                                                i = rsize;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        multiCandWord = null;
                        if (result != null && multiWords != null && cand != null
                                && multiWords.aCandidate.size() > 1) {
                            // Only a word with two or more candidates is offered. top is its start
                            // offset within the spoken text.
                            multiCandWord = multiWords;
                            top = nResultPos - cand.sWord.length();
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "find multi cand");
                            }
                        } else {
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "not find multi cand");
                            }
                        }
                        if (multiCandWord != null) {
                            // start is the word's editor offset. cursorUpdateByMove tells the next
                            // call that the coming selection change was caused here.
                            int start = selBeforeSpeech + top;
                            cand = multiCandWord.aCandidate.get(multiCandWord.nIndex);
                            selTextLen = cand.sWord.length();
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "handleDirectionKey");
                            }
                            cursorUpdateByMove = true;
                            setComposingRegion(start);
                        } else if (candidateShown
                                && !SpeechHelper2.isDecodeResultEmpty(speechState)) {
                            candidateManager.stopSelection();
                            imeConnection.clearCandidate();
                        }
                    } else {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "cursor outside");
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: start 12 and selTextLen 3 set the region from 12 to 15. A negative start changes
     * nothing.
     */
    private void setComposingRegion(int start) {
        mComposingStart = start;
        if (mComposingStart >= 0 && imeConnection != null) {
            imeConnection.setComposingRegion(mComposingStart, mComposingStart + selTextLen);
        }
    }

    /**
     * Moves the tracked cursor by len and collapses the speech range to that point, so new speech
     * text starts there.
     */
    public void advanceCursor(int len) {
        lastCursorPos += len;
        selAfterSpeech = selBeforeSpeech = lastCursorPos;
    }

    /**
     * selBeforeSpeech stays, so the range widens. Example: before 10, cursor 10, commit 4 gives a
     * range of 10 to 14 and 4 more expected characters.
     */
    public void onTextCommitted(int len) {
        editTextLength += len;
        lastCursorPos += len;
        selAfterSpeech = lastCursorPos;
    }

    /**
     * Accumulates committed text. For example, with committedText "ab", setPendingText("c") sets
     * both fields to "abc".
     */
    public void setPendingText(String text) {
        if (enabled) {
            if (committedText != null) {
                text = committedText + text;
            }
            pendingText = text;
            committedText = text;
        }
    }

    /**
     * Results are kept in arrival order, including those added before rStatus 5 arrives.
     */
    public void addResult(SmsResult result, String sentence) {
        if (enabled) {
            if (result.rStatus == 5) {
                needSpeechTextMatch = true;
            }
            if (smsResults == null) {
                smsResults = new ArrayList<SmsResult>();
            }
            smsResults.add(result);
            if (needSpeechTextMatch) {
                // This applies only when the result's sentence differs from the given one.
                // Example: candidates "ab." and "cd?" become "ab" and "cd"; an empty candidate is
                // left as it is.
                if (!result.sSentence.equals(sentence)) {
                    // drop the last character of every candidate of the last word
                    int rsize = result.aWords.size();
                    if (rsize > 0) {
                        SplittedWord word = result.aWords.get(rsize - 1);
                        rsize = word.aCandidate.size();
                        for (int j = 0; j < rsize; j++) {
                            String sword = word.aCandidate.get(j).sWord;
                            int slen = sword.length();
                            if (slen > 0) {
                                word.aCandidate.get(j).sWord = sword.substring(0, slen - 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The spoken range starts empty at the cursor. A null input text leaves the earlier offsets
     * unchanged.
     */
    public void start() {
        enabled = SpeechHelper2.isNetworkCheckEnabled(context, speechConfig);
        if (enabled) {
            String text = SpeechHelper2.getInputText(imeConnection);
            if (text != null) {
                editTextLength = text.length();
                // Asking for editTextLength characters before the cursor returns everything up to
                // the cursor, so its length is the cursor offset.
                text = imeConnection.getTextBeforCursor(editTextLength);
                int cur = (text != null) ? text.length() : 0;
                lastCursorPos = selBeforeSpeech = selAfterSpeech = cur;
            }
        }
    }

    public void clearPendingText() {
        pendingText = committedText = null;
    }

    /**
     * Session state is cleared only while enabled, but mComposingStart is set invalid in every
     * case. If a word was selected, imeConnection.commit(true) is called.
     */
    public void reset() {
        if (enabled) {
            enabled = false;
            needSpeechTextMatch = false;
            candidateShown = false;
            selTextLen = 0;
            lastCursorPos = selBeforeSpeech = selAfterSpeech = editTextLength = 0;
            multiCandWord = null;
            if (smsResults != null) {
                smsResults.clear();
            }
            committedText = pendingText = null;
            cursorUpdateByCommit = cursorUpdateBySelCursor = cursorUpdateByMove = false;
            if (selState) {
                selState = false;
                if (imeConnection != null) {
                    imeConnection.commit(true);
                }
            }
        }
        mComposingStart = START_INVALID;
    }

    /**
     * Runs only when the decode result is empty. The composing text, or the word's chosen
     * candidate when there is none, is stored in committedText as the selection, and every other
     * candidate is listed. Example: candidates "ab" and "cd" with selection "ab" list only "cd".
     */
    private void showSpeechCandidates() {
        boolean result = SpeechHelper2.isDecodeResultEmpty(speechState);
        if (imeConnection != null && result && multiCandWord != null
                && multiCandWord.aCandidate != null) {
            String selText = imeConnection.getComposingText();
            if (selText == null) {
                selText = multiCandWord.aCandidate.get(multiCandWord.nIndex).sWord;
            }
            committedText = selText;
            ArrayList<String> candidates = new ArrayList<String>();
            int csize = multiCandWord.aCandidate.size();
            for (int i = 0; i < csize; i++) {
                CandidateWord cand = multiCandWord.aCandidate.get(i);
                if (cand == null) {
                    continue;
                }
                String candText = cand.sWord;
                if (candText == null) {
                    continue;
                }
                // Both strings go through convertToTraditional before the comparison, so the
                // selection is matched in the same form as each candidate.
                selText = SpeechHelper2.convertToTraditional(imeConnection, selText);
                candText = SpeechHelper2.convertToTraditional(imeConnection, candText);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "candText = " + candText + ", selText = " + selText);
                }
                if (!candText.equals(selText)) {
                    candidates.add(candText);
                }
            }
            imeConnection.setCandidateList(candidates, CAND_ENGINE_SPEECH);
            candidateShown = true;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "setSpeechCandidateList");
            }
        }
    }
}
