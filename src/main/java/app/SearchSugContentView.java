/*
 * Builds the horizontally scrolling card strip shown inside a popup. On construction it inflates
 * the recycler layout, asks the input context's search-sug manager for candidate data under key
 * "18", and converts each proto card into a SmartSugData. It then attaches a
 * SmartCardRecycleAdapter, an item decoration and a custom layout manager to the list. The plan
 * id, package and keyword go into a log map that the adapter extends before each upload.
 * onItemClicked logs a click for one position, and dismiss closes the owning popup, which the
 * adapter calls after a card is opened.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.input.view.display.smartcard.SmartCardRecycleView;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSugContentView extends FrameLayout {

    /**
     * Created in setupView only when the input context is non-null; it stays empty when no manager
     * or smart-card data is available.
     */
    private List<SmartSugData> cards;
    private Context context;
    private KeyboardLayoutProvider displayInfo;
    private PopupWindow popup;
    private ImeStateAccessor inputContext;
    /**
     * Kept after setup so click reports can reuse its plan id, package and keyword; null when no
     * manager was found.
     */
    private SearchSugCandidateData candidateData;

    public SearchSugContentView(PopupWindow popup, Context context, ImeStateAccessor inputContext, KeyboardLayoutProvider displayInfo) {
        super(context);
        this.context = context;
        this.displayInfo = displayInfo;
        this.popup = popup;
        this.inputContext = inputContext;
        setupView();
    }

    private void setupView() {
        // With no input context nothing is inflated, and the view stays empty.
        if (this.inputContext != null) {
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.smart_card_recycler, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            SmartCardRecycleView recycleView = (SmartCardRecycleView) contentView.findViewById(R.id.smart_cart_recycle);
            SmartCardLayoutManager smartCardLayoutManager = new SmartCardLayoutManager(this.context);
            smartCardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleView.setLayoutManager(smartCardLayoutManager);
            addView(contentView);
            this.cards = new ArrayList<>();
            ISearchSugManager manager = inputContext.getSearchSugManager();
            if (manager != null) {
                this.candidateData = manager.getSearchSugCandidateData("18");
                // Any other data type leaves the card list empty and attaches no adapter.
                if (this.candidateData instanceof SearchSugCandidateSmartCardData) {
                    List<SearchSugProtos.QuerySugCard> sugCards = ((SearchSugCandidateSmartCardData) this.candidateData).getSugCards(inputContext.getEditorInfo());
                    if (sugCards != null) {
                        // stays true only while every card has a title
                        boolean isemptyTitle = true;
                        for (SearchSugProtos.QuerySugCard card : sugCards) {
                            SmartSugData data = new SmartSugData();
                            if (isemptyTitle) {
                                isemptyTitle = !TextUtils.isEmpty(card.title);
                            }
                            // Proto fields are stored under differently named setters (action into
                            // count, biztype into action, pkgname into subtitle, id into
                            // timestamp); the adapter maps them back when building a
                            // SearchSugProtos.Item, so both places must change together.
                            data.setWord(card.title);
                            data.setType(card.mattype.intValue());
                            data.setSource(card.maturl);
                            data.setAction(card.biztype);
                            data.setSubtitle(card.pkgname);
                            data.setCount(card.action.intValue());
                            data.setLinkUrl(card.actionparam);
                            data.setTimestamp(card.id.longValue());
                            this.cards.add(data);
                        }
                        // When every card has a title, the background is cleared and the same flag
                        // makes the adapter inflate smart_card_item_view; one untitled card brings
                        // back the card background and selects smart_card_img_item_view.
                        if (isemptyTitle) {
                            // setBackground needs API 16, so older versions use
                            // setBackgroundDrawable instead.
                            if (Build.VERSION.SDK_INT >= 16) {
                                recycleView.setBackground(null);
                            } else {
                                recycleView.setBackgroundDrawable(null);
                            }
                        } else {
                            recycleView.setBackgroundResource(R.drawable.smart_card_bg);
                        }
                        // The adapter gets this same map and writes into it each time it logs.
                        Map<String, String> logParams = new HashMap<>();
                        logParams.put("d_planid", this.candidateData.getPlanId());
                        logParams.put("d_pkg", this.candidateData.getPkgName());
                        logParams.put("d_keyword", this.candidateData.getKeyWord());
                        int keyWidth = this.displayInfo.getKeyboardWidth();
                        recycleView.bindData(keyWidth, this, this.cards.size());
                        SmartCardRecycleAdapter adapter = new SmartCardRecycleAdapter(this.cards, this.inputContext, this.displayInfo, this.context, recycleView, this, logParams, isemptyTitle);
                        // spacing is scaled against a 1080px reference width
                        float ratio = keyWidth / 1080.0F;
                        // For example, a 720px keyboard gives a ratio of 0.667, a 60px outer
                        // margin and a 26px gap between cards; at 1080px they are 90 and 40.
                        int startMargin = (int) (90.0F * ratio);
                        recycleView.addItemDecoration(new SmartCardItemDecoration(startMargin, (int) (ratio * 40.0F), this.cards.size()));
                        recycleView.setAdapter(adapter);
                    }
                }
            }
        }
    }

    public void onItemClicked(int position) {
        if (Logging.isDebugLogging()) {
            Logging.d("SmartCardMenuView", "onViewItem " + position);
        }
        // A position outside the card list throws here; the null check only covers null entries.
        SmartSugData card = this.cards.get(position);
        if (card != null) {
            reportCardClick(card);
        }
    }

    /**
     * Builds a fresh map rather than using the adapter's shared one, tagging the click with opcode
     * FT21012 and the card's timestamp as d_card; nothing is sent when no candidate data was
     * loaded.
     */
    private void reportCardClick(SmartSugData card) {
        if (this.candidateData != null) {
            Map<String, String> params = new HashMap<>();
            params.put("opcode", "FT21012");
            params.put("d_keyword", this.candidateData.getKeyWord());
            params.put("d_planid", this.candidateData.getPlanId());
            params.put("d_pkg", this.candidateData.getPkgName());
            params.put("d_card", String.valueOf(card.getTimestamp()));
            LogAgent.collectOpLog(params, "oplog_settle");
        }
    }

    public void dismiss() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
