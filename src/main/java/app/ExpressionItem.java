/*
 * Holds one shop or search picture and answers the DoutuItem queries from its fields. Every field
 * is set once in a constructor. The picture address prefers the full address over the preview, and
 * the picture type is read from that address's ending.
 */
package app;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

/**
 * A picture of the expression shop or of a search: its ids, its preview and full addresses, where
 * it comes from, and the object it was made from.
 */
public class ExpressionItem implements DoutuItem {

    private final String id;
    private final String resId;
    private final String preUrl;
    private final String linkUrl;
    private final String source;
    private final Object data;

    public ExpressionItem(String id, String resId, String preUrl, String linkUrl, String source, Object data) {
        this.id = id;
        this.resId = resId;
        this.preUrl = preUrl;
        this.linkUrl = linkUrl;
        this.source = source;
        this.data = data;
    }

    /**
     * Takes every field from the picture and keeps the picture itself as the data object.
     */
    public ExpressionItem(ExpPictureData picture) {
        this(picture.getId(), picture.getResId(), picture.getPreUrl(), picture.getLinkUrl(), picture.getSource(), picture);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String getUrl() {
        // Unlike getPreviewUrl, this always gives the preview address.
        return preUrl;
    }

    @Override
    public String getPreviewUrl() {
        // Only a null full address falls back to the preview; an empty one is returned as it is.
        return linkUrl != null ? linkUrl : preUrl;
    }

    @Override
    public String getPictureUrl() {
        return linkUrl != null ? linkUrl : preUrl;
    }

    @Override
    public int getPictureType() {
        return pictureTypeOf(getPictureUrl());
    }

    /**
     * The kind of picture an address names, by its ending.
     */
    static int pictureTypeOf(String url) {
        if (url == null) {
            return BitmapUtils.TYPE_UNKNOWN;
        }
        String lower = url.toLowerCase();
        // The query part is cut off before the ending is checked, so "a.GIF?w=1" becomes "a.gif"
        // and gives TYPE_GIF.
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        if (lower.endsWith(".gif")) {
            return BitmapUtils.TYPE_GIF;
        }
        if (lower.endsWith(".png")) {
            return BitmapUtils.TYPE_PNG;
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return BitmapUtils.TYPE_JPG;
        }
        // Any other ending, or none, counts as unknown.
        return BitmapUtils.TYPE_UNKNOWN;
    }
}
