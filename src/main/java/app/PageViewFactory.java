/*
 * Supplies the view for page pageIndex; DoutuPagerView passes itself to its pager adapter as this
 * factory.
 */
package app;

import android.view.View;

interface PageViewFactory {
    View createPageView(int pageIndex);
}
