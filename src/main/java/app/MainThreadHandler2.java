/*
 * Runs backup callbacks on the main looper. The what code of each message selects an
 * AccountBackupManager method: 0 takes a list, 1 takes no payload, 2 takes a count and a Boolean,
 * and 3 takes a Boolean; other codes are ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

final class MainThreadHandler2 extends Handler
{
    /**
     * Held weakly so a queued message cannot keep the owner alive. Once the owner is collected,
     * incoming messages are dropped.
     */
    private WeakReference<AccountBackupManager> ownerRef;

    MainThreadHandler2(AccountBackupManager owner)
    {
        super(Looper.getMainLooper());
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg)
    {
        AccountBackupManager owner = ownerRef.get();
        if (owner != null)
        {
            switch (msg.what)
            {
                case 0:
                    owner.downloadEmojiResources((List) msg.obj);
                    break;

                case 1:
                    owner.queryPictureBackupInfo();
                    break;

                case 2:
                    owner.startCustomPhraseUpload(msg.arg1, (Boolean) msg.obj);
                    break;

                case 3:
                    owner.onCustomPhraseImported((Boolean) msg.obj);
                    break;

                default:
                    break;
            }
        }
    }
}
