/*
 * Fans the keyboard's life cycle out to two audiences: in-process IImeLifeCycle objects kept in a
 * list, and cross-process listeners kept in a RemoteCallbackList. Each callback first runs every
 * local life cycle in the order they were added. Then, for the five input and window events only,
 * notifyRemote broadcasts to the remote listeners. Creation, the creation of the views and
 * destruction reach local life cycles alone. An exception thrown by a local life cycle ends the
 * loop, and the remote broadcast for that event does not happen.
 */
package com.iflytek.inputmethod.main;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.IRemoteImeLifeCycle;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every added IImeLifeCycle of the keyboard's life cycle; ImeManager calls it as its one
 * life cycle, components of this process add theirs through IRemoteIme, other processes register
 * listeners through IRemoteImeLifeCycle (told of input in an app, the keyboard shown and hidden).
 */
class ImeLifeCycleManager implements IImeLifeCycle, IRemoteIme, IRemoteImeLifeCycle {
    /**
     * Copy-on-write lets life cycles be added or removed while a callback loop runs, and the loop
     * keeps iterating the snapshot it started with.
     */
    private final List<IImeLifeCycle> lifeCycles = new CopyOnWriteArrayList<IImeLifeCycle>();
    private final RemoteCallbackList<IImeLifeCycleListener> listeners = new RemoteCallbackList<IImeLifeCycleListener>();

    @Override
    public void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) {
        // A null listener is ignored rather than passed to the list.
        if (listener != null) {
            listeners.register(listener);
        }
    }

    @Override
    public void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) {
        if (listener != null) {
            listeners.unregister(listener);
        }
    }

    /**
     * These codes are used only inside notifyRemote. WINDOW_HIDDEN, like any value without its own
     * case, reaches the default branch and onWindowHidden.
     */
    private static final int START_INPUT = 0;
    private static final int START_INPUT_VIEW = 1;
    private static final int FINISH_INPUT_VIEW = 2;
    private static final int FINISH_INPUT = 3;
    private static final int WINDOW_HIDDEN = 4;

    /**
     * Tells the remote listeners; a listener whose process died is dropped by the list.
     */
    private synchronized void notifyRemote(int event, EditorInfo editorInfo) {
        // Finish and hide events pass a null EditorInfo, so listeners then get a null package
        // name; the two start events send the editor's package.
        String packageName = editorInfo != null ? editorInfo.packageName : null;
        // The method is synchronized so that broadcasts from different threads run one at a time,
        // since a RemoteCallbackList takes a single broadcast at once and beginBroadcast throws if
        // another is open.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                IImeLifeCycleListener listener = listeners.getBroadcastItem(i);
                try {
                    switch (event) {
                        case START_INPUT:
                            listener.onStartInput(packageName);
                            break;
                        case START_INPUT_VIEW:
                            listener.onStartInputView(packageName);
                            break;
                        case FINISH_INPUT_VIEW:
                            listener.onFinishInputView();
                            break;
                        case FINISH_INPUT:
                            listener.onFinishInput();
                            break;
                        default:
                            listener.onWindowHidden();
                            break;
                    }
                } catch (RemoteException e) {
                    // the listener's process is gone
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    @Override
    public void addImeLifeCycle(IImeLifeCycle lifeCycle) {
        // A null life cycle or one already added is skipped, so each one is called once per event.
        if (lifeCycle != null && !lifeCycles.contains(lifeCycle)) {
            lifeCycles.add(lifeCycle);
        }
    }

    @Override
    public void removeImeLifeCycle(IImeLifeCycle lifeCycle) {
        // Removing a life cycle that was never added changes nothing.
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onCreate() {
        // There is no remote broadcast here; only the five events with codes above reach other
        // processes.
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreate();
        }
    }

    @Override
    public void onCreateInputView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreateInputView();
        }
    }

    @Override
    public void onCreateCandidatesView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreateCandidatesView();
        }
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStartInput(editorInfo);
        }
        // Remote listeners hear of an event only after every local life cycle has handled it.
        notifyRemote(START_INPUT, editorInfo);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo) {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStartInputView(editorInfo);
        }
        notifyRemote(START_INPUT_VIEW, editorInfo);
    }

    @Override
    public void onFinishInputView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInputView();
        }
        notifyRemote(FINISH_INPUT_VIEW, null);
    }

    @Override
    public void onFinishInput() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInput();
        }
        notifyRemote(FINISH_INPUT, null);
    }

    @Override
    public void onWindowHidden() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onWindowHidden();
        }
        notifyRemote(WINDOW_HIDDEN, null);
    }

    @Override
    public void onDestroy() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy();
        }
    }
}
