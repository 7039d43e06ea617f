/*
 * Serves as the one Binder object the assist process hands out: each getter returns a fixed
 * sub-stub, and each sub-stub turns incoming remote calls into direct calls on an implementation
 * living in this process. The constructor wires every implementation into its stub, and the stubs
 * keep those references in plain fields that they dereference without null checks. Apart from the
 * getters, kill ends the whole process that hosts all of these stubs.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import app.LogCollectorListener;

import com.iflytek.inputmethod.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.IGrayConfigManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogProxy;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.notice.api.NoticeBinderManager;

import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * The binder of the assist process: one sub-binder per service, each forwarding to the
 * object that does the work in this process.
 */
class AssistBinderStub extends IAppAssitBinder.Stub {

    /**
     * Each sub-stub is created once with the outer object, so every call to a getter returns the
     * same instance for the life of this binder.
     */
    private final BundleUpdateBinder mBundleUpdateBinder = new BundleUpdateBinder();
    private final DownloadBinder mDownloadBinder = new DownloadBinder();
    private final BlcBinder mBlcBinder = new BlcBinder();
    private final SettingsBinder mSettingsBinder = new SettingsBinder();
    private final NoticeBinder mNoticeBinder = new NoticeBinder();
    private final AppConfigBinder mAppConfigBinder = new AppConfigBinder();
    private final BizLogBinder mBizLogBinder = new BizLogBinder();
    private final NewUserLogBinder mNewUserLogBinder = new NewUserLogBinder();
    private final ChatMsgLogBinder mChatMsgLogBinder = new ChatMsgLogBinder();
    private final IILogBinderImpl mInputLogBinder = new IILogBinderImpl();
    private final GrayConfigBinder mGrayConfigBinder = new GrayConfigBinder();
    private final LogServerBinder mLogServerBinder = new LogServerBinder();
    private final MonitorLogBinder mMonitorLogBinder = new MonitorLogBinder();

    /**
     * Thirteen implementations arrive, and each goes to exactly one stub; after this, a stub's
     * implementation changes only if its setter is called again.
     */
    AssistBinderStub(DownloadBinderManager downloadManager, IRemoteOperationManager operationManager,
                     IAssistSettings settings, NoticeBinderManager noticeManager, IAppConfig appConfig,
                     BizLogger bizLogger, LogCollectorListener logServer, NewUserLogger newUserLogger,
                     ChatMsgLogger chatMsgLogger, InputLogProxy inputLog, MonitorLogger monitorLogger,
                     IGrayConfigManager grayConfigManager, BundleUpdateManager bundleUpdateManager) {
        // For the stubs defined in this file, setRealize only stores the reference, so a null
        // argument here leaves that stub throwing NullPointerException on its first remote call.
        mDownloadBinder.setRealize(downloadManager);
        mBlcBinder.setRealize(operationManager);
        mSettingsBinder.setRealize(settings);
        mNoticeBinder.setRealize(noticeManager);
        mAppConfigBinder.setRealize(appConfig);
        mBizLogBinder.setRealize(bizLogger);
        mLogServerBinder.setRealize(logServer);
        mNewUserLogBinder.setRealize(newUserLogger);
        // The chat-message stub takes its logger through setChatMsgLog instead of a setRealize
        // method.
        mChatMsgLogBinder.setChatMsgLog(chatMsgLogger);
        mInputLogBinder.setRealize(inputLog);
        mMonitorLogBinder.setRealize(monitorLogger);
        mGrayConfigBinder.setRealize(grayConfigManager);
        mBundleUpdateBinder.setRealize(bundleUpdateManager);
    }

    /**
     * Each getter returns a field that is final and set at construction, so it is never null and a
     * client may keep the returned binder.
     */
    @Override
    public IBundleUpdateBinder getBundleUpdate() {
        return mBundleUpdateBinder;
    }

    @Override
    public IDownloadBinder getDownload() {
        return mDownloadBinder;
    }

    @Override
    public IBlcBinder getBlc() {
        return mBlcBinder;
    }

    @Override
    public IAssistSettingsBinder getSettings() {
        return mSettingsBinder;
    }

    @Override
    public INoticeBinder getNotice() {
        return mNoticeBinder;
    }

    @Override
    public IAppConfigBinder getAppConfig() {
        return mAppConfigBinder;
    }

    @Override
    public IBizLogBinder getBizLogger() {
        return mBizLogBinder;
    }

    @Override
    public INewUserLogBinder getNewUserLogger() {
        return mNewUserLogBinder;
    }

    @Override
    public IChatMsgLogBinder getChatMsgLogger() {
        return mChatMsgLogBinder;
    }

    @Override
    public IILogBinder getIILogger() {
        return mInputLogBinder;
    }

    @Override
    public IGrayConfigBinder getGrayConfig() {
        return mGrayConfigBinder;
    }

    @Override
    public IRemoteLogServiceBinder getRemoteLogService() {
        return mLogServerBinder;
    }

    @Override
    public IMonitorLogBinder getMonitorLogger() {
        return mMonitorLogBinder;
    }

    /**
     * Ends the assist process.
     */
    @Override
    public void kill() {
        // Killing its own pid ends the process hosting every sub-stub, so all binders handed out
        // here stop answering, and a caller's later remote calls fail.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * App config of this process for the other processes.
     */
    static class AppConfigBinder extends IAppConfigBinder.Stub {
        /**
         * Set only through setRealize; every method below dereferences it directly.
         */
        private IAppConfig mAppConfig;

        public void setRealize(IAppConfig appConfig) {
            mAppConfig = appConfig;
        }

        /**
         * Each getter returns the config object's current answer as is; nothing is cached here, so
         * a later call can see a changed value.
         */
        @Override
        public String getApnType() {
            return mAppConfig.getApnType();
        }

        @Override
        public String getVersion() {
            return mAppConfig.getVersion();
        }

        @Override
        public String getAllApnType() {
            return mAppConfig.getAllApnType();
        }

        @Override
        public int getNetSubType() {
            return mAppConfig.getNetSubType();
        }

        @Override
        public String getNetSubName() {
            return mAppConfig.getNetSubName();
        }

        @Override
        public int getVersionCode() {
            return mAppConfig.getVersionCode();
        }

        @Override
        public String getIMSI() {
            return mAppConfig.getIMSI();
        }

        @Override
        public String getIMEI() {
            return mAppConfig.getIMEI();
        }

        @Override
        public String getUid() {
            return mAppConfig.getUid();
        }

        @Override
        public String getUserAgent() {
            return mAppConfig.getUserAgent();
        }

        /**
         * getUid and getUUid are distinct remote methods, and each maps to the config method of
         * the same name.
         */
        @Override
        public String getUUid() {
            return mAppConfig.getUUid();
        }

        @Override
        public String getCaller() {
            return mAppConfig.getCaller();
        }

        @Override
        public String getSid() {
            return mAppConfig.getSid();
        }

        @Override
        public List<ServerHostInfo> getIpLists() {
            return mAppConfig.getIpLists();
        }

        @Override
        public String getLoginSid() {
            return mAppConfig.getLoginSid();
        }

        @Override
        public String getChannelId() {
            return mAppConfig.getChannelId();
        }

        @Override
        public String getUserName() {
            return mAppConfig.getUserName();
        }

        @Override
        public String getUserId() {
            return mAppConfig.getUserId();
        }

        @Override
        public String getSymResolution() {
            return mAppConfig.getSymResolution();
        }

        @Override
        public boolean isBlcBackground() {
            return mAppConfig.isBlcBackground();
        }

        /**
         * Writes through to the shared config object, so the change is visible to every later
         * caller of this binder and to local users of the same IAppConfig.
         */
        @Override
        public void setBlcBackground(boolean isBackground) {
            mAppConfig.setBlcBackground(isBackground);
        }

        @Override
        public void setDebugLogging(boolean enable) {
            mAppConfig.setDebugLogging(enable);
        }
    }

    /**
     * The business logger of this process for the other processes. An error log sent with
     * enforce is collected with flag 1.
     */
    @SuppressWarnings("unchecked")
    static class BizLogBinder extends IBizLogBinder.Stub {
        /**
         * Set only through setRealize; every forwarding method dereferences it without a check.
         */
        private BizLogger mBizLogger;

        public void setRealize(BizLogger logger) {
            mBizLogger = logger;
        }

        @Override
        public void collectCrashLog() {
            mBizLogger.collectCrashLog();
        }

        @Override
        public void collectErrorLog(ErrorLog errorLog, boolean enforce) {
            // With enforce false the flag is 0, so collectErrorLog(log, false) becomes
            // collectLog(0, log).
            mBizLogger.collectLog(enforce ? 1 : 0, errorLog);
        }

        @Override
        public void collectJsonArrayLogList(String tag, String opCode, String jsonArray) {
            mBizLogger.collectJsonArrayLogList(tag, opCode, jsonArray);
        }

        /**
         * Several remote names land on overloads of one collectLog; collectLongLog(t, op, v) and
         * collectLongLogScene(t, tag, op, v) differ only by the tag argument.
         */
        @Override
        public void collectLongLog(int logType, String opCode, long value) {
            mBizLogger.collectLog(logType, opCode, value);
        }

        @Override
        public void collectLongLogScene(int logType, String tag, String opCode, long value) {
            mBizLogger.collectLog(logType, tag, opCode, value);
        }

        /**
         * The Map arrives raw over Binder, and the unchecked cast tests no entry at runtime;
         * callers must send String keys and values, since any other type surfaces only where the
         * logger reads an entry as a String.
         */
        @Override
        public void collectMapLog(int logType, Map map) {
            mBizLogger.collectLog(logType, (Map<String, String>) map);
        }

        @Override
        public void collectMapLogScene(int logType, String tag, Map map) {
            mBizLogger.collectLog(logType, tag, (Map<String, String>) map);
        }

        /**
         * Maps to the collectCrashLog overload that takes a package name, while collectCrashLog
         * above uses the no-argument one.
         */
        @Override
        public void collectPluginCrashLog(String packageName) {
            mBizLogger.collectCrashLog(packageName);
        }

        /**
         * Speech and ASR-use logs both go to collectLog, and the overload is chosen by the entity
         * type passed with logType.
         */
        @Override
        public void collectSpeechLog(int logType, SpeechLog speechLog) {
            mBizLogger.collectLog(logType, speechLog);
        }

        @Override
        public void collectUseLog(int logType, AsrUseLog asrUseLog) {
            mBizLogger.collectLog(logType, asrUseLog);
        }

        /**
         * saveLog and the calls below it carry no log data of their own; each only triggers the
         * logger method of the same or matching name.
         */
        @Override
        public void saveLog() {
            mBizLogger.saveLog();
        }

        @Override
        public void startInputView() {
            mBizLogger.startInputView();
        }

        @Override
        public void startSettingApp() {
            mBizLogger.startSettingApp();
        }

        @Override
        public void switchInputmethod() {
            mBizLogger.switchInputmethod();
        }

        @Override
        public void uploadErrorLog(String opCode) {
            mBizLogger.uploadErrorLog(opCode);
        }

        @Override
        public void uploadLogByAsr() {
            mBizLogger.uploadLogByAsr();
        }

        @Override
        public void uploadLogByType(int logType) {
            mBizLogger.uploadLogByType(logType);
        }
    }

    /**
     * Binder stub over NoticeBinderManager. Only the listener pair checks its argument; the rest
     * forward without checks, so setRealize must run before any call arrives.
     */
    static class NoticeBinder extends INoticeBinder.Stub
    {
        /**
         * Set only through setRealize; the null checks in the listener methods cover the listener
         * argument, not this field.
         */
        private NoticeBinderManager mNoticeManager;

        public void setRealize(NoticeBinderManager manager)
        {
                mNoticeManager = manager;
        }

        @Override
        public void registerNoticeListener(INoticeListener listener)
                throws RemoteException
        {
                // A null listener is dropped here and never reaches the manager.
                if (listener != null) {
                        mNoticeManager.registerOnNoticeListener(listener);
                }
        }

        @Override
        public void unregisterNoticeListener(INoticeListener listener)
                throws RemoteException
        {
                // Same null guard as registration, so unregistering null does nothing.
                if (listener != null) {
                        mNoticeManager.unregisterOnNoticeListener(listener);
                }
        }

        @Override
        public void saveNotice() throws RemoteException
        {
                // The remote name saveNotice maps to save() on the manager.
                mNoticeManager.save();
        }

        @Override
        public NoticeItem getIconNoticeData() throws RemoteException
        {
                return mNoticeManager.getIconNoticeData();
        }

        /**
         * typeIndex goes to the manager as a plain int; no enum lookup or range check happens
         * here, unlike removeNoticeListMenuItem.
         */
        @Override
        public List<NoticeItem> getNoticeData(int typeIndex) throws RemoteException
        {
                return mNoticeManager.getNoticeData(typeIndex);
        }

        @Override
        public List<NoticeItem> getCommonNoticeData() throws RemoteException
        {
                return mNoticeManager.getCommonNoticeData();
        }

        @Override
        public List<NoticeItem> getToolNoticeData() throws RemoteException
        {
                return mNoticeManager.getToolNoticeData();
        }

        @Override
        public List<NoticeItem> getMenuNoticeData() throws RemoteException
        {
                return mNoticeManager.getMenuNoticeData();
        }

        @Override
        public void setAllMenuTextNoticePreviewed() throws RemoteException
        {
                // Distinct from setAllMenuNoticePreviewed; each maps to its own manager method.
                mNoticeManager.setAllMenuTextNoticePreviewed();
        }

        @Override
        public void setAllMenuNoticePreviewed() throws RemoteException
        {
                mNoticeManager.setAllMenuNoticePreviewed();
        }

        /**
         * Marks one menu notice by key code, where the two set-all calls above take no argument;
         * the key code is passed unchanged.
         */
        @Override
        public void setMenuNoticePreviewed(int keyCode) throws RemoteException
        {
                mNoticeManager.setMenuNoticePreviewed(keyCode);
        }

        @Override
        public boolean isAllMenuNoticePreviewed() throws RemoteException
        {
                return mNoticeManager.isAllMenuNoticePreviewed();
        }

        @Override
        public List<NoticeItem> getSuperScriptData() throws RemoteException
        {
                return mNoticeManager.getSuperScriptData();
        }

        @Override
        public NoticeItem getMenuItemDistrictLexicon() throws RemoteException
        {
                return mNoticeManager.getMenuItemDistrictLexicon();
        }

        @Override
        public NoticeItem getSuperscriptNoticeData() throws RemoteException
        {
                return mNoticeManager.getSuperscriptNoticeData();
        }

        @Override
        public void removeMenuDistrictLexiconList() throws RemoteException
        {
                mNoticeManager.removeMenuDistrictLexiconList();
        }

        /**
         * The odd name getlNoticeDataByType is kept on both sides, and the int is forwarded as is.
         */
        @Override
        public NoticeItem getlNoticeDataByType(int data) throws RemoteException
        {
                return mNoticeManager.getlNoticeDataByType(data);
        }

        @Override
        public void removeNoticeByType(int type) throws RemoteException
        {
                mNoticeManager.removeNoticeByType(type);
        }

        @Override
        public boolean isNoticeNeedSuperScript(int type)
                throws RemoteException
        {
                return mNoticeManager.isNoticeNeedSuperScript(type);
        }

        /**
         * The manager's boolean result is returned to the remote caller unchanged.
         */
        @Override
        public boolean addNoticeData(NoticeItem data) throws RemoteException
        {
                return mNoticeManager.addNoticeData(data);
        }

        @Override
        public boolean isLogoHasHighLight() throws RemoteException
        {
                return mNoticeManager.isLogoHasHighLight();
        }

        @Override
        public void resetLogoHighLight() throws RemoteException
        {
                mNoticeManager.resetLogoHighLight();
        }

        /**
         * Same manager call as isNoticeNeedSuperScript; both names give the same answer.
         */
        @Override
        public boolean isNeedSuperScript(int noticeType) throws RemoteException
        {
                return mNoticeManager.isNoticeNeedSuperScript(noticeType);
        }

        @Override
        public NoticeItem getNoticeByKeyCode(int keyCode) throws RemoteException
        {
                return mNoticeManager.getNoticeByKeyCode(keyCode);
        }

        @Override
        public boolean isMenuItemExist(int id) throws RemoteException
        {
                return mNoticeManager.isMenuItemExist(id);
        }

        @Override
        public int checkNoticeDataCntRealTime() throws RemoteException
        {
                // The count comes straight from the manager on every call; nothing is cached here.
                return mNoticeManager.checkNoticeDataCntRealTime();
        }

        /**
         * Both input-start checks take the editor of the field being typed in and forward it to
         * distinct manager methods of matching names.
         */
        @Override
        public void checkNoticeOnInputStartView(EditorInfo attr)
                throws RemoteException
        {
                mNoticeManager.checkNoticeOnInputStartView(attr);
        }

        @Override
        public void checkNoticeOnInputStart(EditorInfo attr)
                throws RemoteException
        {
                mNoticeManager.checkNoticeOnInputStart(attr);
        }

        @Override
        public NoticeItem checkNoticeForDialog() throws RemoteException
        {
                return mNoticeManager.checkNoticeForDialog();
        }

        @Override
        public void removeNoticeListMenuItem(int noticeType) throws RemoteException {
                // The int is an ordinal of NoticeData$NoticeType, so its meaning follows the enum's
                // declaration order, e.g. 0 selects the first declared constant. A negative or
                // too-large value throws ArrayIndexOutOfBoundsException before the manager is reached.
                NoticeType nType = NoticeType.values()[noticeType];
                mNoticeManager.removeListMenuItem(nType);
        }

        @Override
        public void removeMsgListMenuItem(int noticeType) throws RemoteException {
                // Unlike removeNoticeListMenuItem, the int goes to the manager's int overload
                // unconverted, so no ordinal lookup or index check happens here.
                mNoticeManager.removeListMenuItem(noticeType);
        }

        /**
         * The id is forwarded unchanged; no enum lookup happens, unlike removeNoticeListMenuItem.
         */
        @Override
        public void removeNoticeMenuItem(int id) throws RemoteException {
                mNoticeManager.removeNoticeMenuItem(id);
        }

        @Override
        public void postNotification( long id, Intent intent, Intent secondintent ,String title, String content, boolean status)
                throws RemoteException {
                // Six-argument form; postNotification2 is the same call plus tabTitle.
                mNoticeManager.postNotification(id,  intent,  secondintent , title,  content,  status);
        }

        @Override
        public void postNotification2( long id, Intent intent, Intent secondintent ,String title, String content,String tabTitle, boolean status) throws RemoteException {
                // Routes to the manager's seven-argument postNotification overload, which also takes
                // tabTitle.
                mNoticeManager.postNotification( id,  intent,  secondintent , title,  content, tabTitle, status);
        }
        /**
         * Takes only the id; intents and texts given at post time are not needed to cancel.
         */
        @Override
        public void cancelNotification( long id) throws RemoteException {
                mNoticeManager.cancelNotification( id);
        }

        /**
         * The NoticeItem is forwarded unchanged to the manager's method of the same name.
         */
        @Override
        public void postNotifyFloatWindow( NoticeItem noticeItem) throws RemoteException {
            mNoticeManager.postNotifyFloatWindow(noticeItem);
        }
    };

    /**
     * Exposes IAssistSettings over Binder. Every getter and setter forwards key and value unchanged,
     * without null checks, and throws until setRealize has supplied the settings.
     */
    static class SettingsBinder extends IAssistSettingsBinder.Stub
    {
    		/**
    		 * Set only through setRealize; every getter and setter throws NullPointerException
    		 * while it is null.
    		 */
    		private IAssistSettings mAssistSettings;

    		public void setRealize(IAssistSettings mRealize)
    		{
    				mAssistSettings = mRealize;
    		}

    		/**
    		 * getBoolean is the only getter with a caller-supplied default, which passes through
    		 * to the settings object unchanged.
    		 */
    		@Override
    		public boolean getBoolean(String key, boolean defValue)
    				throws RemoteException
    		{
    				return mAssistSettings.getBoolean(key, defValue);
    		}

    		@Override
    		public String getString(String key) throws RemoteException
    		{
    				// getString, getLong and getInt take no default, so the result for a missing key
    				// is whatever the settings object returns.
    				return mAssistSettings.getString(key);
    		}

    		@Override
    		public long getLong(String key) throws RemoteException
    		{
    				return mAssistSettings.getLong(key);
    		}

    		@Override
    		public int getInt(String key) throws RemoteException
    		{
    				return mAssistSettings.getInt(key);
    		}

    		/**
    		 * None of the setters calls save() itself; saveSettings is a separate remote call.
    		 */
    		@Override
    		public void setBoolean(String key, boolean value) throws RemoteException
    		{
    				mAssistSettings.setBoolean(key, value);
    		}

    		@Override
    		public void setString(String key, String value) throws RemoteException
    		{
    				mAssistSettings.setString(key, value);
    		}

    		@Override
    		public void setLong(String key, long value) throws RemoteException
    		{
    				mAssistSettings.setLong(key, value);
    		}

    		@Override
    		public void setInt(String key, int value) throws RemoteException
    		{
    				mAssistSettings.setInt(key, value);
    		}

    		@Override
    		public void saveSettings() throws RemoteException
    		{
    				// The remote name saveSettings maps to save() on the settings object.
    				mAssistSettings.save();
    		}

    		/**
    		 * Forwarded with no arguments to the settings method of the same name.
    		 */
    		@Override
    		public void syncSettingsComplete() throws RemoteException
    		{
    				mAssistSettings.syncSettingsComplete();
    		}

            /**
             * Forwarded as is; the answer comes from the settings object on each call.
             */
            @Override
            public boolean isOemNotShowPromptDialog() throws RemoteException
            {
                    return mAssistSettings.isOemNotShowPromptDialog();
            }

    }

	/**
	 * Binder stub that forwards each monitoring log call unchanged to the MonitorLogger given to
	 * setRealize.
	 */
	static class MonitorLogBinder extends IMonitorLogBinder.Stub
	{
			/**
			 * Set only through setRealize and read by every collect method without a check.
			 */
			private MonitorLogger mMonitorLogger;

			/**
			 * Must run before the first remote call; until then every collect method throws
			 * NullPointerException.
			 */
			public void setRealize(MonitorLogger mLogger)
			{
					mMonitorLogger = mLogger;
			}

			@Override
			public void collectVoiceMonitorLog(VoiceMonitorLog log) throws RemoteException
			{
					mMonitorLogger.collectVoiceMonitorLog(log);
			}

			@Override
			public void collectInterfaceMonitorLog(InterfaceMonitorLog log)
					throws RemoteException
			{
					mMonitorLogger.collectInterfaceMonitorLog(log);
			}

			@Override
			public void collectVoiceUseLog(SpeechLog log)
					throws RemoteException
			{
					// Takes a SpeechLog, the same entity type that BizLogBinder.collectSpeechLog
					// forwards, but sends it to the monitor logger instead.
					mMonitorLogger.collectVoiceUseLog(log);
			}

	}

	/**
	 * Forwards new-user log calls to the NewUserLogger given to setRealize; calls arriving before
	 * setRealize throw NullPointerException.
	 */
	static class NewUserLogBinder extends INewUserLogBinder.Stub
	{
			/**
			 * Set only through setRealize; both methods below dereference it directly.
			 */
			private NewUserLogger mNewUserLogger;

			public void setRealize(NewUserLogger mRealize)
			{
					mNewUserLogger = mRealize;
			}

			/**
			 * The raw Map is handed on uncast, unlike BizLogBinder's map calls, so the logger's
			 * own parameter type decides how entries are read.
			 */
			@Override
			public void collectNewUserLog(Map typeMaps, boolean isUpdate) throws RemoteException {
					mNewUserLogger.collectNewUserLog(typeMaps, isUpdate);
			}

	        /**
	         * Returns the logger's answer on each call; nothing is cached here.
	         */
	        @Override
	        public boolean isCollectNewUserLog() throws RemoteException {
	            return mNewUserLogger.isCollectNewUserLog();
	        }
	}
}
