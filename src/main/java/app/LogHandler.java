package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.sdk.thread.handler.AsyncHandler;

/**
 * Handles control codes 4, 8, 9, 10, 14, 21 and 23 from ImeLoggerImpl. Code 8 carries a wrapped
 * input event whose own what value is read only by the dispatcher and dispatchInputEvent.
 */
final public class LogHandler extends AsyncHandler {

    private BundleContext bundleContext;
    private Context appContext;
    private IAppConfig config;
    private RequestFactory dataSource;
    private DataProvider dataProvider;
    LogWorker worker;
    private LogDispatcher dispatcher;

    IContactManager contactManager;
    BundleServiceListener serviceListener = new ContactServiceListener(this);

    public LogHandler(BundleContext bundleContext, IAppConfig config,
                      RequestFactory dataSource, DataProvider dataProvider) {
        super("log");

        this.bundleContext = bundleContext;
        this.appContext = bundleContext.getApplicationContext();
        this.config = config;
        this.dataSource = dataSource;
        this.dataProvider = dataProvider;
        // Created here and again in init. Cases 8, 9 and 10 null-check it because release clears
        // it.
        this.dispatcher = new LogDispatcher();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                init();
                break;
            case 5:
                release();
                break;
            case 8: {
                // wrapped input event posted by the logger
                Message orginal = (Message) msg.obj;
                if (dispatcher != null) {
                    dispatcher.dispatch(orginal);
                }
                dispatchInputEvent(orginal);
                // Recycled only after both consumers have run, so neither may keep the inner
                // message.
                orginal.recycle();
                break;
            }

            case 9: {
                if (dispatcher != null) {
                    dispatcher.updateCallback(config,
                            (InputLogCallback) msg.obj);
                }
                // The worker stays null until init runs, so every worker call is guarded.
                if (worker != null) {
                    worker.setLogCallback((InputLogCallback) msg.obj);
                }
                break;
            }
            case 10: {
                if (dispatcher != null) {
                    dispatcher.updateCallback(null, null);
                }
                if (worker != null) {
                    worker.reset();
                }
                break;
            }

            case 14: {
                if (worker != null) {
                    worker.checkUpdateConfig();
                }
                break;
            }

            case 21:{
                onSwitchInput();
                break;
            }

            case 23: {
                if (worker != null) {
                    worker.handleDataControl((String) msg.obj);
                }
                break;
            }
        }
    }

    private void onSwitchInput() {
        if (worker != null) {
            worker.switchInput();
        }
    }

    private void release() {
        appContext = null;
        config = null;
        dispatcher = null;
    }

    private void init() {
        dispatcher = new LogDispatcher();

        LogConfig.setChannelId(config.getChannelId());
        LogConfig.setVersion(config.getVersion());
        // This must run before any LogUploadState getter or setter, because the first of those
        // loads settings using appContext.
        LogUploadState.init(appContext);

        worker = new DefaultLogWorker(appContext, config, dataSource,
                dataProvider);

        // Bound after the worker exists, so a connection callback can hand the contact manager
        // straight to it.
        bundleContext.bindService(IContactManager.class.getName(), serviceListener);
    }

    private void dispatchInputEvent(Message msg) {
        switch (msg.what) {
            case 1: {
                if (worker != null) {
                    worker.onEditorChange((String) msg.obj, msg.arg1, msg.arg2);
                }
                break;
            }
            case 7: {
                if (worker != null) {
                    worker.onCursorChange();
                }
                break;
            }
        }
    }
}
