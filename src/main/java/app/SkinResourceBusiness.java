package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.sdk.dbcache.DataCache;

/**
 * The emoji business (slot 3 of BusinessHub): hands out the emoji store its data source holds,
 * both as the emoji package manager (EmojiDataManager) and as the emoji source of the input
 * engine (EmojiSourceProxy). The extra emoji candidates of slots 14 and 15 are passed on to it.
 */
public class SkinResourceBusiness extends BaseBusiness {

    private Object store;
    private EmojiSkinCallback firstExtraCandidate;
    private EmojiSkinCallback secondExtraCandidate;

    public SkinResourceBusiness(Context context, ModuleProvider provider, DataCache dataCache) {
        super(context, provider, dataCache);
    }

    @Override
    public Object getData() {
        return store;
    }

    @Override
    public void attachBusinessData(Lifecycle dataProvider) {
        store = dataProvider == null ? null : dataProvider.get();
    }

    /**
     * The two extra emoji candidates (slots 14 and 15), set once when the slot is registered.
     */
    public void setExtraCandidates(EmojiSkinCallback first, EmojiSkinCallback second) {
        firstExtraCandidate = first;
        secondExtraCandidate = second;
    }

    /** The emoji package manager; null when the store is not an EmojiDataManager. */
    public EmojiDataManager getSkinResourceData() {
        return store instanceof EmojiDataManager ? (EmojiDataManager) store : null;
    }

    /** The emoji source of the input engine; null when the store is not an EmojiSourceProxy. */
    public EmojiSourceProxy getEmojiSource() {
        return store instanceof EmojiSourceProxy ? (EmojiSourceProxy) store : null;
    }

    @Override
    protected void handleBusinessMessage(int state, Message message) {
        // The store answers through its own listeners; nothing is posted here.
    }
}
