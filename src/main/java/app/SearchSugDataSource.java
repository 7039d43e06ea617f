package app;

import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.common.mvp.load.LoadCallback;
import com.iflytek.inputmethod.common.mvp.observer.DataAddObserver;
import com.iflytek.inputmethod.common.mvp.observer.DataDeleteObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Where the doutu (meme) pages get their pictures: the collected pictures kept on the device,
 * the expression shop, tag lists, searches and sending a picture into the editor.
 */
public interface SearchSugDataSource {

    void registerAddObserver(DataAddObserver<ExpPictureData> observer);

    void unregisterAddObserver(DataAddObserver<ExpPictureData> observer);

    void registerDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer);

    void unregisterDeleteObserver(DataDeleteObserver<List<ExpPictureData>> observer);

    void loadCollectedPictures(LoadCallback<List<ExpPictureData>> callback);

    /**
     * Collects the picture at the url under the key; the callback hears success or failure by key.
     */
    void collectPicture(String url, String key, int pictureType, CollectCallback2 callback);

    void deletePicture(ExpPictureData picture, ExpPictureListener2 callback);

    /**
     * Sends the tapped picture at the url into the editor's app, a net address (download) being
     * fetched first; the callback gets the message to show when it can't.
     */
    void collectByUrl(String url, boolean download, ResultCallback5 callback);

    void loadTags(TagItem lastTag, LoadCallback<TagInfo> callback);

    void loadTagResources(TagItem tag, boolean more, LoadCallback<TagResInfo> callback);

    void downloadResource(TagItem tag, TagResItem item, String action);

    void loadShopExpressions(String linkUrl, LoadCallback<List<ExpPictureData>> callback);

    void loadSearchExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback);

    void loadMoreShopExpressions(String keyword, LoadCallback<List<ExpPictureData>> callback);

    void sendDownloadStat(ExpPictureData picture, String action);

    void clearCache();

    /**
     * Searches pictures for the spoken or typed text.
     */
    void load(String text, LoadCallback<List<ExpPictureData>> callback);

    /**
     * Sends the picture at the url into the editor's app; the callback gets an error message.
     */
    void send(String url, boolean fromSpeech, ErrorCallback callback);

    boolean hasPendingRequest();

    void release();
}
