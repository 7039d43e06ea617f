/*
 * Exposes the offline speech engine through the remote IRemoteAiTalk interface, reading the
 * activator's shared state through BundleActivatorImpl's static accessors. Listener registration
 * goes to the activator's callback list and status queries go to the CustomizedAitalkManager.
 * Install, enable, disable, contact and install-init work is handed to AitalkUtil. Several of
 * those calls also get a new AitalkCallback2 built on the same activator.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.input.aitalk.services.IRemoteAiTalk;
import com.iflytek.inputmethod.depend.input.speechdecode.interfaces.IAitalkSetListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class AitalkBinder implements IRemoteAiTalk{
	
	final BundleActivatorImpl activator;

	public AitalkBinder(BundleActivatorImpl aThis) {
		activator = aThis;
	}

	@Override
	public void regesterAitalkSetCallback(IAitalkSetListener listener)
	{
		// When the activator holds no callback list, the listener is dropped silently instead of
		// stored. Unregistration below uses the same guard.
		if (BundleActivatorImpl.getAitalkSetCallbacks(activator) == null) {
			return ;
		}
		BundleActivatorImpl.getAitalkSetCallbacks(activator).register(listener);
	}

	@Override
	public void unregesterAitalkSetCallback(IAitalkSetListener listener)
	{
		if (BundleActivatorImpl.getAitalkSetCallbacks(activator) == null) {
			return ;
		}
		BundleActivatorImpl.getAitalkSetCallbacks(activator).unregister(listener);		
	}

	@Override
	public boolean isAitalkInited()
	{
		// Unlike the callback methods there is no null check, so the aitalk manager must already
		// exist when this is called.
		return BundleActivatorImpl.getAitalkManager(activator).isAitalkInited();
	}

	@Override
	public int installAitalkSo(String soPath)
	{
		return AitalkUtil.installSo(soPath);
	}

	@Override
	public int enableAitalk()
	{
		Context localContext = BundleActivatorImpl.getContext(activator);
		CustomizedAitalkManager localCustomizedAitalkManager = BundleActivatorImpl.getAitalkManager(activator);
		// The third argument is true only when config value "010055" equals 1 exactly. Any other
		// number passes false.
		return AitalkUtil.enable(localContext, localCustomizedAitalkManager, BlcConfig.getConfigValue("010055") == 1);
	}

	@Override
	public boolean disableAitalk()
	{
		Context localContext = BundleActivatorImpl.getContext(activator);
		CustomizedAitalkManager localCustomizedAitalkManager = BundleActivatorImpl.getAitalkManager(activator);
		// A new AitalkCallback2 on the activator is created for each call and handed to AitalkUtil
		// with the context and the manager.
		IAitalkCallback localIAitalkCallback = new AitalkCallback2(activator);
		return AitalkUtil.disable(localContext,localCustomizedAitalkManager,localIAitalkCallback);
	}

	@Override
	public boolean isAitalkResAndSoExsits()
	{
		return  AitalkUtil.isResAndSoExists();
	}	

	@Override
	public boolean isAitalkSupportHotWord()
	{
		  return AitalkUtil.isSupportHotWord(BundleActivatorImpl.getAitalkManager(activator));
	}

	@Override
	public void aitalkOptimizerContacts(String[] contacts)
	{
		CustomizedAitalkManager localCustomizedAitalkManager = BundleActivatorImpl.getAitalkManager(activator);
	    IAitalkCallback localIAitalkCallback = new AitalkCallback2(activator);
	    AitalkUtil.optimizeContacts(localCustomizedAitalkManager, contacts, localIAitalkCallback);
	}

	@Override
	public void aitalkInstallInit()
	{
		CustomizedAitalkManager localCustomizedAitalkManager = BundleActivatorImpl.getAitalkManager(activator);
		IAitalkCallback localIAitalkCallback = new AitalkCallback2(activator);
	     AitalkUtil.installInit(localCustomizedAitalkManager, localIAitalkCallback);
	}

}
