/*
 * Shows the VIP speech offer page: a declaration panel and a pay panel with one-month, three-month
 * and one-year plans, with one month checked by default. Tapping a plan's radio button re-binds
 * all three rows so only that row is checked and highlighted. onCreate also reads a
 * VipSpeechConfig from the launching intent, binds AssistProcessService and acquires a
 * BusinessHub. The back and go-to-pay buttons get listener objects constructed with this activity,
 * and static accessors expose the panels, config, pay service and the pay statistics report to
 * other classes.
 */
package com.iflytek.inputmethod.input.view.display.speech;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.BusinessHub;
import app.ServiceRegistry;
import app.StatLogger;
import app.VipSpeechCloseListener;
import app.VipSpeechConfig;
import app.VipSpeechUnlockListener;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.main.R;

/**
 * 开通VIP提示页面
 */
public class VipSpeechActivity extends FlytekActivity implements View.OnClickListener, BundleServiceListener {

    private LinearLayout declareLayout;

    private LinearLayout payLayout;

    private TextView freeMsgView;

    private View oneMonthView;
    private View threeMonthView;
    private View oneYearView;

    private RadioButton oneMonthRadio;
    private RadioButton threeMonthRadio;
    private RadioButton oneYearRadio;

    /**
     * Set only in onServiceConnected; it gates both the pay statistics and the unbind in
     * onDestroy.
     */
    private AssistProcessService assistService;

    /**
     * Stays null when the intent carries no extras or no "vipSpeechConfig" entry.
     */
    private VipSpeechConfig speechConfig;

    private BusinessHub vipPayService;

    /**
     * Static accessors hand this activity's private fields to other classes; reportPaySelection
     * runs the private pay statistics report.
     */
    public static LinearLayout getPayLayout(VipSpeechActivity activity) {
        return activity.payLayout;
    }

    public static LinearLayout getDeclareLayout(VipSpeechActivity activity) {
        return activity.declareLayout;
    }

    public static BusinessHub getVipPayService(VipSpeechActivity activity) {
        return activity.vipPayService;
    }

    public static VipSpeechConfig getSpeechConfig(VipSpeechActivity activity) {
        return activity.speechConfig;
    }

    public static void reportPaySelection(VipSpeechActivity activity) {
        activity.reportSelectedPay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_speech_layout);

        if (getIntent() != null && getIntent().getExtras() != null) {
            speechConfig = (VipSpeechConfig) getIntent().getExtras().getSerializable("vipSpeechConfig");
        }

        declareLayout = (LinearLayout) findViewById(R.id.vip_speech_declare);
        payLayout = (LinearLayout) findViewById(R.id.vip_speech_pay);

        ImageButton backButton = (ImageButton) findViewById(R.id.vip_speech_declare_back);
        if (backButton != null) {
            backButton.setOnClickListener(new VipSpeechCloseListener(this));
        }

        Button gotoPayButton = (Button) findViewById(R.id.vip_speech_goto_pay);
        if (gotoPayButton != null) {
            gotoPayButton.setOnClickListener(new VipSpeechUnlockListener(this));
        }

        freeMsgView = (TextView) findViewById(R.id.vip_speech_free_msg);
        if (freeMsgView != null) {
            String midMsg = getString(R.string.vip_speech_declare_content_middle);
            String freeMsg = getString(R.string.vip_speech_pay_free);
            if (!TextUtils.isEmpty(midMsg) && !TextUtils.isEmpty(freeMsg)) {
                int freeIndex = midMsg.indexOf(freeMsg);
                // freeIndex > 0 requires the free text to appear after the first character. When
                // it is absent (-1) or at position 0, no span is applied and the layout's own text
                // stays.
                if (freeIndex > 0) {
                    SpannableString ss = new SpannableString(midMsg);
                    // Both spans cover the same range: one enlarges the free text to DIP_20 and
                    // the other recolours it.
                    ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.DIP_20)),
                            freeIndex, freeIndex + freeMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vip_speech_pay_free_text_color)), freeIndex, freeIndex + freeMsg.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    freeMsgView.setText(ss);
                }
            }
        }

        if (payLayout != null) {
            oneMonthView = payLayout.findViewById(R.id.vip_speech_pay_one_month);
            if (oneMonthView != null) {
                // The one-month row starts selected; the three-month and one-year rows start
                // unselected.
                bindPayOption(oneMonthView, R.string.vip_speech_one_month_time, R.string.vip_speech_one_month_price, R.string
                        .vip_speech_one_month_prime_price, true);
                oneMonthRadio = (RadioButton) oneMonthView.findViewById(R.id.vip_speech_pay_radio);
                if (oneMonthRadio != null) {
                    oneMonthRadio.setOnClickListener(this);
                }
            }

            threeMonthView = payLayout.findViewById(R.id.vip_speech_pay_three_month);
            if (threeMonthView != null) {
                bindPayOption(threeMonthView, R.string.vip_speech_three_month_time, R.string.vip_speech_three_month_price, R.string
                        .vip_speech_three_month_prime_price, false);
                threeMonthRadio = (RadioButton) threeMonthView.findViewById(R.id.vip_speech_pay_radio);
                if (threeMonthRadio != null) {
                    threeMonthRadio.setOnClickListener(this);
                }
            }

            oneYearView = payLayout.findViewById(R.id.vip_speech_pay_one_year);
            if (oneYearView != null) {
                bindPayOption(oneYearView, R.string.vip_speech_one_year_time, R.string.vip_speech_one_year_price, R.string
                        .vip_speech_one_year_prime_price, false);
                oneYearRadio = (RadioButton) oneYearView.findViewById(R.id.vip_speech_pay_radio);
                if (oneYearRadio != null) {
                    oneYearRadio.setOnClickListener(this);
                }
            }
        }

        // The service reference arrives later through onServiceConnected, so assistService stays
        // null until then.
        getBundleContext().bindService(AssistProcessService.class.getName(), this);
        vipPayService = (BusinessHub) ServiceRegistry.acquireService(getApplicationContext(), 19);
    }

    /**
     * Fills one plan row: time and price text coloured by isSelect, the original price struck
     * through, and the row's radio checked to match isSelect. A null row or a missing child view
     * is skipped.
     */
    private void bindPayOption(View paySelectView, int timeRes, int priceRes, int primePriceRes, boolean isSelect) {
        if (paySelectView != null) {
            TextView timeText = (TextView) paySelectView.findViewById(R.id.vip_speech_pay_time);
            if (timeText != null) {
                timeText.setText(timeRes);

                if (isSelect) {
                    timeText.setTextColor(getResources().getColor(R.color.vip_speech_pay_text_select));
                } else {
                    timeText.setTextColor(getResources().getColor(R.color.vip_speech_pay_text_normal));
                }
            }

            TextView priceText = (TextView) paySelectView.findViewById(R.id.vip_speech_pay_price);
            if (priceText != null) {
                priceText.setText(priceRes);

                if (isSelect) {
                    priceText.setTextColor(getResources().getColor(R.color.vip_speech_pay_text_select));
                } else {
                    priceText.setTextColor(getResources().getColor(R.color.vip_speech_pay_text_normal));
                }
            }

            TextView primePriceText = (TextView) paySelectView.findViewById(R.id.vip_speech_prime_price);
            if (primePriceText != null) {
                primePriceText.setText(primePriceRes);
                Paint dropPaint = primePriceText.getPaint();
                if (dropPaint != null) {
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-aliasing.
                    dropPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
            }

            RadioButton radioButton = (RadioButton) paySelectView.findViewById(R.id.vip_speech_pay_radio);
            if (radioButton != null) {
                radioButton.setChecked(isSelect);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch re-binds all three rows, checking the tapped one and unchecking the other
        // two while restoring their normal colour; taps on any other view do nothing.
        if (v == oneMonthRadio) {
            bindPayOption(oneMonthView, R.string.vip_speech_one_month_time, R.string.vip_speech_one_month_price, R.string
                    .vip_speech_one_month_prime_price, true);
            bindPayOption(threeMonthView, R.string.vip_speech_three_month_time, R.string.vip_speech_three_month_price, R.string
                    .vip_speech_three_month_prime_price, false);
            bindPayOption(oneYearView, R.string.vip_speech_one_year_time, R.string.vip_speech_one_year_price, R.string
                    .vip_speech_one_year_prime_price, false);
        } else if (v == threeMonthRadio) {
            bindPayOption(oneMonthView, R.string.vip_speech_one_month_time, R.string.vip_speech_one_month_price, R.string
                    .vip_speech_one_month_prime_price, false);
            bindPayOption(threeMonthView, R.string.vip_speech_three_month_time, R.string.vip_speech_three_month_price, R.string
                    .vip_speech_three_month_prime_price, true);
            bindPayOption(oneYearView, R.string.vip_speech_one_year_time, R.string.vip_speech_one_year_price, R.string
                    .vip_speech_one_year_prime_price, false);
        } else if (v == oneYearRadio) {
            bindPayOption(oneMonthView, R.string.vip_speech_one_month_time, R.string.vip_speech_one_month_price, R.string
                    .vip_speech_one_month_prime_price, false);
            bindPayOption(threeMonthView, R.string.vip_speech_three_month_time, R.string.vip_speech_three_month_price, R.string
                    .vip_speech_three_month_prime_price, false);
            bindPayOption(oneYearView, R.string.vip_speech_one_year_time, R.string.vip_speech_one_year_price, R.string
                    .vip_speech_one_year_prime_price, true);
        }
    }

    @Override
    public void onServiceConnected(String key, Object service, int extra) {
        assistService = (AssistProcessService) service;
    }

    @Override
    public void onServiceDisconnected(String key, int extra) {
    }

    private void reportSelectedPay() {
        // Logs nothing until the assist service is connected. The first checked plan wins: one
        // month logs "4", three months "5" and one year "6" under event d_pay.
        if (assistService != null) {
            if (oneMonthRadio != null && oneMonthRadio.isChecked()) {
                StatLogger.logEvent("d_pay", "4");
            } else if (threeMonthRadio != null && threeMonthRadio.isChecked()) {
                StatLogger.logEvent("d_pay", "5");
            } else if (oneYearRadio != null && oneYearRadio.isChecked()) {
                StatLogger.logEvent("d_pay", "6");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if onServiceConnected has set assistService.
        if (assistService != null) {
            getBundleContext().unBindService(this);
        }

        super.onDestroy();
    }
}
