package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;

import java.util.List;

/**
 * Config values read from another process. String results may be null and arrive as null.
 * getIpLists returns ServerHostInfo entries, which must be Parcelable to cross the binder.
 */
public interface IAppConfigBinder extends IInterface {

	public String getApnType() throws RemoteException;

	public String getVersion() throws RemoteException;

	public String getAllApnType() throws RemoteException;

	public int getNetSubType() throws RemoteException;

	public String getNetSubName() throws RemoteException;

	public int getVersionCode() throws RemoteException;

	public String getIMSI() throws RemoteException;

	public String getIMEI() throws RemoteException;

	public String getUid() throws RemoteException;

	public String getUserAgent() throws RemoteException;

	public String getUUid() throws RemoteException;

	public String getCaller() throws RemoteException;

	public String getSid() throws RemoteException;

	public List<ServerHostInfo> getIpLists() throws RemoteException;
	
	public String getLoginSid() throws RemoteException;

	public String getChannelId() throws RemoteException;

	public String getUserName() throws RemoteException;

	public String getUserId() throws RemoteException;

	public String getSymResolution() throws RemoteException;

	public boolean isBlcBackground() throws RemoteException;

	/**
	 * The flag travels as an int, 1 or 0.
	 */
	public void setBlcBackground(boolean isBackground) throws RemoteException;

	public void setDebugLogging(boolean enable) throws RemoteException;
}
