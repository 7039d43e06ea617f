package app;

import java.util.List;

/**
 * The custom emoticons of the emoticon store as the account sync reads and replaces them.
 */
public interface EmoticonListener {

    /** The stored custom emoticons, or null without a store. */
    List<EmoticonItem> getHistoryItems();

    /**
     * Replaces the custom emoticons by the online favourites (keeping the old ones below them
     * unless keepHistory); false without a store.
     */
    boolean resetHistory(List<EmoticonItem> onlineFavorites, boolean keepHistory);
}
