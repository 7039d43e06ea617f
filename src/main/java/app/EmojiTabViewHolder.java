package app;

import android.widget.ImageButton;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.input.view.display.expression.emoji.EmojiBottomTabView;

  /**
   * State for one tab button. Image results are matched against imageUrl so stale loads are
   * skipped.
   */
  public class EmojiTabViewHolder {

        /**
         * the image button in tab
         */
        public ImageButton iconButton;

        /**
         * the Expression item position in tab
         */
        public int position;

        /**
         * the Expression item select state in tab
         */
        public boolean selected;

        /**
         * expression pack image load listener
         */
        public OnImageLoadResultListener imageLoadListener;

        /**
         * expression pack thumbnail url
         */
        public String thumbnailUrl;

        /**
         * expression pack image url
         */
        public String imageUrl;

        /**
         * expression pack local path
         */
        public String localPath;

        /**
         * whether need tint normal
         */
        public boolean tintNormal;

        /**
         * whether need tint pressed
         */
        public boolean tintPressed;

        /**
         * 图片加载状态, 0 表示已经加载完成
         */
        public int loadState;

        /**
         * The tab view is fixed at construction.
         */
        final EmojiBottomTabView tabView;

        private EmojiTabViewHolder(EmojiBottomTabView tabView) {
            this.tabView = tabView;
        }

        /**
         * The listener argument is not stored; imageLoadListener stays null until assigned.
         */
        public EmojiTabViewHolder(EmojiBottomTabView tabView, EmojiIconLoadListener listener) {
            this(tabView);
        }
    }
