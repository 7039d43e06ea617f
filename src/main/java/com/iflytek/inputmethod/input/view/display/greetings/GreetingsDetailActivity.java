/*
 * Fetches one page of greetings for a category, flattens the categories of the response into a
 * single list and shows their text in a ListView, with a text view in its place while nothing is
 * listed or the load fails. onCreate reads the extras, builds the layout in code and starts the
 * request; onResult turns the response into SmsItem objects and hands them to the callback, while
 * any error posts message 0 to the handler. The static methods let the handler and callback update
 * the screen and check whether it was destroyed.
 */
package com.iflytek.inputmethod.input.view.display.greetings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.GreetingsDetailCallback;
import app.GreetingsDetailHandler;

import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.blc.entity.SmsItem;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.nano.GetSms;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the greetings of one category (extras "classId", "title", "key_editorinfo_filedid"). A
 * tapped greeting is sent to the input method as a commit for the editor of that field id, and the
 * screen closes. Results reach the screen through its handler: what 1 and 2 show a list, 0 a
 * failure.
 */
public class GreetingsDetailActivity extends FlytekActivity implements OnPbResultListener, AdapterView.OnItemClickListener {

    /**
     * Page size sent with the single request, as a string, so at most the first 50 greetings are
     * asked for.
     */
    private static final String PAGE_SIZE = "50";

    private Handler handler;
    /**
     * Set at the start of onDestroy and exposed through isActivityDestroyed, so results can be
     * checked against a closed screen.
     */
    private boolean destroyed;
    private int fieldId;
    private TextView stateView;
    private ListView listView;
    /**
     * The SmsItem list behind the adapter; a list index matches a row position, which onItemClick
     * relies on.
     */
    private final ArrayList<SmsItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private PbRequestManager requestManager;
    private long requestId;
    private GreetingsDetailCallback loadCallback;

    public static boolean isActivityDestroyed(GreetingsDetailActivity activity) {
        return activity.destroyed;
    }

    public static Handler getHandler(GreetingsDetailActivity activity) {
        return activity.handler;
    }

    /**
     * Shows the loaded greetings; with append they are added after those already shown, otherwise
     * they replace them.
     */
    public static void showSmsList(GreetingsDetailActivity activity, ArrayList<SmsItem> list, boolean append) {
        // Append keeps the items already shown; otherwise the new list replaces them.
        if (!append) {
            activity.items.clear();
        }
        if (list != null) {
            activity.items.addAll(list);
        }
        // An empty result with nothing shown before falls through to the failure state.
        if (activity.items.isEmpty()) {
            onLoadFailed(activity);
            return;
        }
        // The adapter is rebuilt from all items each time, so its rows stay in step with items.
        activity.adapter.clear();
        for (SmsItem item : activity.items) {
            activity.adapter.add(item.getContent());
        }
        activity.adapter.notifyDataSetChanged();
        activity.stateView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    public static void onLoadFailed(GreetingsDetailActivity activity) {
        // The error text only shows when nothing is listed; a failed later load leaves the shown
        // greetings in place.
        if (activity.items.isEmpty()) {
            activity.listView.setVisibility(View.GONE);
            activity.stateView.setVisibility(View.VISIBLE);
            activity.stateView.setText(R.string.http_error_network_exception);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new GreetingsDetailHandler(this);
        loadCallback = new GreetingsDetailCallback(this);

        Bundle extras = getIntent().getExtras();
        String classId = "";
        if (extras != null) {
            // A missing classId reads as 0, giving "0"; with no extras at all the id sent stays
            // empty.
            classId = String.valueOf(extras.getInt("classId"));
            // -1 when the field id extra is missing; with no extras at all it keeps the default 0.
            fieldId = extras.getInt("key_editorinfo_filedid", -1);
            String title = extras.getString("title");
            if (title != null) {
                setTitle(title);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(this);
        root.addView(stateView);
        listView = new ListView(this);
        // Hidden until a list arrives; stateView takes its place meanwhile and only gets text on a
        // failure.
        listView.setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(listView);
        setContentView(root);

        requestManager = new PbRequestManager(null, null, this, this);
        // Kept so onDestroy can cancel this request.
        requestId = requestManager.getSms(UrlAddresses.getUrlNonblocking("operationblc"), classId, "", PAGE_SIZE);
    }

    @Override
    public void onResult(int errorCode, Object result, long requestId, int requestType) {
        // A non-zero error code and a result of another type both count as a failure.
        if (errorCode != 0 || !(result instanceof GetSms.SmsResponse)) {
            handler.sendEmptyMessage(0);
            return;
        }
        List<SmsItem> list = new ArrayList<>();
        GetSms.SmsResponse response = (GetSms.SmsResponse) result;
        if (response.cat != null) {
            for (GetSms.SmsCategory category : response.cat) {
                // Null categories and null item arrays are skipped; the items of the rest are
                // appended in response order.
                if (category == null || category.item == null) {
                    continue;
                }
                for (GetSms.SmsItem sms : category.item) {
                    SmsItem item = new SmsItem();
                    item.setTitle(sms.title);
                    item.setContent(sms.content);
                    list.add(item);
                }
            }
        }
        loadCallback.onFinish(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside items are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Intent intent = new Intent("com.iflytek.inputmethod.commit");
        // Limited to this app's own package, so only its receivers get the text.
        intent.setPackage(getPackageName());
        intent.putExtra("inputmethod_content", items.get(position).getContent());
        intent.putExtra("key_editorinfo_filedid", fieldId);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Set first, so isActivityDestroyed already reports true while the request is being
        // cancelled.
        destroyed = true;
        if (requestManager != null) {
            requestManager.cancel(requestId);
        }
        super.onDestroy();
    }
}
