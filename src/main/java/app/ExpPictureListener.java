/*
 * Expression picture listener that acts only when loading finishes. It reports an operation if the
 * loaded list is non-empty, then asks the emoji data manager to remove the listener held in
 * handler.expPictureListener and nulls that field.
 */
package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;

import java.util.List;

class ExpPictureListener implements OnExpPictureOperationListener {
    final BlcAlertHandler handler;

    ExpPictureListener(BlcAlertHandler alert) {
        this.handler = alert;
    }

    @Override
    public void onExpPictureAdd(ExpPictureData expPictureData) {
    }

    @Override
    public void onExpPictureDelete(List<ExpPictureData> deletedExpPictureList,
                                   int deleteStatus) {
    }

    @Override
    public void onExpPictureLoadFinish(List<ExpPictureData> list) {
        if (list != null && list.size() > 0) {
            handler.reportOperation(9, "010051");
        }
        // The field is cleared only when the data manager is found; with no manager it keeps its
        // value and no removal happens.
        if (handler.dependencies != null && handler.expPictureListener != null) {
            EmojiDataManager candidateConfig = handler.dependencies.getSkinResourceData();
            if (candidateConfig != null) {
                candidateConfig.removeExpPictureListener(handler.expPictureListener);
                handler.expPictureListener = null;
            }
        }
    }
}
