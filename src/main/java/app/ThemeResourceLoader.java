package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.ArrayList;

/**
 * Access to the drawables made for the current theme. A loader is made on each request, so the
 * pool it hands out is one for the whole process: SkinDataImpl adds every drawable it stores and
 * clears the pool when the theme is released.
 */
public class ThemeResourceLoader {

    private static final DrawablePool sCache = new DrawablePool();

    private final Context context;

    public ThemeResourceLoader(Context context) {
        this.context = context;
    }

    public IPool<AbsDrawable> getCache() {
        return sCache;
    }

    private static final class DrawablePool implements IPool<AbsDrawable> {
        private final ArrayList<AbsDrawable> items = new ArrayList<AbsDrawable>();

        @Override
        public synchronized void add(AbsDrawable item) {
            if (item != null && !items.contains(item)) {
                items.add(item);
            }
        }

        @Override
        public synchronized int size() {
            return items.size();
        }

        /**
         * Detaches every pooled drawable from its view so the old theme's drawables can be freed.
         */
        @Override
        public synchronized void clearAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setCallback(null);
            }
            items.clear();
        }
    }
}
