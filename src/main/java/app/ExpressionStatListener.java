package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.ArrayList;

/**
 * What an emoji page reports to its panel: picked items, the back button and stat codes.
 */
public interface ExpressionStatListener {

    /**
     * An item of the group titled groupTitle was picked; supportItems are the apps the group
     * supports and commitType how it is to be sent.
     */
    void onItemClick(String groupTitle, EmojiSupportInfo item,
            ArrayList<EmojiConfigItem.EmojiSupportItem> supportItems, int commitType);

    void onBackClick();

    /** The group with this id was shown; asset tells whether it ships in the assets. */
    void recordItemStat(String id, boolean asset);

    void recordStat(String tag, int count);

    /** While true (for example a dialog of the panel is up) no preview is shown. */
    boolean isBlocked();
}
