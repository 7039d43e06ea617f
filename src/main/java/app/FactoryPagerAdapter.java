package app;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.inputmethod.common.support.v4.view.PagerAdapter;

/**
 * Pager adapter whose pages come from a PageViewFactory; the factory keeps the pages, so a page
 * taken off the pager is added again as it is.
 */
public class FactoryPagerAdapter extends PagerAdapter {
    private final PageViewFactory factory;
    private int count;

    public FactoryPagerAdapter(PageViewFactory factory) {
        this.factory = factory;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = factory.createPageView(position);
        if (page == null) {
            return position;
        }
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
