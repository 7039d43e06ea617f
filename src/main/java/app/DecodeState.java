package app;

import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

import java.util.ArrayList;

/**
 * The state of one decode: candidates, combination words, composing text, decode type and cloud
 * result. A decoder fills its own instance; DecodeResultCache copies it into the one it caches.
 */
public class DecodeState {

    /** Candidates fetched so far; candidateCount is how many the engine has in all. */
    public final ArrayList<ICandidateWord> candidates = new ArrayList<ICandidateWord>();
    public int candidateCount;
    /** True once every candidate is fetched. */
    public boolean candidatesComplete;
    /** True once the candidate list was expanded past the first page. */
    public boolean expanded;

    public final ArrayList<String> combinationWords = new ArrayList<String>();
    public int combinationCount;
    public int combinationSelectPos = -1;

    /** The composing text (spelling) and the one shown in the composing window. */
    public ComposingText composing;
    public ComposingText displayComposing;
    /** The spelling the engine decodes. */
    public String decodeText;
    public String tipWord;
    public int cursorIndex;
    public int phaseIndex = -1;
    public int activePosForDisplay;
    /** Compose status bits, see SmartResultType.canShowCompose / canEditCompose. */
    public int composeFlags;
    public int completedLength;
    /** The length of the composing part being edited, negative when none is. */
    public int refLength = -1;

    /** Decode type and flag bits, see SmartResultType. */
    public int decodeType;
    /** Identifies this decode; replies for an older one are dropped. */
    public int sid;

    public boolean hasCloudResult;
    public ICandidateWord cloudResult;
    public CloudRequestStatus cloudStatus = CloudRequestStatus.cloudNone;

    public void clear() {
        candidates.clear();
        candidateCount = 0;
        candidatesComplete = false;
        expanded = false;
        combinationWords.clear();
        combinationCount = 0;
        combinationSelectPos = -1;
        composing = null;
        displayComposing = null;
        decodeText = null;
        tipWord = null;
        cursorIndex = 0;
        phaseIndex = -1;
        activePosForDisplay = 0;
        composeFlags = 0;
        completedLength = 0;
        refLength = -1;
        decodeType = 0;
        hasCloudResult = false;
        cloudResult = null;
        cloudStatus = CloudRequestStatus.cloudNone;
    }

    /** Copies this whole state into target and records it in the session and spell contexts. */
    public void applyTo(DecodeState target, EngineContext session, SpellContext spell) {
        if (target == this) {
            return;
        }
        target.candidates.clear();
        target.candidates.addAll(candidates);
        target.candidateCount = candidateCount;
        target.candidatesComplete = candidatesComplete || candidates.size() >= candidateCount;
        target.expanded = expanded;
        target.combinationWords.clear();
        target.combinationWords.addAll(combinationWords);
        target.combinationCount = combinationCount;
        target.combinationSelectPos = combinationSelectPos;
        target.composing = composing;
        target.displayComposing = displayComposing;
        target.decodeText = decodeText;
        target.tipWord = tipWord;
        target.cursorIndex = cursorIndex;
        target.phaseIndex = phaseIndex;
        target.activePosForDisplay = activePosForDisplay;
        target.composeFlags = composeFlags;
        target.completedLength = completedLength;
        target.refLength = refLength;
        target.decodeType = decodeType;
        target.sid = sid;
        target.hasCloudResult = hasCloudResult;
        target.cloudResult = cloudResult;
        target.cloudStatus = cloudStatus;
        if (session != null) {
            session.onApplied(this);
        }
        if (spell != null) {
            spell.onApplied(this);
        }
    }

    /**
     * Adds candidates fetched ahead of time to target, when they belong to the same decode; a
     * preload for another decode is dropped.
     */
    public void applyPreloadTo(DecodeState target) {
        if (target == this || target.sid != sid) {
            return;
        }
        for (int i = target.candidates.size(); i < candidates.size(); i++) {
            target.candidates.add(candidates.get(i));
        }
        target.candidateCount = Math.max(target.candidateCount, candidateCount);
        target.candidatesComplete = target.candidates.size() >= target.candidateCount;
    }
}
