package app;

import android.database.Observable;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import java.util.List;

/**
 * The picture listeners of DoutuDataManager. Registering one twice, or unregistering one that
 * is not registered, throws (Observable), so the manager asks isRegistered first.
 */
class ObserverList extends Observable<OnExpPictureOperationListener> {

    boolean isRegistered(OnExpPictureOperationListener listener) {
        synchronized (mObservers) {
            return mObservers.contains(listener);
        }
    }

    void notifyPicturesLoaded(List<ExpPictureData> pictures) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onExpPictureLoadFinish(pictures);
            }
        }
    }

    void notifyPictureAdded(ExpPictureData picture) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onExpPictureAdd(picture);
            }
        }
    }

    /**
     * Tells of pictures deleted, with status 0 (deleted).
     */
    void notifyPicturesRemoved(List<ExpPictureData> pictures) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onExpPictureDelete(pictures, 0);
            }
        }
    }
}
