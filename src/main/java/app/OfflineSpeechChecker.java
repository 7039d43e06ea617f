/*
 * Starts an offline speech check: cheap conditions are tested on the calling thread, and otherwise
 * a single reused OfflineSpeechTask runs on AsyncExecutor. The task posts its status through
 * ResultHandler2, which passes it to the callback unless cancel() was called after the check
 * began. The task and handler read and change the shared fields retryCount and cancelled.
 */
package app;

import android.content.Context;
import android.os.Handler;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.sdk.thread.AsyncExecutor;

public class OfflineSpeechChecker
{
	private static final String TAG = OfflineSpeechChecker.class.getSimpleName();
	
	Context context;
	KeyboardSettings configProvider;
	/**
	 * Handler() binds to the Looper of the thread that builds this checker, so callbacks run on
	 * that thread.
	 */
	Handler handler = new ResultHandler2(this);
	int retryCount;
	AsrInput asrInput;
	boolean cancelled;
	private OfflineSpeechTask checkTask;
	private AssistProcessService assistService;
	
	public OfflineSpeechChecker(Context context, KeyboardSettings configProvider, AsrInput asrInput, AssistProcessService assistService)
	{
		this.context = context;
		this.configProvider = configProvider;
		this.asrInput = asrInput;
		this.assistService = assistService;
	}
	
	final void notifyResult(ResultCallback7<Integer> callback, int status)
	{
		if(callback != null)
		{
			// A positive status counts as success; 0 and negative codes are reported as failure,
			// along with the raw code.
			callback.onResult(null, status > 0, status);
		}
	}
	
	public void checkOfflineSpeech(final ResultCallback7<Integer> callback)
	{
		cancelled = false;
		if(!RunConfig.isOfflineSpeechEnable() && NetworkUtils.isNetworkAvailable(context))
		{
			notifyResult(callback, 0);
			return;	
		}
		if(!RunConfig.isSupportOfflineSpeech(context))
		{
			// The device cannot support offline speech, so the flag is switched off before 0 is
			// reported.
			RunConfig.setOfflineSpeechEnable(false);
			notifyResult(callback, 0);
			return;
		}
		
		if(checkTask == null)
		{
			// Only one task is kept and only its callback is swapped, so a run that is still
			// executing will deliver to the newest callback.
			checkTask = new OfflineSpeechTask(this, callback);
		}
		else
		{
			checkTask.setCallback(callback);
		}
		
		AsyncExecutor.execute(checkTask);
	}
	
	public void cancel()
	{
		// This only stops delivery in ResultHandler2; a running task still finishes and may still
		// change retryCount and RunConfig.
		cancelled = true;
	}
}
