/*
 * Search-result view built on the tag-view base. search hands the keyword to the presenter, which
 * stores it and calls back showKeyword to fill the subtitle; starting the presenter loads the
 * pages. Binding and selection send statistics through the input callback, and a click on the
 * layout stops the shop panel.
 */
package app;

import android.content.Context;
import android.view.View;

public class ExpressionSearchViewImpl extends BaseDoutuTagView<ExpressionSearchPresenter, ExpressionItem>
        implements ExpressionSearchView {

    private InputCallback statReporter;

    private ActionCallback shopPanel;

    public ExpressionSearchViewImpl(Context context, EmoticonDataSource dataSource,
                                    ExpressionPreviewPopup previewPopup,
                                    InputCallback inputCallback,
                                    TipCallback tipCallback,
                                    ActionCallback actionCallback,
                                    KeyboardContainer heightView) {
        super(context, dataSource, tipCallback, previewPopup, heightView, true);

        statReporter = inputCallback;
        shopPanel = actionCallback;
    }

    /**
     * Must run before the presenter loads pages, because its page requests use the stored keyword.
     */
    public void search(String key) {
        presenter.search(key);
    }

    public void initView() {
        presenter.start();
    }

    public View initAdapter() {
        return contentView;
    }

    @Override
    protected void onLayoutClick() {
        shopPanel.onStop();
    }

    @Override
    protected void onItemBound(ExpressionItem item) {
        // d_doutu 4 marks search results; the detail view sends 2 and also sends a code 5 message.
        statReporter.onParamsSent("FT36003", "d_class", String.valueOf(9),
                "d_doutu", String.valueOf(4),
                "d_id", item.getId(),
                "d_source", item.getSource()
        );
    }

    @Override
    protected void onBeforeSelect() {
        statReporter.onParamsSent("FT36005", "d_act", String.valueOf(6));
    }

    @Override
    public void showKeyword(String word) {
        subText.setText(word);
    }

    public void hideEmptyTip() {
        destroy();
    }
}
