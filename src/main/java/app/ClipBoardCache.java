package app;

import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;

/**
 * The clipboard history store: each call is queued and runs in order.
 */
public interface ClipBoardCache
{
    void fetchAll(IClipBoardDataChangedListener listener);

    void addClip(String text);

    void removeAt(int index, IClipBoardDataChangedListener listener);

    void clearAll(IClipBoardDataChangedListener listener);

    void insertClip(String text);

    void moveToFront(String text);
}
