/*
 * Detail-page view built on the tag-view base. It reports statistics through the input callback as
 * items bind and before a selection.
 */
package app;

import android.content.Context;
import android.view.View;

public class ExpressionDetailViewImpl extends BaseDoutuTagView<ExpressionDetailPresenter, ExpressionItem>
        implements ExpressionDetailView {

    public View initView() {
        return contentView;
    }

    public void initAdapter() {
        presenter.start();
    }

    private InputCallback statReporter;

    public ExpressionDetailViewImpl(Context context, EmoticonDataSource dataSource,
                                    ExpressionPreviewPopup previewPopup,
                                    InputCallback inputCallback,
                                    TipCallback tipCallback) {
        // Passes no height container and false here, where the search view passes its container
        // and true.
        super(context, dataSource, tipCallback, previewPopup, null, false);

        statReporter = inputCallback;
    }

    @Override
    protected void onItemBound(ExpressionItem item) {
        // Each bound item sends message code 5 and a parameter event whose d_doutu value 2
        // separates it from the search view, which sends 4.
        statReporter.onMessage(5, "doutu_shop");

        statReporter.onParamsSent("FT36003", "d_class", String.valueOf(9),
                "d_doutu", String.valueOf(2),
                "d_id", item.getId(),
                "d_source", item.getSource()
        );
    }

    @Override
    protected void onBeforeSelect() {
        statReporter.onParamsSent("FT36005", "d_act", String.valueOf(6));
    }

    public void hideEmptyTip() {
        destroy();
    }
}
