package app;

import java.util.List;

/**
 * One loaded emoji set: its groups, in display order.
 */
public class EmojiItem {
    private final List<EmojiGroup> items;

    public EmojiItem(List<EmojiGroup> items) {
        this.items = items;
    }

    /**
     * Null or empty when the set holds no group.
     */
    public List<EmojiGroup> getItems() {
        return items;
    }
}
