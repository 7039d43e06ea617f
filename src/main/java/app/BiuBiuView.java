/*
 * Builds the BiuBiu menu: a tab strip of first-level categories, a grid showing the selected tab's
 * values, a back button and a bottom tip. The constructor inflates the layout and starts an
 * asynchronous load through the data manager. onFinish filters the result and posts it to
 * BiuBiuHandler, which stores it in categories and calls refreshView; refreshView fills the tabs
 * and reselects the remembered tab. Grid clicks commit the value through the callback, count
 * clicks per category and item for saveStatistics, and watch click timing to show a one-time
 * fast-click tip that hides itself after three seconds.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuFirstCategory;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataLoadFinish;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataManager;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuGridItemClick;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuViewCallBack;
import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuTabView;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BiuBiuView extends FrameLayout implements TabChangeListener,IBiuBiuDataLoadFinish,IBiuBiuGridItemClick
{
    private Context context;
    /**
     * Package-visible so that BackClickListener can reach it. It may be null, which the click
     * paths check.
     */
    IBiuBiuViewCallBack viewCallBack;
    
    private BiuBiuTabView tabView;
    private BiuBiuGridAdapter adapter;
    private GridView gridView;
    private ImageButton backButton;
    /**
     * Written by BiuBiuHandler on message 1; it stays null until the first load finishes.
     */
    List<BiuBiuFirstCategory> categories;
    private IBiuBiuDataManager dataManager;
    /**
     * The tab to show. It is restored from the data manager in loadData and saved back on every
     * successful tab change.
     */
    private int selectIndex; 
    private BiuBiuHandler handler;
    /**
     * Click counts keyed "B_<category id>_<item name>". The map is created on the first counted
     * click and dropped after saveStatistics reports it.
     */
    private HashMap<String, Integer> clickCounts;
    private TextView bottomTipView;
    /**
     * Times of the latest clicks, at most ten. They are kept only while the fast-click tip has
     * never been shown.
     */
    private LinkedList<Long> clickTimes;
    private boolean fastClickTipsShown;
    public BiuBiuView(Context context,IBiuBiuViewCallBack callback,IBiuBiuDataManager dataManager) 
    {
        super(context);
        this.context = context;
        this.viewCallBack = callback;
        this.dataManager = dataManager;
        // Both handler arguments are this view: one reference is held strongly, the other weakly
        // as a liveness check.
        handler = new BiuBiuHandler(this,this);
        // The size is fixed from the callback only when width and height are both nonzero;
        // otherwise the default layout params stay.
        if (viewCallBack!=null&&viewCallBack.getInputWidth()!=0 &&viewCallBack.getDisplayHeight()!=0) 
        {
            LayoutParams layoutParams = new LayoutParams(viewCallBack.getInputWidth(),viewCallBack.getDisplayHeight());
            setLayoutParams(layoutParams);
        }
        View view  = LayoutInflater.from(this.context).inflate(R.layout.biubiu_menu, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = (ImageButton)view.findViewById(R.id.emoticon_btn_back);
        backButton.setOnClickListener(new BackClickListener(this));
        gridView = (GridView)view.findViewById(R.id.biubiu_gridview);
        adapter = new BiuBiuGridAdapter(context);
        adapter.setItemClickListener(this);
        adapter.setViewCallBack(viewCallBack);
        gridView.setAdapter(adapter);
        tabView = (BiuBiuTabView)view.findViewById(R.id.biubiu_tab_view);
        tabView.setOnTabChangeListener(this);
        addView(view);
        bottomTipView = (TextView)view.findViewById(R.id.biubiu_grid_bottom_tip);
        // The load starts last. Its result reaches refreshView only through the handler, and
        // refreshView uses the tab view and adapter created above.
        loadData();
    }
    private void loadData()
    {
        dataManager.getAllData(this);
        selectIndex = dataManager.getSelectIndex();
        // The flag is persisted in RunConfig, so the fast-click tip appears at most once across
        // sessions.
        fastClickTipsShown = RunConfig.isBiuBiuFastClickTipsShow();
    }
    
    @Override
    public void onError()
    {

    }

    @Override
    public void onFinish(List<BiuBiuFirstCategory> categories)
    {
        // A null result is dropped, and the view keeps showing what it already had.
        if (categories!=null) 
        {
            removeEventValues(categories);
            Message message = Message.obtain();
            message.obj = categories;
            message.what = 1;
            handler.sendMessage(message);
        }
    }      
    
    /**
     * Removes event items from every category unless config "010104" equals 1. The lists are
     * edited in place, and j steps back after each removal so the item shifted into slot j is
     * checked too. Example: values [event, event, x] become [x].
     */
    private void removeEventValues(List<BiuBiuFirstCategory> categories)
    {
        if (BlcConfig.getConfigValue("010104")!= 1)
        {
            if (categories!=null)
            {
                for (int i = 0; i < categories.size(); i++) 
                {
                    BiuBiuFirstCategory  category = categories.get(i);
                    if (category.getValues()!=null&&category.getValues().size()>0) 
                    {
                        for (int j = 0; j < category.getValues().size(); j++) 
                        {
                            if (category.getValues().get(j)!=null&&category.getValues().get(j).isEvent()) 
                            {
                                categories.get(i).getValues().remove(j);
                                j--;
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void selectTab(int index)
    {
        // Requests made before data arrives, or with an index past the end, are ignored and leave
        // the current tab in place.
        if (categories!=null&&index<categories.size() &&adapter!=null) 
        {
            adapter.setCategories(categories.get(index).getValues());
            adapter.notifyDataSetChanged();
            tabView.setSelectedTab(index);
            selectIndex = index;
            dataManager.setSelectIndex(index);
        }
    }
    @Override
    public void onGridItemClick(String value, String name)
    {
        if (!TextUtils.isEmpty(value)&&viewCallBack!=null) 
        {
            viewCallBack.commitBiuBiuContent(value);
            // Statistics need a nonempty item name and a selected category with a nonempty id; the
            // value is committed either way.
            if (!TextUtils.isEmpty(name)
                    && selectIndex < categories.size()
                    && categories.get(selectIndex)!= null) {
                String categoryName = categories.get(selectIndex).getId();
                if (!TextUtils.isEmpty(categoryName)) {
                    String key = "B_" + categoryName + "_" + name;
                    if (clickCounts == null) {
                        clickCounts = new HashMap<String, Integer>();
                    }
                    // Example: a second click on item "a" in category "c" raises "B_c_a" from 1 to
                    // 2.
                    if (clickCounts.containsKey(key)) {
                        int count = clickCounts.get(key);
                        count++;
                        clickCounts.put(key, count);
                    } else {
                        clickCounts.put(key, 1);
                    }
                }
            }
            // Show the tip once when ten clicks happen within four seconds
            if (!fastClickTipsShown) 
            {
                if (clickTimes==null) 
                {
                    clickTimes= new LinkedList<Long>();
                }
                clickTimes.add(System.currentTimeMillis());
                // The tenth stored time triggers the check. Ten clicks 300 ms apart span 2700 ms,
                // so the tip shows and tracking stops for good. At 500 ms apart the span is 4500
                // ms, so the oldest time is dropped, and the next click is tested against the nine
                // that remain.
                if (clickTimes.size()==10) 
                {
                    if (clickTimes.getLast()-clickTimes.getFirst()<4000L&&handler!=null) 
                    {
                        handler.sendEmptyMessage(2);
                        fastClickTipsShown = true;
                        RunConfig.setIsBiuBiuFastClickTipsShow(true);
                        clickTimes = null;
                    }
                    else 
                    {
                        clickTimes.remove();
                    }
                    
                }
            }
        }
    }
    final void setTipsVisiable(int visiable)
    {
        bottomTipView.setVisibility(visiable);
        if (visiable == View.VISIBLE) 
        {
            // Message 3 hides the tip three seconds after it appears.
            handler.sendEmptyMessageDelayed(3, 3000);
        }
    }
    final void refreshView()
    {
        // A refresh needs at least one category; an empty list leaves the tabs and grid unchanged.
        if (dataManager!=null&&categories !=null&&categories.size()>0) 
        {
            tabView.setBiuBiuDatas(categories);
            // Reapplies the saved index. If it lies beyond the new list, selectTab ignores it.
            selectTab(selectIndex);
        }
    }
    /**
     * Reports the collected counts in one batch and then drops them, so each later call reports
     * only new clicks.
     */
    public void saveStatistics() 
    {
        if (clickCounts != null) 
        {
            LogAgent.collectBatchStatLog(
                    "statlog",
                    "statlog",
                    clickCounts);
            clickCounts = null ;
        }
        
    }
}
