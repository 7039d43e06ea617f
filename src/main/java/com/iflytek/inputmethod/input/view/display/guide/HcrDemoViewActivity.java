package com.iflytek.inputmethod.input.view.display.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.main.R;

import app.HcrDemoPlayer;
import app.HcrGuidePanel;
import app.HcrLayoutWaiter;
import app.HcrTouchHandler;
import app.PanelListener;

/**
 * The handwriting demo that DemoPopGuide opens: a HcrGuidePanel over the screen replays a
 * recorded trace (HcrDemoPlayer, on a thread of its own) into its handwriting view, and either
 * of its buttons closes the screen. The panel is built once the main view has been laid out
 * (HcrLayoutWaiter); touch events of the replay reach the panel through HcrTouchHandler.
 */
public class HcrDemoViewActivity extends Activity implements PanelListener {

    private static final String TAG = "HcrDemoViewActivity";

    /** Width of the screen the demo trace was recorded on (hcr_guide480x800). */
    private static final float TRACE_WIDTH = 480f;

    private View mainView;
    private HcrTouchHandler handler;
    private HcrGuidePanel guidePanel;
    private long touchDelay;
    private long downTime;
    private int panelWidth;
    private int panelHeight;
    private String remindText;
    private Thread player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcr_demo_view);
        Intent intent = getIntent();
        remindText = intent.getStringExtra("remindText");
        panelWidth = intent.getIntExtra("width", 0);
        panelHeight = intent.getIntExtra("height", 0);
        HcrLayoutWaiter waiter = new HcrLayoutWaiter(this);
        handler = new HcrTouchHandler(this, waiter);
        handler.post(waiter);
    }

    /**
     * The main view has a size: builds the panel over it and starts the replay.
     */
    private void showPanel() {
        if (guidePanel != null || isFinishing()) {
            return;
        }
        // Without sizes from the guide the panel takes the screen's width and a third of its
        // height.
        if (panelWidth <= 0) {
            panelWidth = mainView.getWidth();
        }
        if (panelHeight <= 0) {
            panelHeight = mainView.getHeight() / 3;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "showPanel " + panelWidth + "x" + panelHeight);
        }
        guidePanel = new HcrGuidePanel(this, this);
        guidePanel.setRemindText(remindText);
        guidePanel.setBrushParams(
                Settings.getInt("brush_size", (int) getResources().getDimension(R.dimen.DIP_6)),
                Settings.getHcrBrushColor(), Settings.getHcrRecgManner());
        guidePanel.buildLayout(panelWidth, panelHeight, mainView.getHeight());
        ((ViewGroup) mainView).addView(guidePanel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new Thread(new HcrDemoPlayer(this), "HcrDemoPlayer");
        player.start();
    }

    @Override
    public void onReset() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.interrupt();
        }
        if (guidePanel != null) {
            guidePanel.recycleHandwriting();
        }
    }

    // What the replay and layout helpers read and write of the screen.

    public static void setMainView(HcrDemoViewActivity activity, View view) {
        activity.mainView = view;
    }

    public static View getMainView(HcrDemoViewActivity activity) {
        return activity.mainView;
    }

    public static void onMainViewLaidOut(HcrDemoViewActivity activity) {
        activity.showPanel();
    }

    public static Handler getHandler(HcrDemoViewActivity activity) {
        return activity.handler;
    }

    public static HcrGuidePanel getGuidePanel(HcrDemoViewActivity activity) {
        return activity.guidePanel;
    }

    public static long getTouchDelay(HcrDemoViewActivity activity) {
        return activity.touchDelay;
    }

    public static void setTouchDelay(HcrDemoViewActivity activity, long delay) {
        activity.touchDelay = delay;
    }

    public static int getPanelWidth(HcrDemoViewActivity activity) {
        return activity.panelWidth;
    }

    /**
     * A trace line holds the action, x, y and the time to the next event, split by blanks or
     * commas: "down 120 200 30" fills token with {"down", "120", "200", "30"}.
     */
    public static void splitLine(HcrDemoViewActivity activity, String line, String[] token) {
        String[] parts = line.trim().split("[\\s,]+");
        for (int i = 0; i < token.length; i++) {
            token[i] = i < parts.length ? parts[i] : "0";
        }
    }

    /** Maps an x of the 480-wide recording onto the panel. */
    public static float scaleX(HcrDemoViewActivity activity, float x) {
        return x * activity.panelWidth / TRACE_WIDTH;
    }

    /** The recording keeps its aspect, so y scales as x does. */
    public static float scaleY(HcrDemoViewActivity activity, float y) {
        return y * activity.panelWidth / TRACE_WIDTH;
    }

    /**
     * Posts one event of the replay to the main thread (message 1 of HcrTouchHandler, which
     * recycles it). A down starts a new gesture.
     */
    public static void sendTouchEvent(HcrDemoViewActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(activity.downTime, now, action, x, y, 0);
        activity.handler.sendMessage(activity.handler.obtainMessage(1, event));
    }
}
