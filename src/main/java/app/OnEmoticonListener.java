package app;

/**
 * Events of the emoticon panel (ExpressionAware), handled by its controller.
 */
public interface OnEmoticonListener {

    /** The emoticon set at emojiIndex became the shown tab. */
    void onTabSelected(int emojiIndex);

    void onStatusChanged(boolean status);

    /** An emoticon of the user's own set was long-pressed: it is offered for deletion. */
    void onSymbolNotify(SymbolData symbol);

    void onExchangeRequested();

    /** An emoticon of symbolSet was picked to be committed. */
    void onSymbolClicked(ShareAppItem symbolSet, SymbolData symbol);

    void onClose();

    void onStatLog(String tag, int code);

    /** The collected state of an online emoticon was toggled. */
    void onRecordStatusToggled(OnlineEmoticonRecord record);

    void onLittleSkinChange();

    /** Whether the panel's actions are allowed in the current input state. */
    boolean isEnabled();
}
