package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder$Stub;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * Binder stub that forwards each monitoring log call unchanged to the MonitorLogger given to
 * setRealize.
 */
class AssistBinderStub$MonitorLogBinder extends IMonitorLogBinder$Stub
{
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
				mMonitorLogger.collectVoiceUseLog(log);
		}

}
