/*
 * Shows the saved crash records: onCreate registers a receiver for the package's
 * .action_crash_list broadcast, then asks CrashCollector for all crashes; each reply replaces the
 * list, and tapping a row opens CrashDetailActivity with that record.
 */
package com.iflytek.crashcollect.notifier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.CrashCollector;
import com.iflytek.crashcollect.R;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashdata.CrashEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存的崩溃列表：向采集进程请求列表（.action_get_crash_list），收到 .action_crash_list 后显示，点击查看详情
 */
public class CrashListActivity extends Activity {

    private static final String TAG = "CrashListActivity";

    /**
     * Shared by the adapter and the click handler, so a position indexes both the same way;
     * changed only in onCrashList, which runs on the main thread.
     */
    private final List<CrashInfo> crashInfos = new ArrayList<CrashInfo>();
    private TextView titleView;
    private CrashAdapter adapter;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crashcollector_crashlist);

        titleView = (TextView) findViewById(R.id.tv_crashcollector_title);
        ListView listView = (ListView) findViewById(R.id.lv_crashcollector_crashlist);
        adapter = new CrashAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into crashInfos because the adapter serves that same
                // list.
                openDetail(crashInfos.get(position));
            }
        });
        // Shows crash count = 0 until the first reply arrives.
        updateTitle();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCrashList(intent);
            }
        };
        // The action is the package name plus .action_crash_list, so only broadcasts built for
        // this package match.
        IntentFilter filter = new IntentFilter(getPackageName() + ".action_crash_list");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33; with it, broadcasts from other apps
        // are not delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Requested only after the receiver is registered, so a quick reply cannot be missed.
        CrashCollector.startGetAllCrash();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered; clearing the field
        // keeps it from being called twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    final void onCrashList(Intent intent) {
        // Each reply replaces the previous list rather than adding to it.
        crashInfos.clear();
        ArrayList<CrashEntity> entities = null;
        try {
            // Unparcelling the extra can fail; the error is logged and the list stays empty.
            entities = intent.getParcelableArrayListExtra("extra_crash_list");
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "read crash list error", e);
            }
        }
        if (entities != null) {
            for (CrashEntity entity : entities) {
                // Records whose stored JSON does not parse are skipped, so the count can be lower
                // than the number of entities.
                CrashInfo info = CrashInfo.fromJson(entity.crashinfo);
                if (info != null) {
                    crashInfos.add(info);
                }
            }
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        titleView.setText("crash count = " + crashInfos.size());
    }

    private void openDetail(CrashInfo crashInfo) {
        Intent intent = new Intent(this, CrashDetailActivity.class);
        // Passed as Serializable, so the transient threadsInfos arrives null in the detail screen.
        intent.putExtra("extra_crash_info", crashInfo);
        startActivity(intent);
    }

    /**
     * Any type other than 1, 2 or 4, including 0, shows as Java Crash; e.g. 3 gives Java Crash.
     */
    static String typeName(int type) {
        switch (type) {
            case 1:
                return "Native Crash";
            case 2:
                return "Anr";
            case 4:
                return "Exception";
            default:
                return "Java Crash";
        }
    }

    private final class CrashAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return crashInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return crashInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when a reply changes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused; every text field is set below so no stale values remain.
            if (view == null) {
                view = LayoutInflater.from(CrashListActivity.this)
                        .inflate(R.layout.adapter_crashcollector_crashitem, parent, false);
            }
            CrashInfo info = crashInfos.get(position);
            ((TextView) view.findViewById(R.id.tv_crash_type)).setText(typeName(info.type));
            ((TextView) view.findViewById(R.id.tv_crash_exname)).setText(info.exname);
            ((TextView) view.findViewById(R.id.tv_crash_msg)).setText(info.crashMsg);
            ((TextView) view.findViewById(R.id.tv_crash_time)).setText(info.crashTime);
            return view;
        }
    }
}
