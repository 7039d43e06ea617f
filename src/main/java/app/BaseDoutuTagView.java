/*
 * Shows one tag page of doutu pictures: a grid filled through DoutuPictureAdapter, an optional
 * clickable header sized to the candidate bar, and an empty tip. The presenter pushes data and
 * states in through the DoutuView2 methods. The adapter is created by the first call that needs it
 * and then wired to the grid. Taps, collect requests and load-more requests come back through
 * three helper objects, and each checks the released flag before reaching the presenter or the
 * preview popup. destroy() sets that flag, releases the presenter and dismisses the popup, and
 * after that those callbacks do nothing.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.main.R;

import java.util.List;

/**
 * 斗图标签界面基类
 *
 */
public abstract class BaseDoutuTagView<U extends DoutuPresenter2, T extends DoutuItem> extends LoadMorePageView<U, DoutuItem>
        implements DoutuView2<U> {
    protected View contentView;
    protected TextView subText;
    /**
     * Set by destroy(). The forwarders and DoutuTagItemListener read it and drop every callback
     * once it is true.
     */
    boolean released = false;
    /**
     * Preview popup: shown on press or long press, hidden on reset, dismissed on destroy.
     */
    ExpressionPreviewPopup tagController;
    /**
     * Null until the first showItems, cachePictures, addPicture or removePicture call creates it
     * through initAdapter.
     */
    protected DoutuPictureAdapter adapter;
    private TipCallback loader;
    private boolean clickable = false;
    private KeyboardContainer config;
    private AdapterItemTouchListener<DoutuItem> itemListener = new DoutuTagItemListener(this);
    private PictureActionListener collectListener = new PresenterCallbackForwarder(this);
    private ItemBoundListener loadMoreListener = new ItemCallbackForwarder(this);
    private View emptyTip;

    /**
     * DoutuView2标准实现，显示Items.
     *
     * @param data
     */
    @Override
    public void showDataView(Object data) {
        // Unchecked cast: data is expected to be a List of DoutuItem.
        showItems((List<DoutuItem>) data);
    }

    /**
     * 斗图标签界面构造函数.
     *
     * @param context       context
     * @param dataHelper    数据源
     * @param loader        Tip加载
     * @param tagController 预览弹出窗控制器
     * @param config        配置器
     * @param clickable     标签页是否显示点击区域
     */
    public BaseDoutuTagView(Context context, EmoticonDataSource dataHelper, TipCallback loader,
            ExpressionPreviewPopup tagController, KeyboardContainer config, boolean clickable) {
        super(context, dataHelper);
        // The fields are assigned before initView because it reads config for the header height
        // and clickable to decide whether the header is shown.
        this.config = config;
        this.loader = loader;
        this.tagController = tagController;
        this.clickable = clickable;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.expression_doutu_tag_sub_layout, null);
        initViews(contentView);
        LinearLayout subLayout = (LinearLayout) contentView
                .findViewById(R.id.doutu_tag_sub_layout);
        ViewGroup.LayoutParams lp = subLayout.getLayoutParams();
        // The header takes the candidate view's current height only when both the layout params
        // and a candidate exist; otherwise it keeps the height from the layout.
        if (lp != null && config != null) {
            CandidateView3 candidate = config.getCandidate();
            if (candidate != null) {
                lp.height = candidate.getHeight();
            }
        }
        if (clickable) {
            subLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!released) {
                        onLayoutClick();
                    }
                }
            });
            // subText is only looked up here, so it stays null for non-clickable pages; its later
            // use is guarded by clickable.
            subText = (TextView) contentView.findViewById(R.id.doutu_tag_sub_text);
        } else {
            subLayout.setVisibility(View.GONE);
        }


        emptyTip = contentView.findViewById(R.id.doutu_search_empty_tip);
        // The page starts in the loading state, with only the wait view showing, until the
        // presenter shows items or the empty view.
        showLoadWaitView();
        hideGridView();
        hideTip();
        hideEmptyTip();

        // The empty tip and, on clickable pages, the header are recoloured from resources only
        // when hasNextPage() is false; otherwise they keep the layout's colors.
        if (!resources.hasNextPage()) {
            TextView emptyText = (TextView) contentView
                    .findViewById(R.id.doutu_search_empty_text);
            emptyText.setTextColor(resources.getStartIndex(KeyState.NORMAL_SET));
            ImageView emptyImg = (ImageView) contentView
                    .findViewById(R.id.doutu_search_empty_image);
            emptyImg.setColorFilter(resources.getStartIndex(KeyState.NORMAL_SET));
            if (clickable) {
                subLayout.setBackgroundDrawable(resources.getNormalIcon());
                ImageView subImg = (ImageView) contentView
                        .findViewById(R.id.doutu_tag_sub_back);
                subImg.setColorFilter(resources.getCategoryIndex(KeyState.NORMAL_SET),
                        PorterDuff.Mode.SRC_IN);
                subText.setTextColor(resources.getCategoryIndex(KeyState.NORMAL_SET));
            }
        }
    }

    @Override
    public void reload() {
        presenter.reloadList();
    }

    /**
     * 点击标签页文本区的回调.
     */
    protected void onLayoutClick() {

    }

    /**
     * 绑定Item数据至界面表情区域.
     * @param list
     */
    public void showItems(List<DoutuItem> list) {
        // The empty tip is hidden first so a page that showed the empty view can show items again;
        // the adapter also sets each new item's collect state.
        hideEmptyTip();
        if (adapter == null) {
            initAdapter();
        }
        adapter.addAdaptingItems(list);
        showGridView();
    }

    private void initAdapter() {
        // Runs once: the grid is set up, gets the adapter, and itemListener is attached so it
        // handles taps and presses on grid items.
        ExpressionViewUtils.setupGridLayout(gridView);
        adapter = new DoutuPictureAdapter(mContext, resources, collectListener, loadMoreListener);
        gridView.setAdapter(adapter);
        itemListener.attachToListView(gridView);
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void hideDataView() {
        hideEmptyTip();
        hideGridView();
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showEmptyView() {
        // Unlike hideDataView, this also hides the tip and the loading view.
        hideGridView();
        hideTip();
        hideLoadView();
        emptyTip.setVisibility(View.VISIBLE);
    }

    private void hideEmptyTip() {
        emptyTip.setVisibility(View.GONE);
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showSuccessTip(String tip) {
        // Success, error and warning tips share one path: the text is shown, then
        // hideTipDelayed(1200) schedules its removal.
        showTip2(tip);
        hideTipDelayed(1200);
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showErrorTip(String error) {
        showTip2(error);
        hideTipDelayed(1200);
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showLoading() {
        loader.onCollectSuccess();
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showWarnTip(String tip) {
        showTip2(tip);
        hideTipDelayed(1200);
    }

    /**
     * DOUTU View 标准实现.
     */
    @Override
    public void showLoadFailed() {
        loader.onRemoveSuccess();
    }

    @Override
    public void cachePictures(List pictures) {
        // Picture cache updates may arrive before any items, so cachePictures, addPicture and
        // removePicture each create the adapter on demand.
        if (adapter == null) {
            initAdapter();
        }
        adapter.cachePictures(pictures);
    }

    @Override
    public void addPicture(ExpPictureData picture) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.addPicture(picture);
    }

    @Override
    public void removePicture(ExpPictureData picture) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.removePicture(picture);
    }

    protected void destroy() {
        // released is set before the presenter is released, so callbacks that arrive during or
        // after the release are ignored.
        released = true;
        presenter.release();
        tagController.dismissPopup();
    }

    /**
     * Called by DoutuTagItemListener just before the preview popup opens on press or long press.
     */
    protected abstract void onBeforeSelect();

    /**
     * Called with the tapped item before its preview image is requested; the listener reaches it
     * through a raw cast.
     */
    protected abstract void onItemBound(T item);
}
