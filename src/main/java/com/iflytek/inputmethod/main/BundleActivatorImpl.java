/*
 * Brings the main bundle up and down. start makes the shared objects and publishes fourteen
 * services under their interface names. stop removes those same fourteen in exactly the reverse
 * order, kills the listener lists and gives back the data service if it was taken. The binders
 * built in start are each handed this activator and reach its fields through the static accessors
 * below, two of which create their object on first call. refreshCustomCand broadcasts custom
 * candidate results over one of those lists.
 */
package com.iflytek.inputmethod.main;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontDataObserver;
import com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.depend.main.services.IBinderEmoji;
import com.iflytek.inputmethod.depend.main.services.IBinderSkin;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;
import com.iflytek.inputmethod.depend.main.services.IMainSettings;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticonService;
import com.iflytek.inputmethod.depend.main.services.IRemoteFont;
import com.iflytek.inputmethod.depend.main.services.IRemoteIme;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.service.data.impl.RemoteEmoticon;
import com.iflytek.inputmethod.depend.main.services.IBinderCustomCand;
import com.iflytek.inputmethod.depend.main.services.IRemoteUserPhraseService;
import com.iflytek.inputmethod.service.data.impl.RemoteUserPhrase;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import app.BusinessHub;
import app.CustomCandBinder;
import app.CustomizedAitalkManager;
import app.EmoticonBinder;
import app.EmojiBinder;
import app.EmojiCallback;
import app.EmojiPictureCallback;
import app.FontBinder;
import app.FontObserver;
import app.ImeManager;
import app.ServiceRegistry;
import app.SettingsHolder;
import app.SkinBinder;
import app.UserPhraseBinder;
import app.SmartDecodeWrapper;
import app.SmartResProvider;

/**
 * The main bundle's start: creates the keyboard (ImeManager) and publishes it as ImeProxy for
 * FlyIME, together with the main process's values (IMainProcess), the input engine the keyboard
 * takes at its start (SmartDecode), the keyboard's life cycle for other components
 * (IRemoteIme), the keyboard's control for other processes (IAppImeBinder) and the phone's
 * contacts (IRemoteContactManager, IContactManager), and the emoticon and emoji stores for other
 * components (IRemoteEmoticonService, IBinderEmoji), and the skin and font services (IBinderSkin,
 * IRemoteFont), and the user's settings for the account backup's restore (IMainSettings). The
 * main process's binders for the settings process reach what they serve through its static
 * accessors: the data service (service 19), the engine, the offline speech manager, and the lists
 * of the listeners they register.
 */
public class BundleActivatorImpl implements BundleActivator {
    /**
     * Set in start from the bundle context; getServiceManager acquires nothing while it is still
     * null.
     */
    private Context context;
    /**
     * Kept from start for the speech service lookup in getAitalkManager, so that accessor needs
     * start to have run first.
     */
    private BundleContext bundleContext;
    private ImeManager imeManager;
    /**
     * Made and published in start before the keyboard's manager is built; stop removes its service
     * but keeps this reference.
     */
    private SmartDecode engine;
    /**
     * Null until getServiceManager acquires service 19; stop releases it and resets this to null,
     * so a later call acquires it again.
     */
    private BusinessHub serviceManager;
    /**
     * Built on the first getAitalkManager call and reused afterwards; stop does not clear it.
     */
    private CustomizedAitalkManager aitalkManager;
    /**
     * start sets neither this nor remoteEmoticon, so each holds null until its setter runs and
     * then whatever the setter was last given.
     */
    private RemoteUserPhrase remoteUserPhrase;
    private RemoteEmoticon remoteEmoticon;
    // The local observers that pass the main process's changes on to the listener lists below.
    private FontObserver fontObserver;
    private EmojiCallback emojiObserver;
    private EmojiPictureCallback emojiPictureObserver;

    // The listeners that the settings process registers through the main process's binders.
    private final RemoteCallbackList<ISkinOperationListener> skinOperationCallbacks =
            new RemoteCallbackList<ISkinOperationListener>();
    private final RemoteCallbackList<ICustomCandFinishListener> customCandCallbacks =
            new RemoteCallbackList<ICustomCandFinishListener>();
    /**
     * Unlike the other lists this one is not final: setEmojiCallbacks can swap it or set it to
     * null, so stop checks it before killing it.
     */
    private RemoteCallbackList<IEmojiOperationListener> emojiCallbacks =
            new RemoteCallbackList<IEmojiOperationListener>();
    private final RemoteCallbackList<IEmojiPictureOperationListener> emojiPictureCallbacks =
            new RemoteCallbackList<IEmojiPictureOperationListener>();
    private final RemoteCallbackList<IFontDataObserver> fontObservers =
            new RemoteCallbackList<IFontDataObserver>();
    private final RemoteCallbackList<IAitalkSetListener> aitalkSetCallbacks =
            new RemoteCallbackList<IAitalkSetListener>();
    /**
     * One instance plays three parts: ImeManager's life cycle, the published IRemoteIme and the
     * life cycle handed to ImeBinderStub, so all three share the same lists of life cycles and
     * listeners.
     */
    private ImeLifeCycleManager lifeCycleManager;
    private MainProcessImpl mainProcess;

    @Override
    public void start(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        // The contact manager and the engine's resource provider get this app context, while
        // ImeManager and the engine wrapper take the bundle context itself.
        context = bundleContext.getBundleAppContext(this);
        mainProcess = new MainProcessImpl();
        // IMainProcess and IMainSettings are published first and, because stop runs in reverse,
        // removed last.
        bundleContext.publishService(IMainProcess.class.getName(), mainProcess);
        bundleContext.publishService(IMainSettings.class.getName(), new SettingsHolder(this));

        // One object is published under both contact interfaces, so both names resolve to the same
        // instance and its single ContactHelper.
        ContactManagerImpl contactManager = new ContactManagerImpl(context);
        bundleContext.publishService(IRemoteContactManager.class.getName(), contactManager);
        bundleContext.publishService(IContactManager.class.getName(), contactManager);

        // The engine is built and published before ImeManager is made in the lines below.
        engine = new SmartDecodeWrapper(bundleContext, new SmartResProvider(context));
        bundleContext.publishService(SmartDecode.class.getName(), engine);

        // The life cycle manager has to exist before setLifeCycle and before the IRemoteIme and
        // IAppImeBinder services that hand it out.
        lifeCycleManager = new ImeLifeCycleManager();
        imeManager = new ImeManager(bundleContext);
        imeManager.setLifeCycle(lifeCycleManager);
        bundleContext.publishService(IRemoteIme.class.getName(), lifeCycleManager);
        bundleContext.publishService(IAppImeBinder.class.getName(), new ImeBinderStub(imeManager, lifeCycleManager));
        bundleContext.publishService(ImeProxy.class.getName(), imeManager);
        // Each binder below gets the activator itself rather than copies of its fields, and reads
        // the fields later through the static accessors.
        bundleContext.publishService(IRemoteEmoticonService.class.getName(), new EmoticonBinder(this));
        bundleContext.publishService(IBinderEmoji.class.getName(), new EmojiBinder(this));
        bundleContext.publishService(IBinderSkin.class.getName(), new SkinBinder(this));
        bundleContext.publishService(IRemoteFont.class.getName(), new FontBinder(this));
        bundleContext.publishService(IRemoteUserPhraseService.class.getName(), new UserPhraseBinder(this));
        bundleContext.publishService(IBinderCustomCand.class.getName(), new CustomCandBinder(this));
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // Removes each of the fourteen services that start published, in exactly the reverse of
        // the publishing order.
        bundleContext.removeService(IBinderCustomCand.class.getName());
        bundleContext.removeService(IRemoteUserPhraseService.class.getName());
        bundleContext.removeService(IRemoteFont.class.getName());
        bundleContext.removeService(IBinderSkin.class.getName());
        bundleContext.removeService(IBinderEmoji.class.getName());
        bundleContext.removeService(IRemoteEmoticonService.class.getName());
        bundleContext.removeService(ImeProxy.class.getName());
        bundleContext.removeService(IAppImeBinder.class.getName());
        bundleContext.removeService(IRemoteIme.class.getName());
        bundleContext.removeService(SmartDecode.class.getName());
        bundleContext.removeService(IContactManager.class.getName());
        bundleContext.removeService(IRemoteContactManager.class.getName());
        bundleContext.removeService(IMainSettings.class.getName());
        bundleContext.removeService(IMainProcess.class.getName());
        imeManager = null;
        // RemoteCallbackList.kill unregisters every listener and disables the list, so any
        // register call on these lists after stop fails.
        skinOperationCallbacks.kill();
        customCandCallbacks.kill();
        if (emojiCallbacks != null) {
            emojiCallbacks.kill();
        }
        emojiPictureCallbacks.kill();
        fontObservers.kill();
        aitalkSetCallbacks.kill();
        // Service 19 is given back only if getServiceManager had acquired it; nulling the field
        // lets a later call acquire it anew.
        if (serviceManager != null) {
            ServiceRegistry.unregisterService(context, 19);
            serviceManager = null;
        }
    }

    /**
     * Every accessor takes the activator as an argument, so callers need the instance the binders
     * were given.
     */
    public static Context getContext(BundleActivatorImpl activator) {
        return activator.context;
    }

    /** The decoding engine the main bundle publishes (SmartDecode). */
    public static SmartDecode getEngine(BundleActivatorImpl activator) {
        return activator.engine;
    }

    /** The main process's data service (service 19), acquired on first use. */
    public static BusinessHub getServiceManager(BundleActivatorImpl activator) {
        // Returns null without trying while context is null, that is before start; otherwise the
        // first call acquires service 19 and later calls reuse it.
        if (activator.serviceManager == null && activator.context != null) {
            activator.serviceManager = (BusinessHub) ServiceRegistry.acquireService(activator.context, 19);
        }
        return activator.serviceManager;
    }

    /** The offline speech (aitalk) manager over the speech service, made on first use. */
    public static CustomizedAitalkManager getAitalkManager(BundleActivatorImpl activator) {
        if (activator.aitalkManager == null) {
            // The speech service is looked up through the bundle context kept by start; whatever
            // comes back is wrapped once and cached, with no new lookup on later calls.
            activator.aitalkManager = new CustomizedAitalkManager(
                    (SpeechDecode) activator.bundleContext.getServiceSync(SpeechDecode.class.getName()));
        }
        return activator.aitalkManager;
    }

    public static RemoteUserPhrase getRemoteUserPhrase(BundleActivatorImpl activator) {
        return activator.remoteUserPhrase;
    }

    public static void setRemoteUserPhrase(BundleActivatorImpl activator, RemoteUserPhrase remoteUserPhrase) {
        activator.remoteUserPhrase = remoteUserPhrase;
    }

    public static RemoteEmoticon getRemoteEmoticon(BundleActivatorImpl activator) {
        return activator.remoteEmoticon;
    }

    public static void setRemoteEmoticon(BundleActivatorImpl activator, RemoteEmoticon remoteEmoticon) {
        activator.remoteEmoticon = remoteEmoticon;
    }

    /**
     * The three local observers are only stored and returned here; start creates none of them, so
     * each stays null until its setter runs.
     */
    public static FontObserver getFontObserver(BundleActivatorImpl activator) {
        return activator.fontObserver;
    }

    public static void setFontObserver(BundleActivatorImpl activator, FontObserver observer) {
        activator.fontObserver = observer;
    }

    public static EmojiCallback getEmojiObserver(BundleActivatorImpl activator) {
        return activator.emojiObserver;
    }

    public static void setEmojiObserver(BundleActivatorImpl activator, EmojiCallback observer) {
        activator.emojiObserver = observer;
    }

    public static EmojiPictureCallback getEmojiPictureObserver(BundleActivatorImpl activator) {
        return activator.emojiPictureObserver;
    }

    public static void setEmojiPictureObserver(BundleActivatorImpl activator, EmojiPictureCallback observer) {
        activator.emojiPictureObserver = observer;
    }

    /**
     * These getters return the live lists, not copies, so binders register on and broadcast over
     * the very lists that stop kills.
     */
    public static RemoteCallbackList<ISkinOperationListener> getSkinOperationCallbacks(BundleActivatorImpl activator) {
        return activator.skinOperationCallbacks;
    }

    public static RemoteCallbackList<ICustomCandFinishListener> getCustomCandCallbacks(BundleActivatorImpl activator) {
        return activator.customCandCallbacks;
    }

    public static RemoteCallbackList<IEmojiOperationListener> getEmojiCallbacks(BundleActivatorImpl activator) {
        return activator.emojiCallbacks;
    }

    public static void setEmojiCallbacks(BundleActivatorImpl activator,
                                         RemoteCallbackList<IEmojiOperationListener> callbacks) {
        activator.emojiCallbacks = callbacks;
    }

    public static RemoteCallbackList<IEmojiPictureOperationListener> getEmojiPictureCallbacks(
            BundleActivatorImpl activator) {
        return activator.emojiPictureCallbacks;
    }

    public static RemoteCallbackList<IFontDataObserver> getFontObservers(BundleActivatorImpl activator) {
        return activator.fontObservers;
    }

    public static RemoteCallbackList<IAitalkSetListener> getAitalkSetCallbacks(BundleActivatorImpl activator) {
        return activator.aitalkSetCallbacks;
    }

    /**
     * Tells the registered custom candidate listeners that the custom candidates were loaded
     * (loaded true) or updated.
     */
    public static void refreshCustomCand(BundleActivatorImpl activator, CustomCandData data, boolean loaded) {
        // beginBroadcast returns how many listeners were registered at that moment, and
        // getBroadcastItem indexes that snapshot, so a listener added during the loop waits for
        // the next broadcast.
        RemoteCallbackList<ICustomCandFinishListener> callbacks = activator.customCandCallbacks;
        int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    if (loaded) {
                        callbacks.getBroadcastItem(i).onLoadFinish(data);
                    } else {
                        callbacks.getBroadcastItem(i).onUpdateFinish(data);
                    }
                } catch (RemoteException e) {
                    // The listener's process died; RemoteCallbackList drops it.
                }
            }
        } finally {
            // finishBroadcast in finally keeps the list usable, because a RemoteCallbackList left
            // mid-broadcast makes the next beginBroadcast throw IllegalStateException.
            callbacks.finishBroadcast();
        }
    }
}
