/*
 * Stands in for the assist-process service. It binds through a BundleContext, keeps the connected
 * AssistProcessService and forwards every interface call to it; while no service is held, calls
 * return null or false or do nothing. One client listener is registered with connect, which either
 * reports an already held service at once or starts a bind. onServiceConnected and
 * onServiceDisconnected then update the held service and pass each event on to that listener. Six
 * of the forwarding methods also call rebindIfNeeded when no service is held, so a lost connection
 * is bound again on the next such call from the main thread.
 */
package app;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;

import java.util.List;

/**
 * Proxy of Assist Service.
 */
public class AssistServiceProxy implements BundleServiceListener, AssistProcessService
{

    /**
     * Used for bindService and unBindService; it is assigned only in the constructor.
     */
    private BundleContext context;
    /**
     * The single client told of connect and disconnect events. A later connect replaces it,
     * disconnect clears it, and rebindIfNeeded rebinds only while it is non-null.
     */
    private BundleServiceListener listener;
    /**
     * Set by onServiceConnected. It is null before the first connection and after either
     * disconnect path, and every forwarding method tests it before use.
     */
    private AssistProcessService assistService;

    public AssistServiceProxy(BundleContext context)
    {
        this.context = context;
    }

    /**
     * Add client bundleServiceListener.
     *
     * @param listener client listener
     */
    public void connect(BundleServiceListener listener)
    {
        // A null listener is ignored entirely: no bind starts and any earlier listener stays
        // registered.
        if (listener != null)
        {
            this.listener = listener;
            if (assistService != null)
            {
                // When a service is already held, the new listener is told at once, with flags 0,
                // instead of binding again.
                this.listener.onServiceConnected(AssistProcessService.class.getName(),
                        assistService, 0);
            } else
            {
                // This proxy, not the client, is passed as the bind listener. The connection
                // therefore lands first in onServiceConnected, which stores the service and then
                // forwards it.
                context.bindService(AssistProcessService.class.getName(), this);
            }
        }
    }

    /**
     * Remove client bundleServiceListener.
     *
     * @param listener client listener
     */
    public void disconnect(BundleServiceListener listener)
    {
        // The listener is cleared before unbinding, so a disconnect callback arriving afterwards
        // is not forwarded to the client.
        this.listener = null;
        context.unBindService(this);
        // The service is also dropped locally, so forwarding methods return defaults at once.
        // rebindIfNeeded now does nothing because no listener remains.
        assistService = null;
    }

    @Override
    public IOperationManager getOperationManager()
    {
        // Stays null while unbound. The else branch only starts a rebind and still returns null,
        // so callers get the object on a later call, once onServiceConnected has run.
        IOperationManager operationManager = null;
        if (assistService != null)
        {
            operationManager = assistService.getOperationManager();
        } else
        {
            rebindIfNeeded();
        }
        return operationManager;
    }

    @Override
    public IRemoteDownloadManager getDownloadHelper()
    {
        IRemoteDownloadManager downloadManager = null;
        if (assistService != null)
        {
            downloadManager = assistService.getDownloadHelper();
        } else
        {
            rebindIfNeeded();
        }
        return downloadManager;
    }

    @Override
    public NoticeManager getNoticeManager()
    {
        NoticeManager noticeManager = null;
        if (assistService != null)
        {
            noticeManager = assistService.getNoticeManager();
        } else
        {
            rebindIfNeeded();
        }
        return noticeManager;
    }

    @Override
    public BundleUpdateManager getBundleUpdateManager()
    {
        // Unlike getOperationManager, an unbound state here returns null without attempting a
        // rebind. The same holds for every forwarding method without an else branch that calls
        // rebindIfNeeded.
        if (assistService != null)
        {
            return assistService.getBundleUpdateManager();
        } else
        {
            return null;
        }
    }

    @Override
    public IAssistSettings getSettings()
    {
        if (assistService != null)
        {
            return assistService.getSettings();
        }
        return null;
    }

    @Override
    public List<ServerHostInfo> getIpLists()
    {
        if (assistService != null)
        {
            return assistService.getIpLists();
        }
        return null;
    }

    @Override
    public void setAssistCallBack(AssistCallback assistCallBack)
    {
        // Without a service the callback is not registered, and nothing keeps it for a later
        // connection.
        if (assistService != null)
        {
            assistService.setAssistCallBack(assistCallBack);
        }
    }

    @Override
    public void startInput(EditorInfo editorInfo)
    {
        if (assistService != null)
        {
            assistService.startInput(editorInfo);
        }
    }

    @Override
    public void startInputView(EditorInfo editorInfo)
    {
        if (assistService != null)
        {
            assistService.startInputView(editorInfo);
        }
    }

    @Override
    public void finishInputView()
    {
        if (assistService != null)
        {
            assistService.finishInputView();
        }
    }

    @Override
    public void setImeInstallListener(ImeInstallListener listener)
    {
        if (assistService != null)
        {
            assistService.setImeInstallListener(listener);
        } else
        {
            // While unbound, the listener is not stored and rebinding does not register it. It
            // takes effect only if it is set again after onServiceConnected.
            rebindIfNeeded();
        }
    }

    @Override
    public AppconfigAidl getAppConfig()
    {
        AppconfigAidl appInterface = null;
        if (assistService != null)
        {
            appInterface = assistService.getAppConfig();
        } else
        {
            rebindIfNeeded();
        }
        return appInterface;
    }

    @Override
    public InputLogger getInputLog()
    {
        if (assistService != null)
        {
            return assistService.getInputLog();
        } else
        {
            return null;
        }
    }

    @Override
    public BizLogger getLogger()
    {
        if (assistService != null)
        {
            return assistService.getLogger();
        } else
        {
            return null;
        }
    }

    @Override
    public NewUserLogger getNewUserLogger()
    {
        if (assistService != null)
        {
            return assistService.getNewUserLogger();
        } else
        {
            return null;
        }
    }

    @Override
    public ChatMsgLogger getChatMsgLogger()
    {
        if (assistService != null)
        {
            return assistService.getChatMsgLogger();
        } else
        {
            return null;
        }
    }

    @Override
    public IRemoteLogServiceBinder getRemoteLogService()
    {
        if (assistService != null)
        {
            return assistService.getRemoteLogService();
        } else
        {
            return null;
        }
    }

    @Override
    public boolean getClientConfig(GetConfigCallBack callback, String platform,
                                   boolean isLegacy)
    {
        // Defaults to false, so false is returned both when the service returns false and when no
        // service is held.
        boolean result = false;
        if (assistService != null)
        {
            result = assistService.getClientConfig(callback, platform, isLegacy);
        } else
        {
            rebindIfNeeded();
        }
        return result;
    }

    @Override
    public void removeClientConfig(GetConfigCallBack callback)
    {
        if (assistService != null)
        {
            assistService.removeClientConfig(callback);
        }
    }

    @Override
    public MonitorLogger getMonitorLogger()
    {
        if (assistService != null)
        {
            return assistService.getMonitorLogger();
        } else
        {
            return null;
        }
    }

    @Override
    public boolean isBlcBackground()
    {
        // Callers cannot tell this default apart from a service that reports false.
        if (assistService != null)
        {
            return assistService.isBlcBackground();
        } else
        {
            return false;
        }
    }

    @Override
    public void setBlcBackground(boolean isBlcBack)
    {
        if (assistService != null)
        {
            assistService.setBlcBackground(isBlcBack);
        }
    }

    @Override
    public void setDebugLogging(boolean isSet)
    {
        if (assistService != null)
        {
            assistService.setDebugLogging(isSet);
        }
    }

    @Override
    public boolean isOemNotShowPromptDialog()
    {
        if (assistService != null)
        {
            return assistService.isOemNotShowPromptDialog();
        } else
        {
            return false;
        }
    }

    @Override
    public void onServiceConnected(String bundleName, Object service, int flags)
    {
        // The cast expects the bind to deliver an AssistProcessService; any other type throws
        // ClassCastException. A null service is stored as null and is not forwarded.
        assistService = (AssistProcessService) service;
        if (listener != null && assistService != null)
        {
            listener.onServiceConnected(bundleName, service, flags);
        }
    }

    @Override
    public void onServiceDisconnected(String bundleName, int flags)
    {
        // The event is forwarded only when a service was actually held, so a disconnect with no
        // prior connect, or one after disconnect(), reaches no one.
        if (listener != null && assistService != null)
        {
            listener.onServiceDisconnected(bundleName, flags);
        }
        // The field is cleared after forwarding, so calls the listener makes on this proxy during
        // its callback still reach the old service.
        assistService = null;
    }

    /**
     * Binds again on the main thread when the service is gone but a client is still registered.
     */
    private void rebindIfNeeded()
    {
        // Looper.myLooper() is null on a thread without a looper and differs from the main looper
        // on other looper threads. The bind therefore restarts only from main-thread calls;
        // elsewhere the caller just gets the default value.
        if (assistService == null && listener != null
                && Looper.getMainLooper() == Looper.myLooper())
        {
            // With assistService null, connect goes straight to bindService. The same listener
            // stays registered and is told of the new service through onServiceConnected.
            connect(listener);
        }
    }
}
