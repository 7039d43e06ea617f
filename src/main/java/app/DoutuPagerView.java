/*
 * ViewPager whose pages come from subclasses through PageViewFactory, served by a
 * FactoryPagerAdapter built on this view; setPageCount changes the count and notifies the adapter.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.support.v4.view.ViewPager;

public abstract class DoutuPagerView extends ViewPager implements PageViewFactory {
    private FactoryPagerAdapter pageAdapter = new FactoryPagerAdapter(this);

    public DoutuPagerView(Context context) {
        super(context);
        setAdapter(pageAdapter);
    }

    public void setPageCount(int pageCount) {
        pageAdapter.setCount(pageCount);
        pageAdapter.notifyDataSetChanged();
    }
}
