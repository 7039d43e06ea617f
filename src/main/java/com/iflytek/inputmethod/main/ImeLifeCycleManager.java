package com.iflytek.inputmethod.main;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every added IImeLifeCycle of the keyboard's life cycle; ImeManager calls it as its one
 * life cycle, other components add theirs through IRemoteIme.
 */
class ImeLifeCycleManager implements IImeLifeCycle, IRemoteIme {
    private final List<IImeLifeCycle> lifeCycles = new CopyOnWriteArrayList<IImeLifeCycle>();

    @Override
    public void addImeLifeCycle(IImeLifeCycle lifeCycle) {
        if (lifeCycle != null && !lifeCycles.contains(lifeCycle)) {
            lifeCycles.add(lifeCycle);
        }
    }

    @Override
    public void removeImeLifeCycle(IImeLifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onCreate() {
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
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo) {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStartInputView(editorInfo);
        }
    }

    @Override
    public void onFinishInputView() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInputView();
        }
    }

    @Override
    public void onFinishInput() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onFinishInput();
        }
    }

    @Override
    public void onWindowHidden() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onWindowHidden();
        }
    }

    @Override
    public void onDestroy() {
        for (IImeLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy();
        }
    }
}
