/*
 * Shows a detail screen for the BiuBiu feature, where the user can switch it between status 1 and
 * status 2 and reach a settings button in the setup area. onCreate hides the title, inflates the
 * layout, looks up the views and fills in the fixed icon and text, then binds the IBiuBiu service
 * through the bundle context with a listener that holds this activity. onDestroy unbinds that same
 * listener. The parts that depend on status, addToolbarView and updateStatusViews, read
 * biuBiuService without checking it, so they must run only after that field has been set. Each
 * click on the install button flips the status and refreshes the same views.
 */
package com.iflytek.inputmethod.input.process.biubiu.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.BiuBiuSettingsClickListener;
import app.BiuBiuServiceListener;
import app.ToolbarItemBuilder;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.main.R;

public class BiuBiuDetailActivity extends FlytekActivity implements View.OnClickListener {
    /**
     * One listener instance is built with the activity and passed both to bindService in onCreate
     * and to unBindService in onDestroy.
     */
    BundleServiceListener serviceListener = new BiuBiuServiceListener(this);
    /**
     * This field is public and is never assigned in this class, so it stays null until set from
     * outside; onClick ignores clicks while it is null.
     */
    public IBiuBiu biuBiuService;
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
     * These static entry points let other classes run private methods. Both methods read
     * biuBiuService without a null check, so call them only after the service has been set.
     */
    public static void callAddToolbarView(BiuBiuDetailActivity activity) {
        activity.addToolbarView();
    }

    public static void callUpdateStatusViews(BiuBiuDetailActivity activity) {
        activity.updateStatusViews();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.biubiu_detail);
        // bindViews must run before setupViews, which writes into the fields that bindViews fills.
        // The views that depend on status are left to updateStatusViews.
        bindViews();
        setupViews();
        bindBiuBiuService();
    }

    private void bindViews() {
        // Density is kept for addToolbarView, which converts its 10 dp side margins to pixels.
        displayMetrics = getResources().getDisplayMetrics();
        pluginIcon = (ImageView) findViewById(R.id.plugin_icon);
        pluginName = (TextView) findViewById(R.id.plugin_name);
        pluginStateIcon = (ImageView) findViewById(R.id.plugin_state_icon);
        pluginStatus = (TextView) findViewById(R.id.plugin_status);
        title = (TextView) findViewById(R.id.title);
        // The title and the description heading of the shared detail layout are hidden. The setup
        // area starts visible until addToolbarView sets it by status.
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
        pluginIcon.setImageResource(R.drawable.biubiu_ic_setting);
        pluginName.setText(getResources().getString(R.string.menu_biubiu));
        pluginDescription.setText(getResources().getString(R.string.biubiu_plugin_desc));
        // setMargins takes raw pixels, so these margins do not scale with density, while
        // setTextSize(16) uses the default scaled-pixel unit.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(25, 25, 25, 40);
        pluginDescription.setLayoutParams(lp);
        pluginDescription.setTextSize(16);
    }

    private void addToolbarView() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This converts 10 dp to pixels, and the int cast truncates: density 2.0 gives 20 px and
        // density 1.33 gives 13 px.
        param.leftMargin = (int) (10.0f * displayMetrics.density);
        param.rightMargin = (int) (10.0f * displayMetrics.density);
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each call appends one more toolbar row to setupLayout, so repeated calls stack rows.
        View buildButton = new ToolbarItemBuilder(this, 4, getResources().getString(R.string.clipboard_add_toolbar), displayMetrics).build();
        buildButton.setOnClickListener(new BiuBiuSettingsClickListener(this));
        layout.addView(buildButton);
        if (!(layout == null || setupLayout == null)) {
            setupLayout.addView(layout);
        }
        // The setup area is shown only for status 1; status 2 or any other value hides it.
        if (1 == biuBiuService.getBiuBiuStatus()) {
            setupLayout.setVisibility(View.VISIBLE);
        } else {
            setupLayout.setVisibility(View.GONE);
        }
    }

    private void updateStatusViews() {
        // There are three branches. Status 1 shows the on icon and a disable action, status 2
        // shows the off icon and an enable action, and any other value shows not installed with an
        // install action.
        if (1 == biuBiuService.getBiuBiuStatus()) {
            pluginStateIcon.setImageResource(R.drawable.plugin_on);
            pluginStatus.setText(R.string.settings_skin_local_enable);
            pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
            installButton.setText(getString(R.string.disable_text));
            return;
        }
        pluginStateIcon.setImageResource(R.drawable.plugin_off);
        if (2 == biuBiuService.getBiuBiuStatus()) {
            pluginStatus.setText(R.string.settings_skin_local_normal);
            pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_enable_color));
            installButton.setText(R.string.plugin_enable);
            return;
        }
        pluginStatus.setText(R.string.not_installed);
        pluginStatus.setTextColor(getResources().getColor(R.color.plugin_status_disable_color));
        installButton.setText(R.string.download_item_action_install);
    }

    private void bindBiuBiuService() {
        getBundleContext().bindService(IBiuBiu.class.getName(), this.serviceListener);
    }

    public void onClick(View v) {
        // Clicks that arrive before the service is set are dropped.
        if (biuBiuService != null) {
            if (v.getId() == R.id.pulgin_install_btn) {
                // Status 1 is logged and becomes 2. Any other status, including not installed,
                // becomes 1. For example, a click at status 2 calls setBiuBiuStatus(1), the button
                // then reads the disable text, and the setup area is shown.
                if (1 == biuBiuService.getBiuBiuStatus()) {
                    LogAgent.collectOpLog("FT98003");
                    biuBiuService.setBiuBiuStatus(2);
                    updateStatusViews();
                    setupLayout.setVisibility(View.GONE);
                    return;
                }
                biuBiuService.setBiuBiuStatus(1);
                updateStatusViews();
                setupLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // This releases the binding made in bindBiuBiuService, using the same listener instance.
        getBundleContext().unBindService(this.serviceListener);
    }
}
