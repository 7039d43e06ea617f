/*
 * Creates OperationManager instances sharing the app config given at construction and whichever
 * ImeLogger was last set. If setImeLogger has not been called, createRequest passes a null logger.
 */
package app;

import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.ImeLogger;

public class RequestFactory {
	private IAppConfig appConfig;
	private ImeLogger imeLogger;


	public RequestFactory(IAppConfig config) {
		appConfig = config;
	}



	public void setImeLogger(ImeLogger imeLogger){
		this.imeLogger = imeLogger;
	}


	public OperationManager createRequest(ResultCallback internalBlccallback, boolean debugConfigFile){

		return new OperationManager(internalBlccallback, appConfig, imeLogger, debugConfigFile);
	}
}
