/*
 * Turns messages posted by a data source's load, delete and timeout work into calls on that
 * source, run on the main looper. Each message's what picks the method, and its obj, arg1 and arg2
 * carry the arguments, so a sender must pair each what with the payload type its case casts to.
 */
package com.iflytek.widget.card.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Carries a data source's results to the UI thread: 1 load complete, 2 load error, 3 delete,
 * 4 card update, 5 all cards loaded, 100 and above the timeout of load task (what - 100). Once
 * the source is collected, messages are dropped.
 */
class BaseCardDataSource$TransformHandler extends Handler {

    private final WeakReference<BaseCardDataSource> mDataSource;

    BaseCardDataSource$TransformHandler(BaseCardDataSource dataSource) {
        // Bound to the main looper whatever thread builds it, so every callback reaches the source
        // on the UI thread.
        super(Looper.getMainLooper());
        // Held weakly so that queued messages, some of which wait for a load timeout, do not keep
        // the source alive.
        mDataSource = new WeakReference<BaseCardDataSource>(dataSource);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseCardDataSource dataSource = mDataSource.get();
        if (dataSource == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                BaseCardDataSource$LoadMsgObj obj = (BaseCardDataSource$LoadMsgObj) msg.obj;
                dataSource.onCardsLoadComplete(obj.mDatas, obj.mCallback);
                break;
            }
            case 2: {
                BaseCardDataSource$LoadMsgObj obj = (BaseCardDataSource$LoadMsgObj) msg.obj;
                dataSource.onCardsLoadError(obj.mErrorCode, obj.mCallback);
                break;
            }
            case 3: {
                BaseCardDataSource$DelMsgObj obj = (BaseCardDataSource$DelMsgObj) msg.obj;
                dataSource.onCardDelete(obj.mDeleteType, obj.mCallback, obj.mCardId, obj.mCardIndex, obj.mItemPos);
                break;
            }
            case 4:
                // arg1 and arg2 go through unchanged as the two ints of onCardUpdate, and obj must
                // be the change callback.
                dataSource.onCardUpdate(msg.arg1, msg.arg2, (ICardDataSource$CardsChangeCallback) msg.obj);
                break;
            case 5:
                ((ICardDataSource$LoadCardsCallback) msg.obj).onAllCardsLoaded();
                break;
            default:
                // Values 6 to 99 are ignored. From 100 up, the what encodes the load task, which
                // convertMsgWhat2TaskId recovers, and obj must be the load callback.
                if (msg.what >= 100) {
                    dataSource.handleCardsLoadTimeout(BaseCardDataSource.convertMsgWhat2TaskId(msg.what),
                            (ICardDataSource$LoadCardsCallback) msg.obj);
                }
                break;
        }
    }
}
