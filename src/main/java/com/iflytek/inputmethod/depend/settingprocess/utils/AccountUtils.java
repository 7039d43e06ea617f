package com.iflytek.inputmethod.depend.settingprocess.utils;

import android.text.TextUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the account's auto-backup choice, stored as "item:0|1" pairs separated by commas
 * (e.g. "1:1,2:0" = item 1 backed up, item 2 not).
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * The (item, on) pairs of the setting; pairs that cannot be read are skipped.
     */
    public static List<Pair<Integer, Boolean>> parserSetting(String value) {
        List<Pair<Integer, Boolean>> list = new ArrayList<Pair<Integer, Boolean>>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String part : value.split(",")) {
            String[] pair = part.trim().split(":");
            if (pair.length != 2) {
                continue;
            }
            try {
                list.add(new Pair<Integer, Boolean>(Integer.parseInt(pair[0].trim()), "1".equals(pair[1].trim())));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return list;
    }
}
