package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.sdk.dbcache.DataCache;

/**
 * An extra emoji candidate business (slots 14 and 15 of BusinessHub): hands out the skin-side
 * emoji hooks (EmojiSkinCallback) its data source holds; BusinessHub passes both to the emoji
 * business of slot 3.
 */
public class ExtraCandidateService extends BaseBusiness {

    private EmojiSkinCallback candidate;

    public ExtraCandidateService(Context context, ModuleProvider provider, DataCache dataCache) {
        super(context, provider, dataCache);
    }

    @Override
    public Object getData() {
        return candidate;
    }

    @Override
    public void attachBusinessData(Lifecycle dataProvider) {
        Object data = dataProvider == null ? null : dataProvider.get();
        candidate = data instanceof EmojiSkinCallback ? (EmojiSkinCallback) data : null;
    }

    public EmojiSkinCallback getExtraCandidate() {
        return candidate;
    }

    @Override
    protected void handleBusinessMessage(int state, Message message) {
        // The hooks answer through their callbacks; nothing is posted here.
    }
}
