/*
 * Builds the expression panel: a FrameLayout holding a vertical layout, with a header slot above a
 * content slot, and a full-size dim mask on top. When the data source reports no next page, its
 * pressed icon becomes the background at once, and a BlurTask later replaces it through
 * BackgroundHandler. release() marks the view detached so that late results are dropped. setHeader
 * and setBottomView swap what fills the two slots, and onDraw reports the positions of the header,
 * bottom view and known child views while LocationLogger is open.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.bottomtab.BottomTabView;
import com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.center.DoutuContentView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

// 表情面板展示容器
public class ExpressionContainerView extends FrameLayout {
    private static final String TAG = ExpressionContainerView.class.getName();
    /**
     * Read by BackgroundHandler on the handler's thread. It is true from construction until
     * release(); once false, incoming background results are discarded.
     */
    boolean isAttached;
    /**
     * Current header and bottom views, compared by reference so that setting the same view again
     * does nothing.
     */
    private View header;
    private Context context;
    private View bottomView;
    private LinearLayout headerContainer;
    /**
     * Reused on every draw so that reading the clip bounds allocates nothing per frame.
     */
    private Rect clipRect;
    private LinearLayout bottomContainer;
    private View maskView;

    public ExpressionContainerView(Context context, int width, int height, EmoticonDataSource dataSource) {
        super(context);
        // A FrameLayout, like any ViewGroup, skips onDraw by default. Location collection happens
        // inside onDraw, so drawing is enabled only when the logger is open at construction time.
        if (LocationLogger.isOpen()) {
            setWillNotDraw(false);
        }

        this.context = context;
        isAttached = true;
        clipRect = new Rect();

        setLayoutParams(new LayoutParams(width, height));

        // With ThemedKeyboardStyle as the source, hasNextPage() is false for every skin except the
        // two special ones.
        if (dataSource != null && !dataSource.hasNextPage()) {
            Drawable drawable = dataSource.getPressedIcon();
            if (drawable != null) {
                // The raw drawable is shown at once so the panel is not bare while BlurTask works;
                // the handler later swaps in the processed version.
                setBackgroundDrawable(drawable);
                if (drawable != null) {
                    // AsyncExecutor runs the task off this thread; the task reads handler, which
                    // exists by now.
                    AsyncExecutor.execute(new BlurTask(this, drawable));
                }
            }
        }

        LinearLayout rootLayout = new LinearLayout(this.context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        headerContainer = new LinearLayout(this.context);
        // The header container only wraps its content, so a hidden or empty header gives its
        // height to the content slot below.
        rootLayout.addView(headerContainer, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        bottomContainer = new LinearLayout(this.context);
        // FILL_PARENT height lets the bottom container take the height left below the header in
        // the vertical root.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        if (dataSource != null && !dataSource.hasNextPage()) {
            // The disabled icon is used as the content area's backdrop under the same no-next-page
            // condition.
            bottomContainer.setBackgroundDrawable(dataSource.getDisabledIcon());
        }
        rootLayout.addView(bottomContainer, layoutParams);
        // Motion-event splitting is switched off for this view and for each of the three
        // containers it creates.
        PhoneInfoUtils.setMotionEventSplittingEnabled(this, false);
        PhoneInfoUtils.setMotionEventSplittingEnabled(rootLayout, false);
        PhoneInfoUtils.setMotionEventSplittingEnabled(headerContainer, false);
        PhoneInfoUtils.setMotionEventSplittingEnabled(bottomContainer, false);

        // Added after rootLayout, so the FrameLayout draws it over everything else. 0x881F1F1F is
        // a semi-transparent dark fill whose visibility follows night mode at construction.
        maskView = new ImageView(context);
        maskView.setBackgroundColor(0x881F1F1F);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(maskView);
        if (Settings.isNightModeEnable()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Recycled and cleared both by release() and by BackgroundHandler when a message arrives after
     * release.
     */
    Bitmap blurBitmap;
    /**
     * Field initializers run right after super(), before the constructor body, so handler exists
     * when the constructor starts BlurTask. The no-argument Handler constructor binds it to the
     * Looper of the constructing thread.
     */
    Handler handler = new BackgroundHandler(this);

    public void setSelect(int type) {
    }

    /**
     * Replaces every child of the header container, but only when a different instance is passed.
     */
    public void setHeader(View header) {
        if (this.header != header) {
            headerContainer.removeAllViews();
            headerContainer.addView(header);
            this.header = header;
        }
    }

    public void showHeader() {
        if (headerContainer.getVisibility() != View.VISIBLE) {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeader() {
        if (headerContainer.getVisibility() != View.GONE) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The previous bottom view is only hidden, not removed, so views set earlier stay children of
     * bottomContainer. Setting one again just makes it visible. Example: set A, then B, then A; A
     * is added once, hidden when B comes, and shown again without re-adding.
     */
    public void setBottomView(View view) {
        if (this.bottomView != view) {
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            this.bottomView = view;
            // A view is re-parented only when it is not already a child here, because addView
            // throws if the child still has another parent.
            if (view != null && bottomContainer.indexOfChild(view) == -1) {
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                }

                bottomContainer.addView(view);
            }
        }
    }

    /**
     * Call when the panel is discarded: a BlurTask result that arrives afterwards is dropped by
     * BackgroundHandler instead of being applied.
     */
    public void release() {
        isAttached = false;
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip bounds are captured before drawing so that both debug log lines report the same
        // rectangle.
        canvas.getClipBounds(clipRect);
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "View_Draw_Start", System.nanoTime(), "rect:" + clipRect.toShortString());
        }

        super.onDraw(canvas);
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "View_Draw_End", System.nanoTime(), "rect:" + clipRect.toShortString());
        }

        // startCollect and stopCollect bracket all reports below, and each report passes this view
        // as the reference.
        if (LocationLogger.isOpen()) {
            LocationLogger.startCollect(this);
            // header
            if (header != null && header instanceof ExpressionPanelHeader) {
                ExpressionPanelHeader panelHeader = (ExpressionPanelHeader) header;
                panelHeader.logCategoryExposure(this);
            }
            // bottom
            if (bottomView != null) {
                // A bottom view that is ExpressionAware reports itself; otherwise an EmojiPageView
                // stored in its tag reports the area.
                if (bottomView instanceof ExpressionAware) {
                    ((ExpressionAware) bottomView).logExposure(this);
                } else {
                    Object tag = bottomView.getTag();
                    if ((tag != null) && (tag instanceof EmojiPageView)) {
                        ((EmojiPageView) tag).applyLayoutArea(this);
                    }
                }
            }
            // back button
            View backButton = findViewById(R.id.expression_picture_page_back_btn);
            // isShown() requires the view and all of its ancestors to be visible, so hidden pages
            // are not reported.
            if (backButton != null && backButton.isShown()) {
                LocationLogger.collectView("back", backButton, this);
            }
            // findViewById searches only this view's subtree; the casts assume these ids belong to
            // those view types.
            BottomTabView bottomTabView = ((BottomTabView) findViewById(R.id.expression_picture_bottom_tab));
            if (bottomTabView != null && bottomTabView.isShown()) {
                bottomTabView.reportTabs(this);
            }

            DoutuContentView contentView = ((DoutuContentView) findViewById(R.id.expression_picture_center_content));
            ViewPager viewPager = null;
            if (contentView != null) {
                viewPager = contentView.getDoutuViewPager();
            }
            // 斗图
            if (viewPager != null) {
                // Walks the pages the ViewPager currently holds as children. The adapter type of
                // each page's grid picks the report call, and grids that are hidden or have no
                // adapter are skipped.
                for (int childIndex = 0; childIndex < viewPager.getChildCount(); childIndex++) {
                    View childView = viewPager.getChildAt(childIndex);
                    // find grid view child
                    GridView doutuGridView = (GridView) (childView.findViewById(R.id.expression_doutu_page_grid_view));
                    if (doutuGridView != null && doutuGridView.isShown() && doutuGridView.getAdapter() != null) {
                        if (doutuGridView.getAdapter() instanceof DoutuAdapter) {
                            ((DoutuAdapter) doutuGridView.getAdapter()).updateVisibleItems(doutuGridView, this);
                        } else if (doutuGridView.getAdapter() instanceof DoutuPictureAdapter) {
                            ((DoutuPictureAdapter) (doutuGridView.getAdapter())).refreshVisibleItems(doutuGridView, this);
                        } else if (doutuGridView.getAdapter() instanceof TagListAdapter) {
                            ((TagListAdapter) doutuGridView.getAdapter()).refreshTagViews(doutuGridView, this);
                        }
                    }
                }
            }
            LocationLogger.stopCollect();
        }
    }
}
