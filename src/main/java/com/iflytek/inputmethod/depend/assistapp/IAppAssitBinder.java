package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * One binder gives access to every sub-interface. Each getter may return null, which the stub
 * sends as a null binder. Any call can throw RemoteException when the remote process is gone.
 */
public interface IAppAssitBinder extends IInterface {

	public IBundleUpdateBinder getBundleUpdate() throws RemoteException;

	public IDownloadBinder getDownload() throws RemoteException;

	public IBlcBinder getBlc() throws RemoteException;

	public IAssistSettingsBinder getSettings() throws RemoteException;

	public INoticeBinder getNotice() throws RemoteException;

	public IAppConfigBinder getAppConfig() throws RemoteException;

	public IBizLogBinder getBizLogger() throws RemoteException;

	public INewUserLogBinder getNewUserLogger() throws RemoteException;

	public IChatMsgLogBinder getChatMsgLogger() throws RemoteException;

	public IILogBinder getIILogger() throws RemoteException;

	public IGrayConfigBinder getGrayConfig() throws RemoteException;

	public IRemoteLogServiceBinder getRemoteLogService() throws RemoteException;
	
	public IMonitorLogBinder getMonitorLogger() throws RemoteException;
	
	/**
	 * Returns nothing. The caller learns only whether an exception was reported.
	 */
	public void kill() throws RemoteException;

}
