package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder$Stub;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;

import java.util.Map;

/**
 * Forwards new-user log calls to the NewUserLogger given to setRealize; calls arriving before
 * setRealize throw NullPointerException.
 */
class AssistBinderStub$NewUserLogBinder extends INewUserLogBinder$Stub
{
		private NewUserLogger mNewUserLogger;

		public void setRealize(NewUserLogger mRealize)
		{
				mNewUserLogger = mRealize;
		}

		@Override
		public void collectNewUserLog(Map typeMaps, boolean isUpdate) throws RemoteException {
				mNewUserLogger.collectNewUserLog(typeMaps, isUpdate);
		}

        @Override
        public boolean isCollectNewUserLog() throws RemoteException {
            return mNewUserLogger.isCollectNewUserLog();
        }
}
