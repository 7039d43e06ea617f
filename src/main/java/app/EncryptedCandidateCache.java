/*
 * Keeps user words in a CandidateStorage as DES-encrypted records and returns them decrypted. Each
 * record's key comes from the millisecond timestamp stored with it, so saving and reading rebuild
 * the same key from that one value. getData exposes this object as the PathCollector source, and
 * message code 1 hands a FinishResult's list to its listener.
 */
package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.security.Md5Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密的候选词缓存实现
 */
public class EncryptedCandidateCache extends BaseBusiness implements PathCollector {

	private CandidateStorage store;

	public EncryptedCandidateCache( Context context, ModuleProvider provider, CandidateStorage store ) {
		super(context,provider, store);
		this.store = store;
	}

	@Override
	protected void handleBusinessMessage( int msgWhat, Message msg ) {
		switch (msgWhat) {
			case 1: {
				FinishResult result = (FinishResult)msg.obj;
				List data = (List) result.data;
				// The listener always receives false as the result flag, with the list as data.
				result.listener.onFinish(false, data, null);
				break;
			}
			default:break;
		}
	}

	@Override
	public Object getData()
	{
		return asCandidateSource();
	}

	@Override
	public void attachBusinessData(Lifecycle lifecycle) {
	}

	public PathCollector asCandidateSource() {
		return this;
	}

	@Override
	public List<String> getUserWords(int requestLength) {
		List<CacheRecord2> list = store.getRecords(requestLength);
		// An absent or empty record list gives null rather than an empty list.
		return (list==null||list.size()<1)?null:decryptPhrases(list);
	}

	private List<String> decryptPhrases( List<CacheRecord2> list ) {
		String phrase;
		List<String> ret = new ArrayList<String>(list.size());
		for (CacheRecord2 item : list) {
			byte[] key = buildDesKey(item.getUpdateTime());
			byte[] data = DesUtils.desDecrypt(item.getDataContent(), key);
			// Records that fail to decrypt are skipped, so the result can be shorter than the
			// input list.
			if (data != null) {
				phrase = new String(data);
				ret.add(phrase);
			}
		}
		return ret;
	}

	private byte[] buildDesKey( long time ) {
		byte[] result = new byte[8];
		byte[] decoded = Md5Utils.md5Encode(String.valueOf(time)).getBytes();
		// DES takes an 8-byte key, so only the first 8 bytes of the MD5 text of the timestamp are
		// copied.
		int size = decoded.length<=8?decoded.length:8;
		System.arraycopy(decoded, 0, result, 0, size);
		return result;
	}

	@Override
	public void removePaths(int requestLength) {
		store.removeRecords(requestLength);
	}

	@Override
	public void saveUserWord(int requestLength, String secretPath, boolean merge) {
		// This same time is passed to saveRecord, which lets decryptPhrases rebuild the key from
		// getUpdateTime.
		long time = System.currentTimeMillis();
		byte[] key = buildDesKey(time);
		byte[] data = DesUtils.desEncrypt(secretPath.getBytes(), key);
		store.saveRecord(requestLength, data, merge, time);
	}
}
