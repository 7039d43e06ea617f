/*
 * Forwards events from the emoticon panel back to its ExpressionController. Most events become
 * CellLabel messages sent through the controller's messageSender, and the rest reuse the
 * controller's statistics and close paths. It reads the controller's package-private fields
 * directly, such as visible, emoticonPanel, panelType and fullscreen.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class ExpressionEventListener implements OnEmoticonListener {
    final ExpressionController owner;

    ExpressionEventListener(ExpressionController owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int emojiIndex) {
        //表情面板当前显示和更新自定义表情
        if (owner.visible && owner.emoticonPanel != null
                && owner.emoticonPanel.getEmoticons() != null && owner.emoticonPanel
                .getEmoticons().get(emojiIndex).getMode() == 10) {
            RunConfig.setEmoticonHasUseCustom(true);
        }
    }

    @Override
    public void onStatusChanged(boolean status) {
    }

    @Override
    public void onSymbolNotify(SymbolData symbol) {
        CellLabel cellLabel = CellLabel.obtain(12, 2, 0,
                symbol);
        owner.messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
    }

    @Override
    public void onExchangeRequested() {
        CellLabel cellLabel = CellLabel.obtainCommand(12,
                3);
        owner.messageSender.sendLabel(cellLabel);
        cellLabel.recycle();

    }

    @Override
    public void onSymbolClicked(ShareAppItem symbolSet, SymbolData symbol) {
        owner.onMessage(1, null);
        CellLabel cellLabel;
        cellLabel = CellLabel.obtain(11,
                owner.panelType == ExpressionSource.symbolpanel_emtion ? 9 : 4,
               symbolSet.getMode(), symbol);
        owner.messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
        owner.onParamsSent("FT36003",
                "d_class", owner.fullscreen ?
                        "6" : "2");
        owner.sendCommand(symbolSet.getMode());
    }

    @Override
    public void onClose() {
        owner.onStart();
    }

    @Override
    public void onStatLog(String tag, int code) {
        owner.onCodeReceived(tag, code);
    }

    @Override
    public void onRecordStatusToggled(OnlineEmoticonRecord record) {
        if(record != null){
            if(record.getStatus() == 1) {
                record.setStatus(0);
            } else {
                record.setStatus(1);
            }
            CellLabel cellLabel = CellLabel.obtain(12,
                    10, 0, record);
            owner.messageSender.sendLabel(cellLabel);
            cellLabel.recycle();
        }
    }

    @Override
    public void onLittleSkinChange() {
        CellLabel cellLabel = CellLabel.obtainCommand(
                14, -62);
        owner.messageSender.sendLabel(cellLabel);
        cellLabel.recycle();
        this.onStatLog("1329", 1);
    }

    @Override
    public boolean isEnabled() {
        return owner.imeContext != null ? owner.imeContext.getShareController().isEnabled() : false;
    }
}
