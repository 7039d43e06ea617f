/*
 * Declares the share panel's state and actions. Mode, type, content, image URI and app infos are
 * read and write pairs, and app lists, app checks and status saves report back through listeners.
 */
package app;

import android.net.Uri;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;

public interface ShareController {
    void setMode(int mode);
    int getMode();
    
    void setType(int type);
    int getType();
    boolean isEnabled();
    
    void setContent(String text);
    String getContent();
    
    void setImageUri(Uri uri);
    Uri getImageUri();
    
    void setAppInfos(ShareAppInfos appInfos);
    ShareAppInfos getAppInfos();
    
    /**
     * showInstalled is passed along with the request, and the list arrives through the listener.
     */
    void loadApps(OnFinishListener<ArrayList<ShareAppItem>> listener, 
            boolean showInstalled);
    
    /**
     * The answer for the package comes back through the callback.
     */
    void checkApp(String packageName, FinishListener<Boolean> callback);
    
    void saveStatus(OnlineEmoticonRecord type, FinishListener<Boolean> callback);
    
    /**
     * Sets the content and its type in one call.
     */
    void setContentWithType(String content, int type);

    /**
     * An emoticon of the collection sub-tab was committed; the store updates that item.
     */
    void onEmoticonCommitted(String content, int type);
    
    /**
     * Tells whether the share panel is showing.
     */
    boolean isShowing();
}
