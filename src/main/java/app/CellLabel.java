/*
 * Keeps the pool as a linked list through mNext, capped at 16 labels and guarded by POOL_LOCK. The
 * obtain variants take the head of that list or allocate a new label. The create variants always
 * allocate, and such a label enters the pool only if recycle is later called on it. Some accessors
 * are aliases over one field: getPosition and setPosition use mParam, getValueType and
 * setValueType use mType, and setWord writes mText.
 */
package app;

/**
 * What a key (or a gesture on it) sends: an action type and a key code with a parameter and
 * data, the text it commits, where it was touched, and for balloon keys the alternatives and
 * the content shown. Labels are pooled: obtain() one, recycle() it after handling.
 */
public class CellLabel {

    private static final int MAX_POOL_SIZE = 16;
    private static final Object POOL_LOCK = new Object();
    /**
     * Head of the free list; null when the pool is empty.
     */
    private static CellLabel sPool;
    private static int sPoolSize;

    /**
     * Used only while the label sits in the pool; obtain sets it back to null.
     */
    private CellLabel mNext;

    private int mType;
    private int mCode;
    private int mParam;
    private Object mData;
    private String mText;
    private Object mExtra;
    private int mValue;
    private int mX;
    private int mY;
    private boolean mLoggable;
    private int mKeyCode;
    private String[] mAlternatives;
    private Object mContent;
    private String mContentKey;
    private int mSelectedIndex;
    private int mIndex;
    private int mMode;
    private int mLabelValue;
    private String[] mSegments;
    private String mDrawableName;
    private Object mDrawableLoader;
    private int mCellId;
    private Integer mKeyId;
    private Object mStyle;
    private int mSubType;
    private int mTextColor;
    private boolean mUrgent;

    public CellLabel() {
    }

    public CellLabel(int code) {
        mCode = code;
    }

    public CellLabel(int type, int code) {
        mType = type;
        mCode = code;
    }

    public static CellLabel obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                CellLabel l = sPool;
                // Unlinks the head and decrements the count, so sPoolSize always matches the
                // length of the list.
                sPool = l.mNext;
                // A label that has been handed out keeps no reference to the rest of the pool.
                l.mNext = null;
                sPoolSize--;
                return l;
            }
        }
        // Allocation happens outside the lock. A new label has every field at the default that
        // clear would leave.
        return new CellLabel();
    }

    public static CellLabel obtain(int type, int code) {
        // Fields other than type and code stay at their defaults, because pooled labels were
        // cleared by recycle. For example, obtain(1, 5) gives type 1, code 5, param 0 and null
        // text.
        CellLabel l = obtain();
        l.mType = type;
        l.mCode = code;
        return l;
    }

    public static CellLabel obtain(int type, int code, int param, Object data) {
        // Example: obtain(2, 7, 3, data) gives type 2, code 7, param 3, and getPosition() reads 3
        // as well.
        CellLabel l = obtain(type, code);
        l.mParam = param;
        l.mData = data;
        return l;
    }

    /** A command label: type, and the command id as its code. */
    public static CellLabel obtainCommand(int type, int commandId) {
        return obtain(type, commandId);
    }

    /** A label that is kept (not from the pool). */
    public static CellLabel create(int type, int code) {
        // Always allocates, never touches the pool or its lock.
        CellLabel l = new CellLabel();
        l.mType = type;
        l.mCode = code;
        return l;
    }

    public static CellLabel create(int type, int code, int param, Object data) {
        CellLabel l = create(type, code);
        l.mParam = param;
        l.mData = data;
        return l;
    }

    /** Clears the label and puts it back into the pool. */
    public void recycle() {
        // clear runs before the lock is taken. A label that finds the pool full is still cleared,
        // then dropped.
        clear();
        synchronized (POOL_LOCK) {
            // With 16 labels pooled, this one is not linked in and is left for the garbage
            // collector.
            if (sPoolSize < MAX_POOL_SIZE) {
                mNext = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * Resets every payload field but not mNext, which only the pool code changes.
     */
    public void clear() {
        mType = 0;
        mCode = 0;
        mParam = 0;
        mData = null;
        mText = null;
        mExtra = null;
        mValue = 0;
        mX = 0;
        mY = 0;
        mLoggable = false;
        mKeyCode = 0;
        mAlternatives = null;
        mContent = null;
        mContentKey = null;
        // Both indexes reset to 0, not -1, so after clear an unset index cannot be told apart from
        // the first one.
        mSelectedIndex = 0;
        mIndex = 0;
        mMode = 0;
        mLabelValue = 0;
        mSegments = null;
        mDrawableName = null;
        mDrawableLoader = null;
        mCellId = 0;
        mKeyId = null;
        mStyle = null;
        mSubType = 0;
        mTextColor = 0;
        mUrgent = false;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public int getParam() {
        return mParam;
    }

    public void setParam(int param) {
        mParam = param;
    }

    /**
     * The cast is unchecked, so T comes from the call site. A wrong type fails with
     * ClassCastException where the caller uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtra() {
        return (T) mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public void setXY(int x, int y) {
        mX = x;
        mY = y;
    }

    public boolean isLoggable() {
        return mLoggable;
    }

    public void setLoggable(boolean loggable) {
        mLoggable = loggable;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public void setKeyCode(int keyCode) {
        mKeyCode = keyCode;
    }

    public String[] getAlternatives() {
        return mAlternatives;
    }

    public void setAlternatives(String[] alternatives) {
        mAlternatives = alternatives;
    }

    @SuppressWarnings("unchecked")
    public <T> T getContent() {
        return (T) mContent;
    }

    public void setContent(Object content, String contentKey) {
        // Content and its key are always set together; passing null as the key clears any key set
        // before.
        mContent = content;
        mContentKey = contentKey;
    }

    public String getContentKey() {
        return mContentKey;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /** The index of the candidate a candidate label stands for: its parameter, as handlers read it. */
    public int getPosition() {
        // Shares mParam with getParam, so setPosition and setParam overwrite each other.
        return mParam;
    }

    public void setPosition(int position) {
        mParam = position;
    }

    public int getLabelValue() {
        return mLabelValue;
    }

    public void setLabelValue(int value) {
        mLabelValue = value;
    }

    public String[] getSegments() {
        return mSegments;
    }

    public void setSegments(String[] segments) {
        mSegments = segments;
    }

    /** Names the drawable of the label and what loads it. */
    public void setDrawableLoader(String name, Object loader) {
        mDrawableName = name;
        mDrawableLoader = loader;
    }

    public String getDrawableName() {
        return mDrawableName;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDrawableLoader() {
        return (T) mDrawableLoader;
    }

    public int getCellId() {
        return mCellId;
    }

    public void setCellId(int id) {
        mCellId = id;
    }

    public Integer getKeyId() {
        return mKeyId;
    }

    public void setKeyId(Integer id) {
        mKeyId = id;
    }

    @SuppressWarnings("unchecked")
    public <T> T getStyle() {
        return (T) mStyle;
    }

    public void setStyle(Object style) {
        mStyle = style;
    }

    public int getSubType() {
        return mSubType;
    }

    public void setSubType(int subType) {
        mSubType = subType;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** An urgent label is handled before the ones queued. */
    public boolean isUrgent() {
        return mUrgent;
    }

    public void setUrgent(boolean urgent) {
        mUrgent = urgent;
    }

    /** The action type under the name the layout's cells give it (the same as getType). */
    public int getValueType() {
        return mType;
    }

    public void setValueType(int type) {
        // Writes the same field as setType, so whichever is called last wins.
        mType = type;
    }

    /** The word of a candidate label (its text). */
    public void setWord(String word) {
        // Overwrites any text set with setText; getText then returns this word.
        mText = word;
    }

    @Override
    public String toString() {
        // Prints only type, code, param and text; the other fields are left out.
        return "CellLabel{type=" + mType + " code=" + mCode + " param=" + mParam + " text=" + mText + "}";
    }
}
