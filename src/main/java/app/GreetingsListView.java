/*
 * Inflates a category screen with a pull-to-refresh list plus wait, error and no-content views,
 * and fills the list with SMS categories fetched over the network. A request starts at
 * construction, on refresh or on tapping the error view, but only when the network is available.
 * The request manager calls back into onResult. That method converts the response and passes it to
 * the BasicInfo overload, which posts message 1 (list) or 0 (error) to the handler. The handler
 * then updates the views on its own thread. categoryItems, context and listener are shared with
 * the click listener. onDestroy sets the destroyed flag that the handler checks before doing
 * anything.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.SmsCategoryInfo;
import com.iflytek.inputmethod.blc.entity.SmsCategoryItem;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory;
import com.iflytek.inputmethod.common.view.drop.DropListView;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

public class GreetingsListView implements android.view.View.OnClickListener, BlcOperationResultListener, OnPbResultListener, DropListView.OnDropRefreshListener {

    private DropListView listView;

    private LinearLayout errorView;

    private View noContentView;

    private View waitView;

    private Toast toast;

    private View rootView;

    /**
     * Package-visible because the item-click listener starts activities with it.
     */
    Context context;

    private CategoryListAdapter adapter;

    /**
     * Must be set before any item is clicked, since the click listener dismisses through it and
     * reads the field id from it.
     */
    PopupCallback2 listener;

    private PbRequestManager requestManager;

    /**
     * Only the latest request id is kept, so onDestroy cancels just that request.
     */
    private long requestId;

    private AssistProcessService assistService;

    boolean destroyed;

    final Handler handler = new GreetingsListHandler(this);

    /**
     * Null until the first non-empty load. After that, the same list object is refilled in place
     * and never replaced.
     */
    ArrayList<SmsCategoryItem> categoryItems;

    public GreetingsListView(Context context, ImeStateAccessor accessor, AssistProcessService service) {
        // Assigned before initView, because initView may start a request that needs this service.
        assistService = service;

        initView(context);
    }

    final void onLoadError() {
        listView.onRefreshComplete();
        // Before any data has loaded, a failure shows the no-content view; once data exists, the
        // list stays and a toast is shown instead.
        if (categoryItems == null) {
            showEmptyView();
        } else {
            toast = ToastUtils.showToastTip(context, toast, R.string.http_error_network_exception);
        }
    }

    void handleLoadedList(ArrayList<SmsCategoryItem> list) {
        listView.onRefreshComplete();

        // First load: a non-empty list is copied and shown, and an empty or null one shows the
        // error view.
        if (null == categoryItems) {
            if (null != list && list.size() != 0) {
                if (null == categoryItems) {
                    categoryItems = new ArrayList<>();
                }
                categoryItems.addAll(list);

                showList(categoryItems, true);
            } else {
                showErrorView();
            }
        } else {
            // Later loads replace the data only if the size or the first title differs. For
            // example, five items with the same first title count as unchanged, even if later
            // entries changed.
            if (null != list && list.size() != 0
                    && (categoryItems.size() != list.size()
                    || !categoryItems.get(0).getTitle().equals(list.get(0).getTitle()))) {
                // Refilled in place because showList passes this same list object to the adapter
                // and afterwards only calls refresh.
                categoryItems.clear();
                categoryItems.addAll(list);

                showList(categoryItems, true);

                toast = ToastUtils.showToastTip(context, toast, R.string.get_latest_sms);
            } else {
                toast = ToastUtils.showToastTip(context, toast, R.string.no_latest_sms);
            }
        }
    }


    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.greetings_network_view, null);
        listView = (DropListView) rootView.findViewById(R.id.userphrase_detail_listview);
        listView.setDivider(null);
        // The list stays hidden until showList runs for the first time.
        listView.setVisibility(View.GONE);
        waitView = rootView.findViewById(R.id.userphrase_detail_waitview);
        errorView = (LinearLayout) rootView.findViewById(R.id.userphrase_detail_errview);
        noContentView = rootView.findViewById(R.id.userphrase_detail_nocontentview);
        errorView.setOnClickListener(this);
        listView.setOnDropRefreshListener(this);
        listView.setOnItemClickListener(new GreetingsItemClickListener(this));
        // With no network at start, the error view is shown and tapping it retries.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            requestCategories();
        } else {
            showErrorView();
        }
    }

    public void setListener(PopupCallback2 listener) {
        this.listener = listener;
    }

    public View getView() {
        return rootView;
    }

    public void onDestroy() {
        // The flag is set first, so messages already queued are dropped by the handler even if
        // cancelling fails to stop them.
        destroyed = true;

        if (null != requestManager) {
            requestManager.cancel(requestId);
        }
    }

    private void requestCategories() {
        // If no request manager can be made, nothing is requested and no view changes.
        if (ensureRequestManager()) {
            requestId = requestManager.getSmsCategory(UrlAddresses.getUrlNonblocking("operationblc"), "9899");
        }
    }

    private boolean ensureRequestManager() {
        // Fails while the service or its app config is missing, and is retried on each request.
        // The manager is created once and reused.
        if (assistService == null || assistService.getAppConfig() == null) {
            return false;
        }
        if (null == requestManager) {
            requestManager = new PbRequestManager(assistService.getMonitorLogger(), new AppConfig(context, assistService.getAppConfig()), context, this);
        }
        return true;
    }

    public void onRequestFailed(int requestCome, long requestID, int errorType) {
        // Failures go through the handler so that the views are touched on the handler's thread.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResult(int requestCome, Object result, long requestID, int status) {
        // Only requestCome 0 with a result is converted. A null or empty category array, or any
        // exception in the cast or conversion, ends in onRequestFailed.
        if (requestCome == 0 && result != null) {
            try {
                GetSmsCategory.SmsCtgResponse response = (GetSmsCategory.SmsCtgResponse) result;
                List<GetSmsCategory.SmsCtgCategory> categories = null;

                if (response.cat != null && response.cat.length > 0) {
                    categories = new ArrayList<>();
                    for (GetSmsCategory.SmsCtgCategory category : response.cat) {
                        categories.add(category);
                    }
                }

                if (categories != null && !categories.isEmpty()) {
                    SmsCategoryInfo info = new SmsCategoryInfo();
                    info.setSuccessful(true);
                    ArrayList<SmsCategoryItem> items = new ArrayList<>();
                    for (GetSmsCategory.SmsCtgCategory category : categories) {
                        SmsCategoryItem item = new SmsCategoryItem();
                        // Each category's catId becomes the class id, desc the content and name
                        // the title.
                        item.setClassId(category.catId);
                        item.setContent(category.desc);
                        item.setTitle(category.name);

                        items.add(item);
                    }
                    info.setSmsCategoryItems(items);
                    // info is an SmsCategoryInfo, so this resolves to the more specific BasicInfo
                    // overload and is not a recursive call into this method.
                    onResult(requestCome, info, requestID, status);
                    return;
                }
            } catch (Exception e) {
                // ignoring
            }
        }
        onRequestFailed(requestCome, requestID, status);
    }

    @Override
    public void onResult(int result, BasicInfo bi, long requestId, int type) {
        // A nonzero result, a null value or a different type is reported as an error.
        if (result != 0 || bi == null || !(bi instanceof SmsCategoryInfo)) {
            handler.sendEmptyMessage(0);
            return;
        }

        SmsCategoryInfo info = (SmsCategoryInfo) bi;
        // An unsuccessful info, or an empty item list, returns without sending any message, so the
        // views are left as they are.
        if (!info.isSuccessful()) {
            return;
        }

        ArrayList<SmsCategoryItem> list = info.getSmsCategoryItems();
        if (list == null || list.size() <= 0) {
            return;
        }

        Message message = Message.obtain();
        message.what = 1;
        message.obj = list;
        handler.sendMessage(message);
    }

    public void onLoadMore(int startIndex) {
    }

    @Override
    public void onRefresh() {
        // Without a network, the refresh indicator is stopped at once and a toast explains why.
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestCategories();
        } else {
            listView.onRefreshComplete();
            toast = ToastUtils.showToastTip(context, toast, R.string.tip_connection_network_fail_dialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userphrase_detail_errview) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The loading view is shown first, then the same path as a pull-to-refresh is
                // used.
                showLoading();
                onRefresh();
            } else {
                toast = ToastUtils.showToastTip(context, toast, R.string.tip_connection_network_fail_dialog);
            }
        }
    }

    private void showList(ArrayList<SmsCategoryItem> userPhraseItems, boolean hasMore) {
        // The adapter is created once with hasMore. Later calls only refresh it, so their hasMore
        // is not used.
        if (null == adapter) {
            adapter = new CategoryListAdapter(context, userPhraseItems, hasMore);

            listView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
        listView.setRefreshDate(System.currentTimeMillis());
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        waitView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Each of these three helpers shows one state view and hides the other two. The list's own
     * visibility is changed only by showList.
     */
    private void showLoading() {
        waitView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        waitView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        noContentView.setVisibility(View.VISIBLE);
        waitView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

}
