/*
 * Builds and controls the emoji page: a pager of emoji groups, a bottom tab strip, back and
 * backspace buttons, a loading spinner, a tips line and a part-support or update notice. The tab
 * strip and the pager drive each other. A tab click arrives through onIndexChanged and moves the
 * pager; a swipe arrives through onPageSelected and selects the tab, and selectedByTab tells the
 * two apart for the statistics. refreshData sets the part-type flag, the items and the current id
 * that showItems and notifyPageChanged later read. The backspace listener and EmojiPageHandler
 * share notPressing, released and repeatHandler.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.input.view.display.expression.emoji.EmojiBottomTabView;
import com.iflytek.inputmethod.input.view.display.expression.emoji.MyGridView;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class EmojiPageView implements IndexListener, ViewPager.OnPageChangeListener{
    
    private static final String TAG = EmojiPageView.class.getSimpleName();
    Context context;
    private View rootView;
    private View contentView;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    EmojiPageCallback pageCallback;
    
    private int viewWidth;
    private int viewHeight;
    private int tabHeight;
    
    ExpressionStatListener actionListener;
    KeyActionListener keySender;
    
    private EmojiPagerAdapter pagerAdapter;
    private EmojiBottomTabView bottomTabView;
    
    ImageButton backButton;
    ImageView backspaceButton;
    TextView partSupportView;
    
    private TextView tipsView;
    private ProgressBar loadingView;
    
    /**
     * Starts at -1, so the first onTypeChanged call with any other type counts as a change.
     */
    private int currentType = -1;
    private boolean selectedByTab;
    /**
     * Last page index set by a tab, a swipe or refreshData; getCurrentIndex returns it.
     */
    private int currentIndex;
    private Animation tipsAnimation;
    
    private List<EmojiConfigItem> emojiItems;
    /**
     * Cleared by refreshData, so the first onPageSelected after a refresh records no navigation
     * stat. That call then sets it back to true.
     */
    private boolean reportReady;
    /**
     * True only when the last refreshData type was 2. While it is true, showItems hides backspace
     * and the part-support notice.
     */
    private boolean isPartType = false;
    /**
     * Id of the first item after refreshData, or null when there are no items. notifyPageChanged
     * records it for position 0.
     */
    private String currentId;
    
    /**
     * Created on the first showTips call. Until then hideTips does nothing.
     */
    private TipsHideHandler tipsHandler = null;
    
    public void setPageCallback(EmojiPageCallback callback) {
        pageCallback = callback;
    }
    
    /**
     * Records an item stat for a page. Position 0 records currentId with false whenever currentId
     * is set. Any other position is checked against emojiItems, so position 5 with 3 items records
     * nothing. Runs from onPageSelected, and from PageSelectRunnable after a short delay.
     */
    void notifyPageChanged(int position) {
        if (position == 0 && !TextUtils.isEmpty(currentId)) {
            actionListener.recordItemStat(currentId, false);
        } else if (emojiItems != null && position >= 0 && position < emojiItems.size()) {
            EmojiConfigItem item = emojiItems.get(position);
            if (item != null && actionListener != null) {
                actionListener.recordItemStat(item.getId(), item.isAsserts());
            }
        }
    }
    
    /**
     * Both flags are true whenever backspace is not held. BackspaceTouchListener writes them and
     * EmojiPageHandler reads them.
     */
    boolean notPressing = true;
    boolean released = true;
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * builds the page.
     */
    Handler repeatHandler = new EmojiPageHandler(this);
    
    public EmojiPageView(Context context, View rootView, int viewWidth, int viewHeight,
            ExpressionStatListener actionListener, KeyActionListener keySender, String currentId, int currentType,
            EmoticonDataSource layoutArea, ImeStateAccessor imeDataSource,
            KeyboardLayoutProvider keyboardViewDataSource) {
        this.context = context;
        this.rootView = rootView;
        this.actionListener = actionListener;
        this.keySender = keySender;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        
        // Subtracted from viewHeight when sizing pager pages; a 800-pixel view with a 100-pixel
        // tab strip gives 700-pixel pages.
        this.tabHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.expression_bottom_tab_height);
        
        // The layout is inflated with the context returned by getBundleAppContext, not with the
        // context passed in.
        Context pluginContext = FIGI.getBundleContext().getBundleAppContext(this);
        LayoutInflater inflater = LayoutInflater.from(pluginContext);
        contentView = inflater.inflate(R.layout.expression_emoji_page, null);
        
        tabContainer = (LinearLayout) contentView.findViewById(R.id.bottom_tab);
        
        viewPager = (ViewPager) contentView.findViewById(R.id.expression_emoji_view_pager);
        viewPager.setOnPageChangeListener(this);
        
        pagerAdapter = new EmojiPagerAdapter(context, rootView,
                this.viewWidth, this.viewHeight - tabHeight, this.actionListener, currentId, currentType,
                layoutArea, imeDataSource, keyboardViewDataSource);
        
        viewPager.setAdapter(pagerAdapter);
        
        bottomTabView = (EmojiBottomTabView) contentView.findViewById(R.id.expression_emoji_page_bottom_tab);
        // Tab changes come back to this page through its IndexListener method onIndexChanged.
        bottomTabView.setOnTabChangeListener(this);
        bottomTabView.setLayoutArea(layoutArea);
        
        backButton = (ImageButton) contentView.findViewById(R.id.expression_emoji_page_back_btn);
        backButton.setOnTouchListener(new BackButtonTouchListener2(this, layoutArea));
        // When hasNextPage() is true, layoutArea loads the icon. Otherwise the default icon is
        // tinted with the normal color and its background is replaced. With no layoutArea, the
        // inflated defaults stay as they are.
        if(layoutArea != null){
            if(layoutArea.hasNextPage()){
                layoutArea.loadIcon(this.context, backButton, R.drawable.btn_emoticon_back);
            }else{
                backButton.setColorFilter(layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
                backButton.setBackgroundDrawable(layoutArea.getBackgroundIcon());
            }
        }

        backspaceButton = (ImageView) contentView.findViewById(R.id.expression_backspace);
        backspaceButton.setOnTouchListener(new BackspaceTouchListener(this, layoutArea));
        if(layoutArea != null){
            if(layoutArea.hasNextPage()){
                layoutArea.loadIcon(this.context, backspaceButton, R.drawable.expression_delete);
            }else{
                backspaceButton.setColorFilter(layoutArea.getStartIndex(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
            }
        }
        
        tipsView = (TextView) contentView.findViewById(R.id.expression_tips);
        loadingView = (ProgressBar) contentView.findViewById(R.id.expression_loadding);
        partSupportView = (TextView) contentView.findViewById(R.id.expression_part_support);        
        // In the same false case, the pager, the tab container and the notice text are themed from
        // layoutArea as well.
        if(layoutArea != null && !layoutArea.hasNextPage()){
            if(viewPager != null){
                viewPager.setBackgroundDrawable(layoutArea.getSelectedIcon());
            }
            if(tabContainer != null){
                tabContainer.setBackgroundDrawable(layoutArea.getFocusedIcon());
            }
            partSupportView.setTextColor(layoutArea.getTextColor(KeyState.NORMAL_SET));
        }
    }
    
    /**
     * Acts only when type differs from currentType. It resets the tabs, shows the spinner and
     * hides backspace, the notice, the pager pages and the tips until showItems runs. currentType
     * itself is updated only by refreshData, so repeated calls with the same new type reset the
     * page each time.
     */
    public void onTypeChanged(int type) {
        if (currentType != type) {
            if (bottomTabView != null) {
                bottomTabView.reset();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            
            if (backspaceButton != null) {
                backspaceButton.setVisibility(View.INVISIBLE);
            }
            
            if (partSupportView != null) {
                partSupportView.setVisibility(View.GONE);
            }
            
            setChildrenVisible(false);
            hideTips();
        }
    }

    /**
     * Affects only pager children that are attached right now; hidden pages get GONE, not
     * INVISIBLE.
     */
    private void setChildrenVisible(boolean visible) {
        if (viewPager != null) {
            final int count = viewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewPager.getChildAt(i);
                if (view != null) {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
        
    }
    
    /**
     * The view is tagged with this page each time it is fetched, so code holding only the view can
     * reach the page.
     */
    public View getContentView() {
        contentView.setTag(this);
        return contentView;
    }
    
    @Override
    public void onIndexChanged(int index) {
        // The onPageSelected that setCurrentItem may trigger reads this flag and records a tab
        // statistic instead of a swipe statistic.
        selectedByTab = true;
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        currentIndex = index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // NA 
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // NA
    }

    @Override
    public void onPageSelected(int position) {
        // Order: select the tab, record the item stat, store the index, then record the navigation
        // stat.
        if (bottomTabView != null) {
            bottomTabView.selectTab(position, currentType);
        }
        
        notifyPageChanged(position);
        
        currentIndex = position;
        
        // The navigation stat key depends on whether a tab caused the change and whether the type
        // is 2. The selectedByTab flag is cleared once it has been read.
        if (actionListener != null && reportReady) {
            if (selectedByTab) {
                selectedByTab = false;
                if (currentType == 2) {
                    actionListener.recordStat("1262", 1);
                } else {
                    actionListener.recordStat("1260", 1);
                }
            } else {
                if (currentType == 2) {
                    actionListener.recordStat("1265", 1);
                } else {
                    actionListener.recordStat("1263", 1);
                }
            }
        }
        reportReady = true;
    }
    
    public void addTab(EmojiConfigItem item) {
        if (bottomTabView != null) {
            bottomTabView.addTab(item);
        }
    }
    
    public void updateTab(EmojiConfigItem item, int position) {
        if (bottomTabView != null) {
            bottomTabView.updateTab(item, position);
        }
    }
    
    /**
     * Sets the part-type flag, rebuilds the tabs when asked and selects the tab. It then refreshes
     * the adapter, jumps to the page without smooth scrolling and stores the items. At the end it
     * posts a delayed item stat for the page.
     */
    public void refreshData(List<EmojiConfigItem> items, Boolean refreshBottomTab,
            int currentIndex, int type) {
        if (type == 2) {
            isPartType = true;
        } else {
            isPartType = false;
        }
        
        if (bottomTabView != null) {
            if (refreshBottomTab) {
                bottomTabView.setTabs(items, type);
            }
            bottomTabView.selectTab(currentIndex, type);
        }
        
        if (viewPager != null) {
            
            // Both branches refresh the adapter with the same arguments. A type change only
            // updates currentType before the call.
            if (currentType != type) {
                currentType = type;
                pagerAdapter.refreshData(items, currentType);
            } else {
                pagerAdapter.refreshData(items, currentType);
            }
            
            currentId = null;
            // Cleared before setCurrentItem, so a selection caused by the jump records no
            // navigation stat.
            reportReady = false;
            viewPager.setCurrentItem(currentIndex, false);
            this.currentIndex = currentIndex;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "refreshBottomTabView type" + currentType
                        + " dataSize:" + (items == null ? 0 : items.size()) + " index:" + currentIndex);
            }
        }
        
        // Runs even when viewPager is null, so currentId always follows the new items.
        if (items != null && items.size() > 0) {
            currentId = items.get(0).getId();
        } else {
            currentId = null;
        }
        
        emojiItems = items;
        
        // The stat runs after a 10 ms post on the tab view, by which time emojiItems and currentId
        // hold the new values.
        scrollToPage(currentIndex);
    }
    
    /**
     * Hides the spinner and shows the pager pages. It then sets backspace and the notice from
     * isPartType and forwards the data to the adapter. refreshData must have run first for
     * isPartType and emojiItems to match the data.
     */
    public void showItems(String id, Boolean isAddItem, EmojiGroup data,
            int position, boolean isFirst) {
        if (Logging.isDebugLogging() && data != null) {
            Logging.d(TAG, "id: " + id + " isEmoji: " + data.isSingle() +
                    " currentType: " + isPartType);
        }
        
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        setChildrenVisible(true);

        if (isPartType) {
            if (backspaceButton != null) {
                backspaceButton.setVisibility(View.GONE);
            }
        } else {
            if (backspaceButton != null) {
                backspaceButton.setVisibility(View.VISIBLE);
            }
        }
        
        if (partSupportView != null) {
            if (isPartType) {
                partSupportView.setClickable(false);
                partSupportView.setVisibility(View.GONE);
            } else if (data != null && data.isSingle()) {
                boolean partSupport = false;
                
                if (emojiItems != null) {
                    for (int i = 0; i < emojiItems.size(); i++) {
                        if (!emojiItems.get(i).isAsserts()) {
                            partSupport = true;
                            break;
                        }
                    }
                }
                
                if (partSupport) {
                    partSupportView.setClickable(false);
                    partSupportView.setText(R.string.expression_support_part);
                    partSupportView.setVisibility(View.VISIBLE);
                    
                    if (pageCallback != null) {
                        pageCallback.onPartSupportRequired();
                    }
                } else if (pageCallback != null && pageCallback.isUpdateEnabled()) {
                    partSupportView.setText(R.string.emoji_update_content);
                    partSupportView.setVisibility(View.VISIBLE);
                    pageCallback.onUpdateClicked("0");
                    
                    partSupportView.setOnClickListener(new UpdateClickListener(this));
                } else {
                    partSupportView.setClickable(false);
                    partSupportView.setVisibility(View.GONE);
                }
            }
        }
        
        if (pagerAdapter != null) {
            // For this one id the adapter always gets true as its part-type argument; every other
            // id gets isPartType.
            if ("175e11a0-948c-11e3-baa8-0800200c9a66".equals(id)) {
                pagerAdapter.showItems(id, isAddItem, data, position, true, isFirst);
            } else {
                pagerAdapter.showItems(id, isAddItem, data, position, isPartType, isFirst);
            }
            
        }
    }

    public void onPause() {
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
    
    /**
     * Hides the notice and then shows the tips with an animation, hiding them again after 3000 ms.
     * If the tips are already visible, it returns without changing the text or restarting the
     * timer.
     */
    public void showTips(String tips) {
        if (partSupportView != null && partSupportView.isShown()) {
            partSupportView.setVisibility(View.GONE);
        }
        
        if (tipsView != null) {
            if (tipsView.isShown()) {
                return;
            }
            
            if (tipsHandler == null) {
                tipsHandler = new TipsHideHandler(this, this);
            }
            
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
            
            if (tipsAnimation == null) {
               tipsAnimation = AnimationUtils.loadAnimation(context, R.anim.expression_tips_in); 
            }
            
            tipsView.startAnimation(tipsAnimation);
            
            // Any pending hide is removed before the new one is sent, so only one hide is ever
            // queued.
            tipsHandler.removeMessages(TipsHideHandler.MessageId.HIDE_TIP);
            tipsHandler.sendEmptyMessageDelayed(TipsHideHandler.MessageId.HIDE_TIP, 3000);
        }
    }
    
    /**
     * Hides only once the handler exists; before the first showTips there is nothing to hide.
     */
    public void hideTips() {
        if (tipsHandler != null) {
            tipsHandler.removeMessages(TipsHideHandler.MessageId.HIDE_TIP);

            if (tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
        }
    }
    
    private void scrollToPage(int index) {
        if (bottomTabView != null) {
            bottomTabView.postDelayed(new PageSelectRunnable(this, index), 10);
        }
    }
    
    /**
     * Logs where the back and delete buttons sit inside layout and passes layout to the tab view.
     * Then, for each attached page whose grid has an ExpressionGridAdapter, it asks the adapter to
     * show the name of each visible cell.
     */
    public void applyLayoutArea(View layout) {
        if (backButton != null) {
            LocationLogger.logButtonClick("back", backButton, layout);
        }
        
        if (backspaceButton != null) {
            LocationLogger.logButtonClick("delete", backspaceButton, layout);
        }
        
        if (bottomTabView != null) {
            bottomTabView.applyLayoutArea(layout);
        }
        
        final int pageCount = viewPager.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            View pageView = viewPager.getChildAt(i);
            // Each attached pager child must contain a MyGridView with id emoji_content_grid; a
            // missing grid fails on the getAdapter call.
            View pageContent = pageView.findViewById(R.id.emoji_content_grid);
            MyGridView gridView = (MyGridView) pageContent;
            if (gridView.getAdapter() != null 
            		&& gridView.getAdapter() instanceof ExpressionGridAdapter) {
                ExpressionGridAdapter adapter = (ExpressionGridAdapter) gridView.getAdapter();
                int itemCount = gridView.getChildCount();
                // j is the child index inside the grid, so only cells that currently have views
                // are handled.
                for (int j = 0; j < itemCount; j++) {
                    View itemView = gridView.getChildAt(j);
                    adapter.showItemName(j, itemView, gridView, layout);
                }
            } 
        }
        
    }
    
}
