/*
 * Applies a loaded tab icon bitmap to a button in the emoji bottom tab bar. A listener is built
 * for one holder and config item. onFinish ignores a missing bitmap or a URL that no longer equals
 * the holder's imageUrl, so a late load cannot overwrite a holder that now shows another icon.
 * Otherwise it wraps the bitmap in a drawable, may tint it from the tab view's icon theme, and
 * installs it on the holder's button. Load errors are not acted on.
 */
package app;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.input.view.display.expression.emoji.EmojiBottomTabView;

public class EmojiIconLoadListener implements OnImageLoadResultListener{

    final EmojiBottomTabView tabView;
    final EmojiTabViewHolder holder;
    final EmojiConfigItem item;

    public EmojiIconLoadListener(EmojiBottomTabView tabView, EmojiTabViewHolder holder, EmojiConfigItem item){
        this.tabView = tabView;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        if (bitmap != null && holder.imageUrl.equals(url)) {
            if (Logging.isDebugLogging()) {
                Logging.d(EmojiBottomTabView.getLogTag(), url + " load finished.");
            }
            // Zero records that the icon has finished loading.
            holder.loadState = 0;
            MyBitmapDrawable bd = new MyBitmapDrawable(BitmapUtils.createBitmapDrawable(EmojiBottomTabView.getContextOf(tabView), bitmap));
            if (holder.tintPressed || holder.tintNormal) {
                // Theme tint needs a tint flag, an item other than the one with this fixed id, and
                // an icon theme with no next page. An enabled button gets the normal-state colour
                // and a disabled one the pressed-state colour.
                if (!"175e11a0-948c-11e3-baa8-0800200c9a66".equals(item.getId())
                        && bd != null && EmojiBottomTabView.getIconTheme(tabView) != null && !EmojiBottomTabView.getIconTheme(tabView).hasNextPage()) {
                    /*
                     * we should use different color if the key is enable or disable
                     */
                    if (holder.iconButton.isEnabled()) {
                        bd.setColorFilter(bd.getColorFilter(EmojiBottomTabView.getIconTheme(tabView).getStartIndex(KeyState.NORMAL_SET)));
                    } else {
                        bd.setColorFilter(bd.getColorFilter(EmojiBottomTabView.getIconTheme(tabView).getStartIndex(KeyState.PRESSED_SET)));
                    }
                }
            }
            // 18 dip of horizontal padding on each side; FIT_CENTER then scales the icon into the
            // remaining space.
            holder.iconButton.setPadding(ConvertUtils.convertDipOrPx(EmojiBottomTabView.getContextOf(tabView), 18), 0, ConvertUtils.convertDipOrPx(EmojiBottomTabView.getContextOf(tabView), 18), 0);
            holder.iconButton.setImageDrawable(bd);
            holder.iconButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Applied last, so for an unselected tab the unselected filter replaces any theme
            // tint.
            if (!holder.selected) {
                bd.setColorFilter(EmojiBottomTabView.getUnselectedFilter(tabView));
            }
        }
    }

    @Override
    public void onError(String sourceId, int errorCode) {

    }
}
