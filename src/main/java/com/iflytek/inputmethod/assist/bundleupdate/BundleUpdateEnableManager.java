/*
 * Holds the state that decides when bundle updates run. That state is an active flag toggled from
 * outside, the package of the editor currently taking input, and the home launcher's package. It
 * listens for screen on and off broadcasts and reacts by posting a delayed message 2 to its
 * BundleUpdateHandler. executeUpdate queues a BundleUpdateTask on the serial "bundleUpdate"
 * executor. The handler and task receive this manager and read or write its private state through
 * the static accessors.
 */
package com.iflytek.inputmethod.assist.bundleupdate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.EditorInfo;

import app.BundleUpdateHandler;
import app.BundleUpdateTask;

import com.iflytek.sdk.thread.AsyncExecutor;
import android.content.BroadcastReceiver;
import com.iflytek.common.util.log.Logging;

public class BundleUpdateEnableManager
{

    private Context context;
    private boolean receiverRegistered;
    /**
     * Volatile so that a value written by activate or deactivate is seen by whatever thread later
     * reads it through isActive.
     */
    private volatile boolean active;
    /**
     * Starts null and is filled only through setHomePackage. A value resolved by
     * resolveHomePackage is an empty string when no specific launcher is found.
     */
    private String homePackage;
    /**
     * Volatile because onStartInput writes it while readers may be on the executor thread.
     */
    private volatile String currentPackage;
    private IntentFilter screenFilter;
    private ScreenReceiver screenReceiver;
    /**
     * Package-private so that ScreenReceiver can post messages to it directly.
     */
    BundleUpdateHandler handler;

    // Accessors used by the update handler and task
    public static Context getContext(BundleUpdateEnableManager manager)
    {
        return manager.context;
    }

    public static String resolveHomePackage(BundleUpdateEnableManager manager, Context context)
    {
        return manager.resolveHomePackage(context);
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setHomePackage(BundleUpdateEnableManager manager, String homePackage)
    {
        manager.homePackage = homePackage;
        return homePackage;
    }

    public static boolean isActive(BundleUpdateEnableManager manager)
    {
        return manager.active;
    }

    public static String getCurrentPackage(BundleUpdateEnableManager manager)
    {
        return manager.currentPackage;
    }

    public static String getHomePackage(BundleUpdateEnableManager manager)
    {
        return manager.homePackage;
    }

    public static void executeUpdate(BundleUpdateEnableManager manager)
    {
        manager.executeUpdate();
    }

    /**
     * The manager starts inactive. The handler is created here, so it exists before any screen
     * broadcast can arrive.
     */
    public BundleUpdateEnableManager(Context context)
    {
        active = false;
        this.context = context;
        handler = new BundleUpdateHandler(this);
    }

    public void onStartInput(EditorInfo editorinfo)
    {
        currentPackage = editorinfo.packageName;
    }

    public void activate()
    {
        active = true;
    }

    public void deactivate()
    {
        active = false;
    }

    /**
     * Uses the same "bundleUpdate" queue name as the download listener's task, so the two kinds of
     * work are submitted to one serial queue.
     */
    private void executeUpdate()
    {
        AsyncExecutor.executeSerial(new BundleUpdateTask(this), "bundleUpdate");
    }

    /**
     * Can be called repeatedly: once registered it returns early. The receiver and filter are
     * built only once and are reused after an unregister. If registration throws, the flag stays
     * false and a later call tries again.
     */
    public void registerScreenReceiver()
    {
        try
        {
            if(receiverRegistered)
                return;
            if(screenReceiver == null)
            {
                screenReceiver = new ScreenReceiver(this);
                screenFilter = new IntentFilter();
                screenFilter.addAction("android.intent.action.SCREEN_OFF");
                screenFilter.addAction("android.intent.action.SCREEN_ON");
            }
            context.registerReceiver(screenReceiver, screenFilter);
            receiverRegistered = true;
        }
        catch(Exception e) { }
    }

    /**
     * The flag is cleared only after a successful unregister. A failure leaves it true, so
     * registerScreenReceiver will not register a second time.
     */
    public void unregisterScreenReceiver()
    {
        try
        {
            if(receiverRegistered)
            {
                context.unregisterReceiver(screenReceiver);
                receiverRegistered = false;
            }
        }
        catch(Exception exception) { }
    }

    /**
     * Resolves the default activity for the MAIN/HOME intent and returns its package. The result
     * is an empty string on failure, when nothing resolves, or when it resolves to the framework's
     * own "android" package. That last case happens when no single launcher is chosen as default
     * and the system chooser would answer.
     */
    private String resolveHomePackage(Context context)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveinfo = null;
        try
        {
            resolveinfo = context.getPackageManager().resolveActivity(intent, 0);
        }
        catch(Exception e) { }
        if(resolveinfo == null || resolveinfo.activityInfo == null)
            return "";
        String s = resolveinfo.activityInfo.packageName;
        if(s.equals("android"))
            return "";
        else
            return s;
    }

    public static class ScreenReceiver extends BroadcastReceiver
    {

        final BundleUpdateEnableManager manager;

        public ScreenReceiver(BundleUpdateEnableManager manager)
        {
            super();
            this.manager = manager;
        }

        public void onReceive(Context context, Intent intent)
        {
            String s = intent.getAction();
            if(Logging.isDebugLogging())
                Logging.d("BundleUpdateEnableManager", "onReceive action = " + s);
            // Both actions do the same thing: they drop any pending message 2 and post a new one
            // 5000 ms later. Rapid toggles therefore collapse into one message. For example,
            // screen off at 0 s and on at 3 s give a single message at 8 s.
            if("android.intent.action.SCREEN_OFF".equals(s))
            {
                manager.handler.removeMessages(2);
                manager.handler.sendEmptyMessageDelayed(2, 5000L);
            }
            if("android.intent.action.SCREEN_ON".equals(s))
            {
                manager.handler.removeMessages(2);
                manager.handler.sendEmptyMessageDelayed(2, 5000L);
            }
        }
    }
}
