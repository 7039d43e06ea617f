/*
 * Defines the recognizer operations that callers use, plus Wrapper, which adapts an IBinder into
 * that interface by forwarding each call to an IAitalkRecognizer proxy. Every Wrapper method
 * catches only RemoteException and then returns a fixed fallback, so callers never see a transport
 * failure directly. The proxy is the only state; it is built in the constructor and rebuilt when
 * the inherited binder changes, so later calls reach the new binder.
 */
package com.iflytek.inputmethod.depend.input.aitalk.services;

import android.os.IBinder;
import android.os.RemoteException;
import app.BinderProxyBase;
import com.iflytek.depend.aitalkapp.IAitalkRecognizer;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;

public interface OnAitalkRecognizer {
    int addLexicon(String[] words);

    int appendData(byte[] data, int length);

    void createEngine(int engineType, String resourcePath, int engineParam);

    void destroy();

    int endData();

    int getAitalkSubVer();

    int getPid();

    void initEngine(int engineType, String resourcePath, int engineParam, IAitalkListener listener);

    boolean isInited();

    void kill();

    boolean loadLibrary(String libraryPath);

    void setAitalkListener(IAitalkListener listener);

    void setAitalkParam(int paramKey, int paramValue);

    int setAitalkRecoMode(int mode);

    boolean startTalk(IAitalkListener listener, String talkParam);

    void stopTalk();

    /**
     * Fallbacks after a RemoteException are -1 for appendData, endData, getAitalkSubVer and
     * getPid, 0 for addLexicon and setAitalkRecoMode, false for the boolean calls, and nothing for
     * void calls; a failed call therefore cannot be told apart from a remote result equal to that
     * value.
     */
    public static class Wrapper extends BinderProxyBase implements OnAitalkRecognizer {
        /**
         * Not final because onBinderChange replaces it; each forwarding method reads it at call
         * time, so they all use the proxy for the current binder.
         */
        private IAitalkRecognizer mAitalkRecognizer;

        public Wrapper(IBinder binder, String name) {
            super(binder, name);
            // The proxy comes from the same binder that the base constructor receives, so both
            // refer to one remote object until the binder changes.
            this.mAitalkRecognizer = IAitalkRecognizer.Stub.asInterface(binder);
        }

        @Override
        public int addLexicon(String[] words) {
            // The fallback here is 0, not the -1 that most other int calls use, so a failed call
            // reads as a plain 0 result.
            int result = 0;
            try {
                result = this.mAitalkRecognizer.addLexicon(words);
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public int appendData(byte[] data, int length) {
            // Stays -1 if the remote call throws, so a caller testing for a negative result treats
            // a lost connection as a failed append.
            int result = -1;
            try {
                result = this.mAitalkRecognizer.appendData(data, length);
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public void createEngine(int engineType, String resourcePath, int engineParam) {
            try {
                this.mAitalkRecognizer.createEngine(engineType, resourcePath, engineParam);
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public void destroy() {
            try {
                this.mAitalkRecognizer.destroy();
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public int endData() {
            int result = -1;
            try {
                result = this.mAitalkRecognizer.endData();
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public int getAitalkSubVer() {
            int result = -1;
            try {
                result = this.mAitalkRecognizer.getAitalkSubVer();
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public int getPid() {
            int result = -1;
            try {
                result = this.mAitalkRecognizer.getPid();
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public void initEngine(int engineType, String resourcePath, int engineParam, IAitalkListener listener) {
            try {
                // The listener object is handed straight to the remote proxy; Wrapper keeps no
                // reference to it.
                this.mAitalkRecognizer.initEngine(engineType, resourcePath, engineParam, listener);
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public boolean isInited() {
            // False here covers both a remote answer of not initialised and a RemoteException.
            boolean result = false;
            try {
                result = this.mAitalkRecognizer.isInited();
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public void kill() {
            try {
                this.mAitalkRecognizer.kill();
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public boolean loadLibrary(String libraryPath) {
            boolean result = false;
            try {
                result = this.mAitalkRecognizer.loadLibrary(libraryPath);
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        protected void onBinderChange() {
            // Rebuilds the proxy from the inherited mBinder; without this the methods would keep
            // calling the proxy made in the constructor.
            this.mAitalkRecognizer = IAitalkRecognizer.Stub.asInterface(this.mBinder);
        }

        /**
         * Empty, so destroying the wrapper does not call destroy() or kill() on the remote side;
         * those must be called explicitly.
         */
        @Override
        public void onDestroy() {
        }

        @Override
        public void setAitalkListener(IAitalkListener listener) {
            try {
                this.mAitalkRecognizer.setAitalkListener(listener);
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public void setAitalkParam(int paramKey, int paramValue) {
            try {
                this.mAitalkRecognizer.setAitalkParam(paramKey, paramValue);
            }
            catch(RemoteException e) {
            }
        }

        @Override
        public int setAitalkRecoMode(int mode) {
            // Like addLexicon, falls back to 0 rather than -1 when the remote call throws.
            int result = 0;
            try {
                result = this.mAitalkRecognizer.setAitalkRecoMode(mode);
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public boolean startTalk(IAitalkListener listener, String talkParam) {
            // False is returned both when the remote refuses to start and when the binder call
            // throws.
            boolean result = false;
            try {
                result = this.mAitalkRecognizer.startTalk(listener, talkParam);
            }
            catch(RemoteException e) {
            }

            return result;
        }

        @Override
        public void stopTalk() {
            try {
                this.mAitalkRecognizer.stopTalk();
            }
            catch(RemoteException e) {
            }
        }
    }
}
