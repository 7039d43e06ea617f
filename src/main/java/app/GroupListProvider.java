package app;

import java.util.ArrayList;

/**
 * The emoticon groups (the tabs of the emoticon panel) as the emoticon store reads them: each
 * group a ShareAppItem with its name, its mode and its emoticons.
 */
public interface GroupListProvider {

    /** The groups in tab order; null when none can be read. */
    ArrayList<ShareAppItem> loadGroups();
}
