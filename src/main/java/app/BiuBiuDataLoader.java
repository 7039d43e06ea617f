/*
 * Parses the bundled INI asset "biubiu/biubiu.ini" into a two-level category tree on a background
 * task and reports the result through the callback. run() writes the manager's categories field
 * directly, so the parsed list stays cached on the manager and later runs reuse it until the
 * manager clears it. The root section "BiuBiu" lists first-level section names under "category".
 * Each first-level section lists second-level section names and carries an id. Each second-level
 * section supplies name, id, content, order and an optional event flag. A branch is kept only if
 * something beneath it yields values.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuFirstCategory;
import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuSecordCategory;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuDataLoadFinish;

import java.util.ArrayList;
import java.util.HashMap;

class BiuBiuDataLoader implements Runnable {
    final BiuBiuDataManager manager;
    final IBiuBiuDataLoadFinish dataLoadFinish;

    BiuBiuDataLoader(BiuBiuDataManager manager, IBiuBiuDataLoadFinish dataLoadFinish) {
        this.manager = manager;
        this.dataLoadFinish = dataLoadFinish;
    }

    @Override
    public void run() {
        // Parsing happens only while the cache is null or empty. Otherwise control falls straight
        // to the onFinish check with the cached list.
        if (manager.categories == null || manager.categories.size() == 0) {
            IniFile iniFile = new IniFile(manager.context, "biubiu/biubiu.ini", true);
            // A missing, failed or empty INI reports onError and leaves categories untouched, so
            // the next call parses again.
            if (iniFile == null || iniFile.isExp() || iniFile.mPropertiesMap == null || iniFile.mPropertiesMap.isEmpty()) {
                dataLoadFinish.onError();
                return;
            }
            HashMap<String, HashMap<String, String>> propertiesMap = iniFile.mPropertiesMap;
            HashMap<String, String> rootSection = propertiesMap.get("BiuBiu");
            if (rootSection == null || rootSection.isEmpty()) {
                dataLoadFinish.onError();
                return;
            }
            // The list is assigned before any entries are parsed, so from here on categories is
            // non-null even if nothing gets added.
            manager.categories = new ArrayList<>();
            String firstList = rootSection.get("category");
            if (!TextUtils.isEmpty(firstList)) {
                // Names are comma-separated. Empty entries are skipped by the check below; for
                // example "a,,b" splits into "a", "" and "b", and only "a" and "b" are used.
                String[] firstNames = firstList.split(",");
                if (firstNames != null && firstNames.length > 0) {
                    String[] firstNameArray = firstNames;
                    int firstCount = firstNameArray.length;
                    int firstIndex = 0;
                    for(String firstName;firstIndex<firstCount;firstIndex++){
                        firstName = firstNameArray[firstIndex];
                        if (!TextUtils.isEmpty(firstName)) {
                            BiuBiuFirstCategory firstCategory = new BiuBiuFirstCategory();
                            firstCategory.setName(firstName);
                            firstCategory.setValues(new ArrayList<>());
                            HashMap<String, String> firstSection = propertiesMap.get(firstName);
                            if (firstSection != null && !firstSection.isEmpty()) {
                                String secondList = firstSection.get("category");
                                String firstId = firstSection.get("id");
                                // A first-level section without both a "category" list and an "id"
                                // adds nothing, and its whole branch is dropped.
                                if (!TextUtils.isEmpty(secondList) && !TextUtils.isEmpty(firstId)) {
                                    firstCategory.setId(firstId);
                                    String[] secondNames = secondList.split(",");
                                    if (secondNames != null && secondNames.length > 0) {
                                        String[] secondNameArray = secondNames;
                                        int secondCount = secondNameArray.length;
                                        int secondIndex = 0;
                                        String secondName;
                                        while (secondIndex<secondCount) {
                                            secondName = secondNameArray[secondIndex];
                                            if (!TextUtils.isEmpty(secondName)) {
                                                HashMap<String, String> secondSection = propertiesMap.get(secondName);
                                                BiuBiuSecordCategory secondCategory = null;
                                                if (secondSection != null && !secondSection.isEmpty()) {
                                                    String name = secondSection.get("name");
                                                    String id = secondSection.get("id");
                                                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                                                        secondCategory = new BiuBiuSecordCategory();
                                                        secondCategory.setName(name);
                                                        secondCategory.setId(id);
                                                        String content = secondSection.get("content");
                                                        if (!TextUtils.isEmpty(content)) {
                                                            // The regex matches a backslash followed by n as
                                                            // written in the file. For example, content written
                                                            // as hi\nbye gives two values, "hi" and "bye".
                                                            String[] values = content.split("\\\\n");
                                                            if (values != null && values.length > 0) {
                                                                boolean isEvent = false;
                                                                // The event flag is true only when "event" parses to
                                                                // exactly 1. A present but non-numeric value makes
                                                                // parseInt throw.
                                                                if (secondSection.containsKey("event") && Integer.parseInt(secondSection.get("event")) == 1)
                                                                    isEvent = true;
                                                                secondCategory.setValues(values);
                                                                // "order" must be present and numeric, because it
                                                                // goes straight to parseInt. The click listener
                                                                // treats order 1 as a request to shuffle.
                                                                secondCategory.setOrder(Integer.parseInt(secondSection.get("order")));
                                                                secondCategory.setEvent(isEvent);
                                                            }
                                                        }
                                                    }
                                                }
                                                // A second-level item joins its parent only with a
                                                // non-empty values list. The click listener relies
                                                // on this when it takes the index modulo the list
                                                // size.
                                                if (secondCategory != null && secondCategory.getValues() != null && secondCategory.getValues().size() > 0) {
                                                    firstCategory.getValues().add(secondCategory);
                                                }
                                            }
                                            secondIndex++;
                                        }
                                        // Only first-level categories with at least one surviving
                                        // child are published.
                                        if (firstCategory != null && firstCategory.getValues() != null && firstCategory.getValues().size() > 0) {
                                            manager.categories.add(firstCategory);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When nothing was parsed, neither onFinish nor onError is called.
        if (manager.categories.size() > 0) {
            dataLoadFinish.onFinish(manager.categories);
        }
    }
}
