/*
 * Supplies the cloud waiting icon. The icon is loaded once at construction and tinted with the
 * skin text color on each getTintedIcon call; ImageDrawable draws it.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.iflytek.common.util.display.DrawingUtils;
import com.iflytek.inputmethod.common.util.ResourceLogUtil;
import com.iflytek.inputmethod.main.R;

public class ImageDataSource extends CloudDrawableBase {

    private Drawable waitIcon;

    public ImageDataSource(Context context, SourcedGrid sourcedGrid, CloudController cloudController) {
        super(context, sourcedGrid, cloudController);
        try {
            // A failed load becomes a RuntimeException whose message carries the asset paths, the
            // application context and the runtime logs for diagnosis.
            waitIcon = context.getResources().getDrawable(R.drawable.cloud_flag_wait_result);
        } catch (Exception e) {
            throw new RuntimeException(ResourceLogUtil.obtainCurrentAssetPaths(context.getResources().getAssets()) + ",Application:" + context.getApplicationContext() + "," + ResourceLogUtil.obtainRuntimeExceptionLogs());
        }
    }

    public Drawable getTintedIcon() {
        DrawingUtils.setColorFilter(waitIcon, colorConfig.getTextColor());
        return waitIcon;
    }
}
