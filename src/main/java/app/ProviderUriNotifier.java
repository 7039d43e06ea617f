/*
 * Runnable that sends a ContentResolver change notification for one Uri via the given provider's
 * context, with no observer excluded.
 */
package app;

import android.net.Uri;

import com.iflytek.configdatalib.rpc.base.BaseDataContentProvider;

public class ProviderUriNotifier implements Runnable {
    final BaseDataContentProvider provider;
    final Uri uri;

    public ProviderUriNotifier(final BaseDataContentProvider provider, final Uri uri) {
        this.provider = provider;
        this.uri = uri;
    }

    @Override
    public void run() {
        this.provider.getContext().getContentResolver().notifyChange(this.uri, null);
    }
}
