/*
 * Holds one key or candidate action in mutable fields and reuses instances through a fixed array
 * of 16 slots used as a stack. obtain pops the top instance or allocates a new one, then sets only
 * the action type and key code. recycle resets every field to its default and pushes the instance
 * back if there is room. The array and its count are changed only while holding the lock on the
 * array itself.
 */
package app;

/**
 * An action of a key or a candidate cell: its type and key code, the text it inputs, its index
 * in a list, and, for a cloud candidate, the word and the spelling it answers. Pooled through
 * obtain and recycle.
 */
public class CandidateWord2 {

    private static final int POOL_SIZE = 16;
    private static final CandidateWord2[] POOL = new CandidateWord2[POOL_SIZE];
    private static int poolCount;

    private int actionType;
    private int keyCode;
    private int type;
    /**
     * Starts at -1 and recycle restores -1, so an index that was never set reads -1 rather than 0.
     */
    private int index = -1;
    private String text;
    private String extra;
    private String word;
    private String code;

    public CandidateWord2() {
    }

    public CandidateWord2(int keyCode) {
        this.keyCode = keyCode;
    }

    public CandidateWord2(String word, String code) {
        this.word = word;
        this.code = code;
    }

    public static CandidateWord2 obtain(int actionType, int keyCode) {
        CandidateWord2 action = null;
        synchronized (POOL) {
            if (poolCount > 0) {
                action = POOL[--poolCount];
                // Clearing the slot means the pool holds no reference to an instance that has been
                // handed out.
                POOL[poolCount] = null;
            }
        }
        if (action == null) {
            action = new CandidateWord2();
        }
        // Only these two fields are set here. The rest keep their defaults, because recycle
        // cleared them before pooling and a new instance starts clear.
        action.actionType = actionType;
        action.keyCode = keyCode;
        return action;
    }

    public void recycle() {
        actionType = 0;
        keyCode = 0;
        type = 0;
        index = -1;
        text = null;
        extra = null;
        word = null;
        code = null;
        synchronized (POOL) {
            // When 16 instances are already pooled, this one is not stored and is left for the
            // garbage collector.
            if (poolCount < POOL_SIZE) {
                POOL[poolCount++] = this;
            }
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
