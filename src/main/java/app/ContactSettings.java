/*
 * Stores two comma-joined name lists in a PathCollector under tag 1 or tag 2, picked by the
 * boolean argument (true gives 1, false gives 2), and reads them back split into lists. With a
 * null store, writes do nothing and reads give an empty list.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * 高频联系人设置管理
 */
public class ContactSettings implements ContactImportManager {
    private static final String TAG = ContactSettings.class.getSimpleName();
    private PathCollector store;

    /**
     * 构造高频联系人设置管理的构造函数
     */
    public ContactSettings(PathCollector store) {
        this.store = store;
    }

    @Override
    public void deleteImportContacts(boolean enable) {
        // Clears the stored list for the chosen tag.
        int tag = enable ? 1 : 2;
        if (store != null) {
            store.remove(tag);
        }
    }

    @Override
    public void saveImportContacts(String[] contacts, boolean onoff) {
        int tag = onoff ? 1 : 2;


        if (store != null) {
            // A null or empty array clears the stored list rather than writing an empty string.
            if (contacts == null || contacts.length == 0) {
                store.remove(tag);
            } else {
                StringBuffer array = new StringBuffer();
                // Empty names are skipped and each kept name gets a trailing comma, e.g. {"a", "",
                // "b"} is saved as "a,b,".
                for (String name : contacts) {
                    if (!TextUtils.isEmpty(name)) {
                        array.append(name);
                        array.append(",");
                    }
                }

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "save contact:" + onoff + array.toString());
                }
                String value = array.toString();
                store.save(tag, value, true);
            }
        }
    }

    @Override
    public List<String> getLastImportContacts(boolean onoff) {
        List<String> nameList = null;

        int tag = onoff ? 1 : 2;

        if (store == null) {
            nameList = new ArrayList<String>();
        } else {
            // Only the first stored value is read.
            List<String> list = store.query(tag);
            if (list == null || list.size() == 0) {
                nameList = new ArrayList<String>();
            } else {
                nameList = new ArrayList<String>();
                String values = list.get(0);

                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "query contact:" + onoff + values);
                }
                if (!TextUtils.isEmpty(values)) {
                    // split drops the trailing empty piece and the empty check drops any other, so
                    // "a,b," reads back as [a, b].
                    String[] array = values.split(",");
                    if (array != null && array.length > 0) {
                        for (String name : array) {
                            if (!TextUtils.isEmpty(name))
                                nameList.add(name);
                        }
                    }
                }
            }
        }

        // Never null: every path returns a new list.
        return nameList;
    }
}
