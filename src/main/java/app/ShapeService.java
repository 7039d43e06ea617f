package app;

import android.content.Context;
import android.os.Message;

import com.iflytek.sdk.dbcache.DataCache;

/**
 * The user phrase business (slot 10 of BusinessHub): hands out the user phrase store its data
 * source (ShapeBusiness) holds.
 */
public class ShapeService extends BaseBusiness {

    private UserPhraseDict phrases;

    public ShapeService(Context context, ModuleProvider provider, DataCache dataCache) {
        super(context, provider, dataCache);
    }

    @Override
    public Object getData() {
        return phrases;
    }

    public UserPhraseDict getUserPhraseDict() {
        return phrases;
    }

    @Override
    public void attachBusinessData(Lifecycle dataProvider) {
        phrases = dataProvider == null ? null : (UserPhraseDict) dataProvider.get();
    }

    @Override
    protected void handleBusinessMessage(int state, Message message) {
        // The store answers on its own queue; nothing is posted here.
    }
}
