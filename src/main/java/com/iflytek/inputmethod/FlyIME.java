/*
 * Runs the input method service and hands each platform callback to an ImeProxy, which arrives
 * through onServiceConnected after the bindService call in onCreate. The proxy may connect after
 * some callbacks have already fired. Each callback therefore records what happened in a boolean
 * flag, and onServiceConnected replays those steps to the new proxy in lifecycle order. Every
 * forward is guarded by a null check, so before connection and after onDestroy only the base
 * service runs. A failed connection sets proxyError, and the next onStartInputView then throttles
 * through checkRestartLimit and rebinds. hideWindow may post message 1 to the ImeHandler instead
 * of hiding, while invokeHide runs the actual hide.
 */
package com.iflytek.inputmethod;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.FlyImeInputMethodImpl;
import app.ImeHandler;
import app.StorageSpaceException;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekInputMethodService;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.datacollect.apm.ApmHelper;
import com.iflytek.inputmethod.depend.datacollect.bundleupdate.InputMethodLogger;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.wizard.SpaceLowActivity;

/**
 * Host input method service that forwards its lifecycle callbacks to the ImeProxy bound from a bundle.
 */
public class FlyIME extends FlytekInputMethodService implements BundleServiceListener
{
    /**
     * Set only in onServiceConnected and cleared in onDestroy; while null, every callback falls
     * back to the base service alone.
     */
    private ImeProxy imeProxy;

    /**
     * Created in onCreate; hideWindow posts message 1 here, and onDestroy clears all pending
     * messages.
     */
    private ImeHandler handler;

    /**
     * Set by onDestroy so that a connection arriving afterwards is not attached; the static
     * isDestroyed exposes it.
     */
    private boolean destroyed;
    /**
     * Lifecycle flags: each is set true by its callback and stays true until onDestroy, except
     * inputUnbound, which onBindInput clears. onServiceConnected reads them to replay missed
     * callbacks to a late proxy.
     */
    private boolean inputViewCreated;
    private boolean candidatesViewCreated;
    private boolean inputStarted;
    private boolean inputFinished;
    private boolean inputViewStarted;
    private boolean inputViewFinished;
    private boolean windowHidden;
    private boolean inputUnbound;

    /**
     * Kept so that a proxy connecting after a configuration change still receives the latest
     * Configuration.
     */
    private boolean configurationChanged;
    private Configuration configuration;

    /**
     * Throttling state for checkRestartLimit; lastRestartTime starts at 0, so the first check
     * always passes the one-minute gate.
     */
    private int restartCount;
    private long lastRestartTime;
    /**
     * True when the last onServiceConnected reported a nonzero reason; while no proxy is attached,
     * it makes onStartInputView retry the binding.
     */
    private boolean proxyError;

    /**
     * Reused across cursor updates to hold the editor's untranslated transform, from which the
     * marker bottom is computed.
     */
    private Matrix anchorMatrix = new Matrix();

    /**
     * Lazily allocated 3x3 value buffer shared by both getValues calls in updateInsertionPosition.
     */
    private float[] matrixValues;
    
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The service's base context becomes whatever FIGI.createHostContext returns, so later
        // context lookups delegate to it.
        super.attachBaseContext(FIGI.createHostContext(newBase));
    }

    @Override
    public void onCreate()
    {
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnCreate_Start" , System.nanoTime(), null);
        }

        ApmHelper.startMethodTrace("android.inputmethodservice.InputMethodService#onCreate");
        super.onCreate();
        ApmHelper.endMethodTrace();

        // Flags start false so the replay in onServiceConnected reflects only callbacks seen since
        // this creation.
        destroyed = false;
        inputViewCreated = false;
        candidatesViewCreated = false;
        inputStarted = false;
        inputFinished = false;
        inputViewStarted = false;
        inputViewFinished = false;
        windowHidden = false;
        inputUnbound = false;
        configurationChanged = false;
        // Default value; it is forwarded to a late proxy only after onConfigurationChanged sets
        // configurationChanged.
        configuration = getResources().getConfiguration();

        if (Logging.isDebugLogging())
        {
            Logging.d("FlyIME", "onCreate : " + System.currentTimeMillis());
        }
        
        InputMethodLogger.onInputMethodCreate();
        
        // The proxy is delivered later through onServiceConnected on this listener; until then,
        // callbacks only update the flags.
        getBundleContext().bindService(ImeProxy.class.getName(), this);
        
        handler = new ImeHandler(this);

        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnCreate_End" , System.nanoTime(), null);
        }
    }
    
    @Override
    public View onCreateInputView()
    {
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnCreateView_Start" , System.nanoTime(), null);
        }
        
        // Recorded before the null check so that a late proxy still builds the view, which
        // onServiceConnected installs with setInputView.
        inputViewCreated = true;

        View inputView = null;
        
        if (imeProxy != null)
        {
            // A null result leaves the platform without an input view until the proxy connects and
            // supplies one.
            inputView = imeProxy.onCreateInputView();
        }
        
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnCreateView_End" , System.nanoTime(), null);
        }
        
        return inputView;
    }

    @Override
    public View onCreateCandidatesView()
    {
        // Recorded so that a late proxy's candidates view is installed through setCandidatesView.
        candidatesViewCreated = true;
        
        View candidatesView = null;
        
        if (imeProxy != null)
        {
            candidatesView = imeProxy.onCreateCandidatesView();
        }
        
        return candidatesView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("FlyIME", "onStartInput");
        }

        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnStartInput_Start" , System.nanoTime(), null);
        }
        
        super.onStartInput(attribute, restarting);   
        
        // Replayed to a late proxy as onStartInput with restarting set to false.
        inputStarted = true;
        
        if (imeProxy != null)
        {
            imeProxy.onStartInput(attribute, restarting);
        }
        
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnStartInput_End" , System.nanoTime(), null);
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting)
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("FlyIME", "onStartInputView");
        }
        
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnStartView_Start" , System.nanoTime(), null);
        }
        
        super.onStartInputView(attribute, restarting);
        
        inputViewStarted = true;
        
        if (imeProxy != null)
        {
            imeProxy.onStartInputView(attribute, restarting);
        }
        else if (proxyError)
        {
            // No proxy and the last connection failed: throttle through checkRestartLimit, then
            // unbind and bind again to request a fresh proxy. If checkRestartLimit throws
            // StorageSpaceException, the rebind is skipped.
            checkRestartLimit();

            getBundleContext().unBindService(this);
            getBundleContext().bindService(ImeProxy.class.getName(), this);
        }
        
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "IME_OnStartView_End" , System.nanoTime(), null);
        }
    }
    
    @Override
    public void onFinishInputView(boolean finishingInput)
    {
        super.onFinishInputView(finishingInput);
        
        // Replayed to a late proxy as onFinishInputView(true).
        inputViewFinished = true;
        
        if (imeProxy != null)
        {
            imeProxy.onFinishInputView(finishingInput);
        }
    }
    
    @Override
    public void onFinishInput()
    {
        if (Logging.isDebugLogging())
        {
            Logging.d("FlyIME", "onFinishInput");
        }
        
        super.onFinishInput();
        
        inputFinished = true;
        
        if (imeProxy != null)
        {
            imeProxy.onFinishInput();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Stored before forwarding so that a proxy connecting later also receives it; the proxy
        // sees the change before super runs.
        this.configuration = configuration;
        configurationChanged = true;
        
        if (imeProxy != null)
        {
            imeProxy.onConfigurationChanged(configuration);
        }
        
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onEvaluateFullscreenMode()
    {
        // The proxy receives the platform's decision and may override it; with no proxy, the
        // platform value stands.
        boolean fullscreen = super.onEvaluateFullscreenMode();
        if (imeProxy != null)
        {
            fullscreen = imeProxy.onEvaluateFullscreenMode(fullscreen);
        }
        return fullscreen;
    }

    @Override
    public boolean onEvaluateInputViewShown()
    {
        try {
            // The base result is discarded and any SecurityException from it is ignored, so the
            // input view is always reported as shown.
            super.onEvaluateInputViewShown();
        } catch (SecurityException e) {
        }
        
        return true;
    }
    
    @Override
    public void onBindInput()
    {
        super.onBindInput();
        
        // A new binding clears the unbound state so that a late proxy is not told about an earlier
        // unbind.
        inputUnbound = false;
    }
    
    @Override
    public void onUnbindInput()
    {
        super.onUnbindInput();
        
        inputUnbound = true;
        
        if (imeProxy != null)
        {
            imeProxy.onUnbindInput();
        }
    }
    
    @Override
    public void onComputeInsets(Insets insets)
    {
        super.onComputeInsets(insets);

        // Outside fullscreen, the content insets follow the visible top, so the application treats
        // the visible keyboard top as the edge of its content area.
        if (!isFullscreenMode())
        {
            insets.contentTopInsets = insets.visibleTopInsets;
        }
    }
    
    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface()
    {
        return new FlyImeInputMethodImpl(this, null);
    }
    
    @Override
    public void hideWindow()
    {
        // When the proxy asks to intercept hiding, any pending message 1 is dropped before posting
        // so that at most one is queued, and the window is not hidden here. Otherwise it is hidden
        // immediately.
        if (imeProxy != null && imeProxy.onHidingWindow())
        {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
        else
        {
            hideWindowInternal();
        }
    }

    private void hideWindowInternal()
    {
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "Ime_Hide_Start" , System.nanoTime(), null);
        }

        try
        {
            // Any Throwable from the base hide is ignored so that windowHidden and the proxy
            // notification below still happen.
            super.hideWindow();
        }
        catch (Throwable t)
        {
        }
        
        windowHidden = true;
        
        if (imeProxy != null)
        {
            imeProxy.onWindowHidden();
        }
        
        if (Logging.isDebugLogging())
        {
            RebuildLog.d("FlyIME", "Ime_Hide_End" , System.nanoTime(), null);
        }
    }
    
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd, int candidatesStart,
            int candidatesEnd)
    {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
        
        if (imeProxy != null)
        {
            imeProxy.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd);
        }        
    }
    
    @Override
    public void onUpdateCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo)
    {
        super.onUpdateCursorAnchorInfo(cursorAnchorInfo);
        
        updateInsertionPosition(cursorAnchorInfo);
    }
    
    /**
     * Maps the insertion marker from the editor's local coordinates to screen coordinates with the
     * CursorAnchorInfo matrix, then sends x, top y and bottom y to the proxy. After preTranslate,
     * the translation entries equal the matrix applied to the marker point, so only MTRANS_X and
     * MTRANS_Y are read.
     */
    private void updateInsertionPosition(CursorAnchorInfo cursorAnchorInfo)
    {
        // CursorAnchorInfo exists only from API 21, so older devices skip this work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Matrix matrix = cursorAnchorInfo.getMatrix();
            // Copied before matrix is modified, so anchorMatrix keeps the untranslated transform
            // for the bottom point.
            anchorMatrix.set(matrix);
            
            matrix.preTranslate(cursorAnchorInfo.getInsertionMarkerHorizontal(),
                    cursorAnchorInfo.getInsertionMarkerTop());
            
            if (matrixValues == null)
            {
                matrixValues = new float[9];
            }
            
            matrix.getValues(matrixValues);
            
            // Example: with a pure translation of (0, 100) and a marker at x 20, top 30 and bottom
            // 50, px is 20, py is 130 and pb below is 150.
            float px = matrixValues[Matrix.MTRANS_X];
            float py = matrixValues[Matrix.MTRANS_Y];
            
            anchorMatrix.preTranslate(cursorAnchorInfo.getInsertionMarkerHorizontal(),
                    cursorAnchorInfo.getInsertionMarkerBottom());
            
            // Overwrites the shared buffer, which is safe because px and py have already been
            // read.
            anchorMatrix.getValues(matrixValues);
            
            float pb = matrixValues[Matrix.MTRANS_Y];
            
            if (imeProxy != null)
            {
                imeProxy.onUpdateCursorAnchorInfo(px, py, pb);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Volume keys are taken only while the input view is shown; if the adjust helper returns
        // false, the key goes to the base handler.
        if (isInputViewShown())
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
            {
                boolean lowered = VolumeAdjustUtil.lowerVoice(getApplicationContext());
                return lowered ?  true : super.onKeyDown(keyCode, event);
            }
            
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
            {
                boolean raised = VolumeAdjustUtil.raiseVoice(getApplicationContext());
                return raised ?  true : super.onKeyDown(keyCode, event);
            }
        }
        
        if (imeProxy != null)
        {
            // The proxy gets the first chance at each key, and unhandled keys fall through to the
            // base service.
            return imeProxy.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (imeProxy != null)
        {
            return imeProxy.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onDestroy()
    {
        // Super runs first; the flags are then reset and destroyed is set, so a proxy connecting
        // afterwards is ignored.
        super.onDestroy();

        if (Logging.isDebugLogging())
        {
            Logging.d("FlyIME", "onDestroy");
        }
        
        destroyed = true;
        inputViewCreated = false;
        candidatesViewCreated = false;
        inputStarted = false;
        inputFinished = false;
        inputViewStarted = false;
        inputViewFinished = false;
        windowHidden = false;
        inputUnbound = false;
        configurationChanged = false;
        
        if (imeProxy != null)
        {
            imeProxy.onDestroy();
        }
        
        // Unbinding and nulling the proxy stop further forwarding; removing all handler messages
        // drops any deferred hide posted by hideWindow.
        getBundleContext().unBindService(this);
        
        imeProxy = null;
        handler.removeCallbacksAndMessages(null);
    }
    
    // Shows the low-space screen at most once a minute and throws after repeated attempts.
    private void checkRestartLimit()
    {
        // Calls within a minute of the last shown screen neither count nor show anything. Example:
        // the first three counted calls show SpaceLowActivity; a fourth, more than a minute after
        // the third, resets the count to 0 and throws StorageSpaceException.
        if (System.currentTimeMillis() - lastRestartTime < 60L * 1000L)
        {
            return;
        }

        restartCount ++;
        
        if (restartCount > 3)
        {
            restartCount = 0;
            throw new StorageSpaceException("FlyIME");
        }
        else
        {
            lastRestartTime = System.currentTimeMillis();

            Intent splashIntent = new Intent(this, SpaceLowActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This goes through the startActivity override below, which launches from the
            // application context.
            startActivity(splashIntent);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int reason)
    {
        
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason)
    {
        // Any nonzero reason marks the binding as failed; onStartInputView then retries while
        // imeProxy stays null.
        if (reason != 0)
        {
            proxyError = true;
        }
        else
        {
            proxyError = false;
        }
        
        // Because && short-circuits, the assignment happens only when not destroyed; a null
        // service leaves imeProxy null and skips the replay.
        if (!destroyed && (imeProxy = (ImeProxy) service) != null)
        {
            InputMethodLogger.onBundleMainConnected();
            
            // The replay starts with onCreate and any saved configuration, then rebuilds the views
            // the platform has already asked for.
            imeProxy.onCreate(this);
            
            if (configurationChanged)
            {
                imeProxy.onConfigurationChanged(configuration);
            }
            
            if (inputViewCreated)
            {
                View inputView = imeProxy.onCreateInputView();
                if (inputView != null)
                {
                    setInputView(inputView);
                }
            }
            
            if (candidatesViewCreated)
            {
                View candidatesView = imeProxy.onCreateCandidatesView();
                if (candidatesView != null)
                {
                    setCandidatesView(candidatesView);
                }
            }
            
            InputConnection inputConnection = getCurrentInputConnection();
            EditorInfo editorInfo = getCurrentInputEditorInfo();
            
            // Input callbacks are replayed only while an input connection and editor are current,
            // in lifecycle order: start input, start view, finish view, finish input, hide, then
            // unbind.
            if (inputConnection != null && editorInfo != null)
            {
                if (inputStarted)
                {
                    imeProxy.onStartInput(editorInfo, false);
                }
                
                if (inputViewStarted)
                {
                    imeProxy.onStartInputView(editorInfo, false);
                }
                
                if (Logging.isDebugLogging())
                {
                    Logging.d("FlyIME", "onStartInputView end : " + System.currentTimeMillis());
                }
                
                if (inputViewFinished)
                {
                    imeProxy.onFinishInputView(true);
                }
                
                if (inputFinished)
                {
                    imeProxy.onFinishInput();
                }
                
                if (windowHidden)
                {
                    imeProxy.onWindowHidden();
                }
                
                if (inputUnbound)
                {
                    imeProxy.onUnbindInput();
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // every launch from this service goes through the application context with that flag
        // added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Static accessors let outside code read the destroyed state and run the real hide through
     * hideWindowInternal.
     */
    public static boolean isDestroyed(FlyIME ime)
    {
        return ime.destroyed;
    }

    public static void invokeHide(FlyIME ime)
    {
        ime.hideWindowInternal();
    }
}
