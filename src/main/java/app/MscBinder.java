/*
 * Serves speech-related user data to remote callers. Contact upload, user-word upload, auth
 * refresh and correction clearing go to the aitalk manager kept on the activator. Imported
 * contacts go to the ContactImportManager from getInputSource, and upload user words go to the
 * PathCollector from getInputDataHelper. Every method except mscUploadContact returns null or
 * false, or does nothing, when its backing object is missing.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.IBinderMsc;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

import java.util.List;

public class MscBinder implements IBinderMsc{

	final BundleActivatorImpl activator ;

	public MscBinder(BundleActivatorImpl a) {
		activator = a;
	}

	/**
	 * 上传联系人数据。
	 */
	@Override
	public boolean mscUploadContact(String[] contacts) {
		CustomizedAitalkManager localCustomizedAitalkManager = BundleActivatorImpl.getAitalkManager(activator);
		// The aitalk manager must exist here. Unlike the methods below, there is no fallback to
		// false.
		return localCustomizedAitalkManager.uploadContact(contacts);
	}

	/**
	 * 删除当前联系人数据库所有导入数据。
	 * 
	 */
	@Override
	public void deleteCurrentImportContacts(boolean isLocal) {
		ContactImportManager localContactImportManager = BundleActivatorImpl.getServiceManager(activator).getInputSource();
		if (localContactImportManager != null) {
			localContactImportManager.deleteImportContacts(isLocal);
		}
	}

	/**
	 * 缓存当前联系人数据库所有导入数据。
	 * 
	 */
	@Override
	public void saveCurrentImportContacts(String[] contacts,
			boolean isLocal) {
		ContactImportManager localContactImportManager = BundleActivatorImpl.getServiceManager(activator).getInputSource();
		if (localContactImportManager != null) {
			localContactImportManager.saveImportContacts(
					contacts, isLocal);
		}
	}

	@Override
	public List<String> getMScUploadUserword() {
		PathCollector localPathCollector = BundleActivatorImpl.getServiceManager(activator).getInputDataHelper();
		// This read and the save below both pass 3 as the first argument, so changing one means
		// changing the other to stay in step.
		return localPathCollector == null ? null : localPathCollector.getUserWords(3);
	}

	@Override
	public void saveMscUploadUserword(String text) {
		PathCollector localPathCollector = BundleActivatorImpl.getServiceManager(activator).getInputDataHelper();
		if (localPathCollector != null)
			localPathCollector.saveUserWord(3, text, true);
	}

	@Override
	public void updateAuthInfo() {
		if (BundleActivatorImpl.getAitalkManager(activator) != null){
			BundleActivatorImpl.getAitalkManager(activator).updateAuthInfo();
		}
	}

	@Override
	public boolean uploadUserWord(String name, String[] data) {
		return BundleActivatorImpl.getAitalkManager(activator) != null?BundleActivatorImpl.getAitalkManager(activator).uploadUserWord(name,data):false;
	}

	@Override
	public boolean clearUserCorrection() {
		return BundleActivatorImpl.getAitalkManager(activator) != null?BundleActivatorImpl.getAitalkManager(activator).clearUserCorrection():false;
	}

}
