package app;

/**
 * A picture shown in a doutu grid: the address drawn in the grid, the address of the large
 * preview, the picture to collect and its kind (BitmapUtils.TYPE_*).
 */
public interface DoutuItem {

    String getId();

    String getUrl();

    String getPreviewUrl();

    String getPictureUrl();

    int getPictureType();
}
