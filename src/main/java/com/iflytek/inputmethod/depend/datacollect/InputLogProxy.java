package com.iflytek.inputmethod.depend.datacollect;

import android.graphics.Rect;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.datacollect.interfaces.IILCb;

/**
 * The input logger of the assist process as its binder reaches it: each call carries the short
 * name of an InputLogger call (it = input text, chse = choose...) and goes on to the logger.
 */
public class InputLogProxy {

    private final ImeLogger mLogger;

    /**
     * Answers the logger's questions about the input state through the IME's remote callback;
     * a callback whose process is gone answers defaults.
     */
    private static final class CallbackAdapter implements InputLogCallback {
        private final IILCb mCallback;

        CallbackAdapter(IILCb callback) {
            mCallback = callback;
        }

        @Override
        public int getCursor() {
            try {
                return mCallback.getCursor();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public int getHcrMode() {
            try {
                return mCallback.getHcrMode();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public int getHcrSensitivity() {
            try {
                return mCallback.getHcrSensitivity();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public String getSkinLayout() {
            try {
                return mCallback.getSkinLayout();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public int getSmartFuzzy() {
            try {
                return mCallback.getSmartFuzzy();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public int getSmartLang() {
            try {
                return mCallback.getSmartLang();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public int getSmartMethod() {
            try {
                return mCallback.getSmartMethod();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public int getSpeechMode(String text) {
            try {
                return mCallback.getSpeechMode(text);
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public boolean getLongSpeechMode() {
            try {
                return mCallback.getLongSpeechMode();
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public boolean isSpeechProgressive() {
            try {
                return mCallback.isSpeechProgressive();
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public int getSpeechVad() {
            try {
                return mCallback.getSpeechVad();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public String getText() {
            try {
                return mCallback.getText();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public EditorInfo getEditorInfo() {
            try {
                return mCallback.getEditorInfo();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public int getViewLayout() {
            try {
                return mCallback.getViewLayout();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public Rect getHcrArea() {
            try {
                return mCallback.getHcrArea();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public int getClassifyDictCount() {
            try {
                return mCallback.getClassifyDictCount();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public String getNetworkType() {
            try {
                return mCallback.getNetworkType();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public int isCorrectEnable() {
            try {
                return mCallback.isCorrectEnable();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public boolean isRnnEngineLoaded() {
            try {
                return mCallback.isRnnEngineLoaded();
            } catch (RemoteException e) {
                return false;
            }
        }

        @Override
        public int getLanguageType() {
            try {
                return mCallback.getLanguageType();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public String getEngineVersion() {
            try {
                return mCallback.getEngineVersion();
            } catch (RemoteException e) {
                return null;
            }
        }

        @Override
        public int getHcrTimeoutSetting() {
            try {
                return mCallback.getHcrTimeoutSetting();
            } catch (RemoteException e) {
                return 0;
            }
        }

        @Override
        public boolean canUseUserId() {
            try {
                return mCallback.canUseUserId();
            } catch (RemoteException e) {
                return false;
            }
        }
    }

    public InputLogProxy(ImeLogger logger) {
        mLogger = logger;
    }

    /**
     * Whether input logs of the kind are collected.
     */
    public boolean isCollect(int type) {
        return mLogger.isCollect(type);
    }

    public void sick(IILCb callback) {
        mLogger.setInputCallback(callback == null ? null : new CallbackAdapter(callback));
    }

    public void rick() {
        mLogger.removeInputCallback();
    }

    public void iece(String id, int type, int count) {
        mLogger.inputEditorChange(id, type, count);
    }

    public void icce(int mode, int iCount, String content) {
        mLogger.inputCursorChange(mode, iCount, content);
    }

    public void it(String content, int length) {
        mLogger.input(content, length);
    }

    public void ip(int inputType, int startLevel, long startTime, int inputMethod) {
        mLogger.input(inputType, startLevel, startTime, inputMethod);
    }

    public void ic(int inputType, int offset, int remove) {
        mLogger.input(inputType, offset, remove);
    }

    public void chse(int id, String content, int position, String jsonParam) {
        mLogger.choose(id, content, position, jsonParam);
    }

    public void chseext(int id, String content, int position, String cellInfo, String ext, String clickArea, String anchorInfo, String minorType) {
        mLogger.choose(id, content, position, cellInfo, ext, clickArea, anchorInfo, minorType);
    }

    public void shpt() {
        mLogger.showPredict();
    }

    public void pret(String e) {
        mLogger.predict(e);
    }

    public void hpcrt(String key, long value) {
        mLogger.hasPinyinCloudResult(key, value);
    }

    public void pcst(String key, int type, String content, int count, int position, long time) {
        mLogger.pinyinCloudStart(key, type, content, count, position, time);
    }

    public void pced(String key) {
        mLogger.pinyinCloudEnd(key);
    }

    public void pcer(int type, String content) {
        mLogger.pinyinCloudError(type, content);
    }

    public void spcrt(String content, boolean isEnable, int value) {
        mLogger.showPinyinCloudResult(content, isEnable, value);
    }

    public void auwd(String word) {
        mLogger.addUserWord(word);
    }

    public void sssn(String key, String val, long value1, long value2, int type) {
        mLogger.stopSpeechSession(key, val, value1, value2, type);
    }

    public void asv(String content, int length) {
        mLogger.addSpeechValue(content, length);
    }

    public void fsn() {
        mLogger.finishSession();
    }

    public void sshpcd(long value) {
        mLogger.startSendHcrPointCloud(value);
    }

    public void eshpcd() {
        mLogger.endSendHcrPointCloud();
    }

    public void hhrcd() {
        mLogger.hasHcrResultCloud();
    }

    public void shrcd(String content, int length, int count) {
        mLogger.showHcrResultCloud(content, length, count);
    }

    public void chcd() {
        mLogger.cancelHcrCloud();
    }

    public void hrer(int i) {
        mLogger.hcrRequestError(i);
    }

    public void hrcdre() {
        mLogger.getHcrResultCloud();
    }

    public void hrlocres(long localRecognizeCost) {
        mLogger.hcrGetLocalResult(localRecognizeCost);
    }

    public void ickt(int type, int length, int result, int size, int count) {
        mLogger.input(type, length, result, size, count);
    }

    public void skp(int indexLength, int indexWidth, int maxScore, int maxDepth, int totalCount, int nonNaturalEdgCount, int nbestLen, int realtimeTopLen, int skipThresh) {
        mLogger.setKeyboardParam(indexLength, indexWidth, maxScore, maxDepth, totalCount, nonNaturalEdgCount, nbestLen, realtimeTopLen, skipThresh);
    }

    public void cmt(String data) {
        mLogger.commit(data);
    }

    public void precmt() {
        mLogger.preCommit();
    }
}
