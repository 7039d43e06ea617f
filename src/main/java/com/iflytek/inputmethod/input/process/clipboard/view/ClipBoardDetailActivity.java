/*
 * Shows a detail screen for the clipboard feature, with the same layout and status display as the
 * BiuBiu screen but driving an IClipBoard service. onCreate hides the title, inflates the layout,
 * looks up the views and binds the service with a listener that holds this activity; onDestroy
 * unbinds that listener. The fixed icon and text are not filled in by onCreate: setupViews, which
 * also refreshes the status views, and addToolbarView run only through static helpers and need
 * clipBoardService to be set first. Switching the status also starts or stops the service's
 * clipboard listener, and Back finishes with RESULT_OK.
 */
package com.iflytek.inputmethod.input.process.clipboard.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ClipBoardDetailServiceListener;
import app.ClipBoardSettingsClickListener;
import app.ToolbarItemBuilder;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.main.R;

public class ClipBoardDetailActivity extends FlytekActivity implements View.OnClickListener {
    /**
     * This field is private, so other classes read and write it through the static getter and
     * setter. While it is null, onClick does nothing.
     */
    private IClipBoard clipBoardService;
    BundleServiceListener serviceListener = new ClipBoardDetailServiceListener(this);
    private boolean destroyed;
    DisplayMetrics displayMetrics;
    private ImageView pluginIcon;
    private TextView pluginName;
    private ImageView pluginStateIcon;
    private TextView pluginStatus;
    private TextView title;
    private TextView pluginDescriptionTitle;
    private TextView pluginDescription;
    private Button installButton;
    private LinearLayout setupLayout;

    /**
     * These static accessors and call helpers open private state and methods to other classes.
     * setClipBoardService returns the value it stored.
     */
    public static IClipBoard getClipBoardService(ClipBoardDetailActivity activity) {
        return activity.clipBoardService;
    }

    public static IClipBoard setClipBoardService(ClipBoardDetailActivity activity, IClipBoard clipBoardService) {
        activity.clipBoardService = clipBoardService;
        return clipBoardService;
    }

    /**
     * setupViews ends with updateStatusViews, so this helper needs clipBoardService to be
     * non-null.
     */
    public static void callSetupViews(ClipBoardDetailActivity activity) {
        activity.setupViews();
    }

    public static void callAddToolbarView(ClipBoardDetailActivity activity) {
        activity.addToolbarView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clipboard_detail);
        // The views must be found before anything writes into them. setupViews is not called here.
        bindViews();
        bindClipBoardService();
    }

    private void bindViews() {
        // Density is kept for the dp-to-pixel margins in addToolbarView.
        displayMetrics = getResources().getDisplayMetrics();
        pluginIcon = (ImageView) findViewById(R.id.plugin_icon);
        pluginName = (TextView) findViewById(R.id.plugin_name);
        pluginStateIcon = (ImageView) findViewById(R.id.plugin_state_icon);
        pluginStatus = (TextView) findViewById(R.id.plugin_status);
        title = (TextView) findViewById(R.id.title);
        // The heading views of the shared detail layout are hidden. The setup area starts visible
        // until addToolbarView sets it by status.
        title.setVisibility(View.GONE);
        pluginDescriptionTitle = (TextView) findViewById(R.id.plugin_description_title);
        pluginDescriptionTitle.setVisibility(View.GONE);
        pluginDescription = (TextView) findViewById(R.id.plugin_description);
        installButton = (Button) findViewById(R.id.pulgin_install_btn);
        installButton.setOnClickListener(this);
        setupLayout = (LinearLayout) findViewById(R.id.plugin_setup);
        setupLayout.setVisibility(View.VISIBLE);
    }

    private void setupViews() {
        pluginIcon.setImageResource(R.drawable.clipboard_ic_settings_clipboard);
        pluginName.setText(getResources().getString(R.string.menu_clipboard_text));
        pluginDescription.setText(getResources().getString(R.string.clipboard_plugin_desc));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, while the text size of 16 is in scaled pixels by default.
        lp.setMargins(25, 25, 25, 40);
        pluginDescription.setLayoutParams(lp);
        pluginDescription.setTextSize(16);
        // The status row is refreshed last, once the fixed content is in place.
        updateStatusViews();
    }

    private void addToolbarView() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This is 10 dp as pixels, truncated by the cast: density 3.0 gives 30 px.
        param.leftMargin = (int) (10.0f * displayMetrics.density);
        param.rightMargin = (int) (10.0f * displayMetrics.density);
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each call adds one more toolbar row to setupLayout.
        View buildButton = new ToolbarItemBuilder(this, 4, getResources().getString(R.string.clipboard_add_toolbar), displayMetrics).build();
        buildButton.setOnClickListener(new ClipBoardSettingsClickListener(this));
        layout.addView(buildButton);
        if (!(layout == null || setupLayout == null)) {
            setupLayout.addView(layout);
        }
        // The setup area is visible only for status 1; every other value hides it.
        if (1 == clipBoardService.getClipBoardStatus()) {
            setupLayout.setVisibility(View.VISIBLE);
        } else {
            setupLayout.setVisibility(View.GONE);
        }
    }

    private void updateStatusViews() {
        // Status 1 shows the on icon with a disable action, status 2 shows the off icon with an
        // enable action, and anything else shows not installed with an install action.
        if (1 == clipBoardService.getClipBoardStatus()) {
            pluginStateIcon.setImageResource(R.drawable.plugin_on);
            pluginStatus.setText(R.string.settings_skin_local_enable);
            pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
            installButton.setText(getString(R.string.disable_text));
            return;
        }
        pluginStateIcon.setImageResource(R.drawable.plugin_off);
        if (2 == clipBoardService.getClipBoardStatus()) {
            pluginStatus.setText(R.string.settings_skin_local_normal);
            pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
            installButton.setText(R.string.plugin_enable);
            return;
        }
        pluginStatus.setText(R.string.not_installed);
        pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        installButton.setText(R.string.download_item_action_install);
    }

    public void onClick(View v) {
        if (clipBoardService != null) {
            if (v.getId() == R.id.pulgin_install_btn) {
                // From status 1 the status becomes 2 and the clipboard listener is stopped. From
                // any other value, including not installed, it becomes 1 and the listener is
                // started. The status is written before the listener call, and the views are
                // refreshed after both.
                if (1 == clipBoardService.getClipBoardStatus()) {
                    clipBoardService.setClipBoardStatus(2);
                    clipBoardService.stopClipBoardListener();
                    updateStatusViews();
                    setupLayout.setVisibility(View.GONE);
                    return;
                }
                clipBoardService.setClipBoardStatus(1);
                clipBoardService.startClipBoardListener();
                updateStatusViews();
                setupLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindClipBoardService() {
        getBundleContext().bindService(IClipBoard.class.getName(), this.serviceListener);
    }

    protected void onDestroy() {
        super.onDestroy();
        // This releases the binding made in bindClipBoardService, using the same listener
        // instance.
        getBundleContext().unBindService(this.serviceListener);
        this.destroyed = true;
    }

    public void onBackPressed() {
        // RESULT_OK is set before finish, so a caller that started this screen for a result
        // receives it.
        setResult(RESULT_OK);
        finish();
    }

}
