/*
 * Builds the doutu grid page and implements DoutuView on top of ExpressionPageView. The
 * constructor inflates the layout and starts in the waiting state with the grid and the tip
 * hidden. The adapter and its click listener are created lazily by the first call that adds or
 * removes data, and each such call makes the grid visible. release sets collecting so touches are
 * ignored, detaches the presenter from the repository and dismisses the preview.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class DoutuPageView extends ExpressionPageView<DoutuPresenter, ExpPictureData> implements DoutuView {
    boolean collecting = false;
    ActionHandler navigator;
    private DoutuAdapter adapter;
    ExpressionPreviewPopup previewer;
    InputCallback statistics;
    private View pageView;

    /**
     * Casts to a raw List; the presenters here pass lists of ExpPictureData.
     */
    @Override
    public void showDataView(Object data) {
        setPictures((List) data);
    }

    public DoutuPageView(Context context, EmoticonDataSource resources,
                         ExpressionPreviewPopup previewer, ActionHandler navigator,
                         InputCallback statistics) {
        super(context, resources);
        this.previewer = previewer;
        this.navigator = navigator;
        this.statistics = statistics;
        setupPage();
    }

    private void setupPage() {
        pageView = LayoutInflater.from(mContext).inflate(R.layout.expression_doutu_page_layout, null);
        initViews(pageView);
        showLoadWaitView();
        hideGridView();
        hideTip();
    }

    public View getRootView() {
        return pageView;
    }

    /**
     * With DoutuCollectPresenter, only the first call loads anything.
     */
    public void loadPictures() {
        presenter.start();
    }

    /**
     * Appends rather than replaces, so a second load adds its list after the entries already
     * shown.
     */
    public void setPictures(List<ExpPictureData> pictures) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.addPictures(pictures);
        showGridView();
    }


    private void initAdapter() {
        ExpressionViewUtils.setupGridLayout(gridView);
        adapter = new DoutuAdapter(mContext, resources);
        gridView.setAdapter(adapter);
        setupItemClick();
    }

    private void setupItemClick() {
        new DoutuItemClickListener(this).attachToListView(gridView);
    }

    @Override
    public void hideDataView() {
        hideGridView();
    }

    /**
     * The tip stays up for 1200 ms, then the tip handler hides it.
     */
    @Override
    public void showTip(String tip) {
        showTip2(tip);
        hideTipDelayed(1200);
    }

    @Override
    public void addPicture(ExpPictureData picture) {
        if (adapter == null) {
            initAdapter();
        }
        adapter.addPicture(picture);
        showGridView();
    }

    @Override
    public void removePicture(ExpPictureData picture) {
        // The adapter is created if needed, so a delete event that arrives before the first load
        // still has a grid.
        if (adapter == null) {
            initAdapter();
        }
        adapter.removePicture(picture);
        showGridView();
    }

    public void release() {
        collecting = true;
        presenter.unregisterObservers();
        previewer.dismissPopup();
    }
}
