package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder$Stub;

/**
 * Exposes IAssistSettings over Binder. Every getter and setter forwards key and value unchanged,
 * without null checks, and throws until setRealize has supplied the settings.
 */
class AssistBinderStub$SettingsBinder extends IAssistSettingsBinder$Stub
{
		private IAssistSettings mAssistSettings;

		public void setRealize(IAssistSettings mRealize)
		{
				mAssistSettings = mRealize;
		}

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

		@Override
		public void syncSettingsComplete() throws RemoteException
		{
				mAssistSettings.syncSettingsComplete();
		}

        @Override
        public boolean isOemNotShowPromptDialog() throws RemoteException
        {
                return mAssistSettings.isOemNotShowPromptDialog();
        }

}
