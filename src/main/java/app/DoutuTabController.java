/*
 * Builds the picture tab screen: a pager with collect, shop and tag pages, a four-tab bottom bar
 * whose last tab is search, a back button and a short-lived tip. The constructor creates the
 * shared data loader and preview popup, reads the saved tab and then inflates the views. initViews
 * must run after those fields are set, because the pager and pages receive them. The bottom bar
 * and the pager keep each other in step through selectPage and onPageSelected. Tag and search sub
 * pages are created on demand and placed in the center content view. release frees the pages, sub
 * pages and the data loader.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.bottomtab.BottomTabView;
import com.iflytek.inputmethod.input.view.display.expression.doutu.tabview.center.DoutuContentView;
import com.iflytek.inputmethod.main.R;

public class DoutuTabController implements TipCallback, TagSelectListener, PageSelectListener, ViewPager.OnPageChangeListener {

    private Context context;
    private KeyboardContainer dataStore;

    private View contentView;

    private DoutuPagerAdapter pager;

    private BottomTabView bottomTab;

    private TagSubPage tagSubPage;

    private ExpressionSearchViewImpl searchPage;

    private int initialPage;

    private String initialTag;

    ActionCallback host;
    private ContentRefresher refresher;
    private DoutuContentView doutuContent;

    private SearchSugDataSource dataSource;
    private ExpressionPreviewPopup layoutHelper;
    private EmoticonDataSource skin;
    private ActionHandler actionHandler;
    private InputCallback statistics;

    public DoutuTabController(Context context, ActionCallback host, ContentRefresher refresher, ImeStateAccessor imeSettings,
                              AssistProcessService assistSservice, KeyboardContainer dataStore, EmoticonDataSource expressionSkin,
                              IImeShow imeHider, ActionHandler actionHandler, ImeConfig inputSettings, InputCallback statistics,
                              String contentTagInfo, KeyboardLayoutProvider layoutProvider) {
        this.context = context;
        this.dataStore = dataStore;
        this.host = host;
        this.refresher = refresher;
        // One loader instance serves every page and sub page, and release frees it.
        this.dataSource = new DoutuDataLoader(this.context, imeSettings, assistSservice, imeHider, inputSettings);
        layoutHelper = new ExpressionPreviewPopup(context, dataStore,
                this.context.getResources().getDimensionPixelSize(R.dimen.DIP_40), layoutProvider);
        skin = expressionSkin;
        this.actionHandler = actionHandler;
        this.statistics = statistics;
        initialTag = contentTagInfo;

        // Read before initViews, which uses initialPage when no initial tag is given.
        initialPage = loadSelectedTab();

        initViews();
    }

    /**
     * Maps the saved tab name to a pager index: "doutu_shop" gives 1 and "doutu_tag_sub" gives 2.
     * A null, empty or unknown value gives 0.
     */
    private int loadSelectedTab() {
        int tab = 0;
        String selectedTab = RunConfig.getDoutuTabSelect();
        if (!TextUtils.isEmpty(selectedTab)) {

            switch (selectedTab) {
                case "doutu_collect":
                    tab = 0;
                    break;
                case "doutu_shop":
                    tab = 1;
                    break;
                case "doutu_tag_sub":
                    tab = 2;
                    break;
                default:
                    tab = 0;
                    break;
            }
        }
        return tab;
    }

    /**
     * Package-visible so TipAnimationListener2 can hide it when the tip animation ends.
     */
    TextView tipText;
    private String collectTipText;
    /**
     * -1 marks a color not yet read from resources.
     */
    private int collectTipColor = -1;
    private String removeTipText;
    private int removeTipColor = -1;
    private Animation tipAnimation;

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.expression_doutu_page_tab_layout, null);
        // it fills the panel below the header, as the emoticon tab does (ExpressionAware)
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Must be found before initPager, which hands the pager to this view.
        doutuContent = (DoutuContentView) contentView.findViewById(R.id.expression_picture_center_content);

        initPager();

        bottomTab = (BottomTabView) contentView.findViewById(R.id.expression_picture_bottom_tab);
        initBottomTabs();

        tipText = (TextView) contentView.findViewById(R.id.doutu_collect_tip_image);

        ImageView backBtn = (ImageView) contentView
                .findViewById(R.id.expression_picture_page_back_btn);

        backBtn.setOnTouchListener(new BackButtonTouchListener(this));

        if (skin.hasNextPage()) {
            skin.loadIcon(context, backBtn, R.drawable.btn_emoticon_back);
        } else {
            backBtn.setColorFilter(skin.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
            backBtn.setBackgroundDrawable(skin.getBackgroundIcon());
        }

        // An initial tag opens straight on the search results and marks bottom tab 3. Otherwise
        // the pager moves to the saved tab.
        if (initialTag != null) {
            showSearchResult();
            bottomTab.setSelect(3);
        } else {
            pager.setCurrentItem(initialPage);
        }
    }

    /**
     * Creates the search page on first use and runs the search for initialTag. It then resets the
     * center content and requests a data refresh before starting the page with initView.
     */
    private void showSearchResult() {
        if (searchPage == null) {
            createSearchPage();
        }
        searchPage.search(initialTag);
        doutuContent.resetContent();
        refresher.refreshData();
        searchPage.initView();
    }

    /**
     * The page's adapter view is placed in the center content. The presenter gets its own
     * TipMessageProvider rather than the pager's.
     */
    private void createSearchPage() {
        searchPage = new ExpressionSearchViewImpl(context, skin, layoutHelper, statistics, this, host, dataStore);
        View searchResultView = searchPage.initAdapter();
        doutuContent.setDoutuSearchResultView(searchResultView);
        new ExpressionSearchPresenterImpl(dataSource, searchPage, new TipMessageProvider(context));
    }

    @SuppressWarnings("deprecation")
    private void initBottomTabs() {
        LinearLayout bottomContainer = (LinearLayout) contentView.findViewById(R.id.doutu_bottom_layout);
        if (!skin.hasNextPage()) {
            bottomContainer.setBackgroundDrawable(skin.getFocusedIcon());
        }

        bottomTab.setOnTabChangeListener(this);
        bottomTab.setExpressionCallback(skin);
        // The tab order fixes the indices used elsewhere: 0 collect, 1 shop, 2 tag, 3 search. Only
        // 0 to 2 are pager pages.
        bottomTab.addTab(R.drawable.doutu_collect_icon);
        bottomTab.addTab(R.drawable.doutu_shop_icon);
        bottomTab.addTab(R.drawable.doutu_tag_icon);
        bottomTab.addTab(R.drawable.doutu_search_icon_normal);

        // Selection starts at 0; initViews later marks tab 3 when it opens on a search.
        bottomTab.setSelect(0);
    }

    private void initPager() {
        // This controller is passed in both as the TagSelectListener and as the TipCallback.
        pager = new DoutuPagerAdapter(context, dataSource, skin, layoutHelper, this, actionHandler, statistics, this);

        pager.setOnPageChangeListener(this);

        doutuContent.setDoutuViewPager(pager);

        if (!skin.hasNextPage()) {
            doutuContent.setBackgroundDrawable(skin.getSelectedIcon());
        }
    }

    public View getView() {
        return contentView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reports the page as position plus 2: collect sends "2", shop "3" and tag "4". selectPage
        // sends "5" for search.
        statistics.onParamsSent("FT36005", "d_act", String.valueOf(position + 2));
        // Lets the pager start loading the page, then syncs the bottom bar to the same index.
        pager.notifyPageSelected(position);
        bottomTab.setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles a bottom tab tap. Search (3) is not a pager page, so it reports the tap and
     * dispatches an action instead of moving the pager.
     */
    @Override
    public void selectPage(int id) {
        if (id == 3) {
            statistics.onParamsSent("FT36005", "d_act", String.valueOf(id + 2));
            actionHandler.dispatchAction(18, -9993, 0, null);
        } else {
            int currentPage = pager.getCurrentItem();
            // Case: the pager already shows page id but the bar's selection differs. Tag content
            // is cleared and onPageSelected runs directly, rather than moving the pager to the
            // page it already shows. Any other id moves the pager through the content view.
            if (id != bottomTab.getSelect() && id == currentPage) {
                onTagReset();
                onPageSelected(currentPage);
            } else {
                doutuContent.setViewPagerCurrentItem(id);
            }
            // Layout is refreshed after either path.
            refresher.refreshLayout();
        }
    }

    @Override
    public void onTagReset() {
        doutuContent.clearContent();
        refresher.refreshLayout();
    }

    @Override
    public void onTagSelected(TagItem selectedTag) {
        // The tag reaches the presenter before initView starts it, so loading uses the newly
        // chosen tag. Choosing a different tag clears the earlier pictures in
        // TagSubPresenterImpl.selectTag.
        if (tagSubPage == null) {
            createTagSubPage();
        }
        tagSubPage.selectTag(selectedTag);
        doutuContent.showContent();
        refresher.refreshData();
        tagSubPage.initView();
    }

    private void createTagSubPage() {
        // This controller is both the TagSelectListener and the TipCallback of the sub page.
        tagSubPage = new TagSubPage(context, this, skin, layoutHelper, statistics, this, dataStore);
        doutuContent.setDoutuTagSubView(tagSubPage.initAdapter());
        new TagSubPresenterImpl(dataSource, tagSubPage, new TipMessageProvider(context));
    }

    /**
     * Each page or sub page is released only if it was built. The data loader, always built in the
     * constructor, is released last.
     */
    public void release() {
        if (pager != null) {
            pager.release();
        }
        if (tagSubPage != null) {
            tagSubPage.hideEmptyTip();
        }
        if (searchPage != null) {
            searchPage.hideEmptyTip();
        }
        dataSource.release();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCollectSuccess() {
        // Text and color are read from resources once and cached. A color equal to -1 (opaque
        // white) would be looked up again on every call.
        if (collectTipText == null) {
            collectTipText = context.getString(R.string.doutu_collect_success_tip);
        }
        tipText.setText(collectTipText);
        if (collectTipColor == -1) {
            collectTipColor = context.getResources().getColor(R.color.plugin_download_error);
        }
        tipText.setTextColor(collectTipColor);
        showTip();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRemoveSuccess() {
        if (removeTipText == null) {
            removeTipText = context.getString(R.string.doutu_remove_success_tip);
        }
        tipText.setText(removeTipText);
        if (removeTipColor == -1) {
            removeTipColor = context.getResources().getColor(R.color.plugin_status_enable_color);
        }
        tipText.setTextColor(removeTipColor);
        showTip();
    }

    /**
     * The animation and its end listener are created once and reused. The tip is made visible
     * before the animation starts, and the listener sets it to GONE when the animation ends.
     */
    private void showTip() {
        if (tipAnimation == null) {
            tipAnimation = AnimationUtils.loadAnimation(context, R.anim.expression_doutu_collect_anim);
            tipAnimation.setAnimationListener(new TipAnimationListener2(this));
        }
        tipText.setVisibility(View.VISIBLE);
        tipText.startAnimation(tipAnimation);
    }
}
