/*
 * Handles taps on the shop cell. It records the shop-click log through collectLog(true, null),
 * then opens a client detail page for the same fixed identifier that getSupportType matches.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

class ShopClickListener implements View.OnClickListener {
    final ExpressionGridAdapter parent;

    ShopClickListener(ExpressionGridAdapter adapter) {
        parent = adapter;
    }

    @Override
    public void onClick(View v) {
        this.parent.collectLog(true, null);
        CommonSettingUtils.openClientDetailPage(this.parent.context,
                "client_page_type_exp_detail", null,
                "ae245586-4d08-0132-62f8-5f613fe108ab");
    }
}
