/*
 * Keeps user-defined symbol overrides in a map keyed by the original symbol, and converts them to
 * and from a JSON array of objects with originalSymbol, customShowName and customInputContent
 * fields. Entries with any of the three strings empty are dropped in both directions. The map
 * starts as null and is created by loadFromJson or the first addSymbol. toJson uses the map as it
 * is, so it returns null when nothing has been loaded or added, because the null map throws inside
 * its try block.
 */
package app;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户自定义符号列表
 */
public class CustomSymbolList {

    //所有的自定义符号
    private HashMap<String, CustomSymbol> symbols = null;

    /**
     * 从json字符串加载自定义符号列表
     */
    public boolean loadFromJson(String json) {
        try {
            // A string that is not a JSON array throws here, so the method returns false and the
            // previous map is kept. A valid array replaces the whole map, even if every element is
            // skipped.
            JSONArray jArray = new JSONArray(json);
            if (jArray != null) {
                symbols = new HashMap<String, CustomSymbol>();
                for (int i=0; i<jArray.length(); ++i) {
                    JSONObject jObject = jArray.optJSONObject(i);
                    String originalSymbol = jObject.optString("originalSymbol");
                    String customShowName = jObject.optString("customShowName");
                    String customInputContent = jObject.optString("customInputContent");
                    if (!TextUtils.isEmpty(originalSymbol)
                            && !TextUtils.isEmpty(customShowName)
                            && !TextUtils.isEmpty(customInputContent)) {
                        CustomSymbol symbol = new CustomSymbol(originalSymbol, customShowName, customInputContent);
                        // A later element with the same originalSymbol overwrites an earlier one.
                        symbols.put(originalSymbol, symbol);
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public String toJson() {
        JSONArray jArray = new JSONArray();
        try {
            for (Map.Entry<String, CustomSymbol> entry : symbols.entrySet()) {
                String originalSymbol = entry.getKey();
                CustomSymbol customSymbol = entry.getValue();
                if (customSymbol == null) {
                    continue;
                }
                String customShowName = customSymbol.getShowName();
                String customInputContent = customSymbol.getInputContent();
                if (!TextUtils.isEmpty(originalSymbol)
                        && !TextUtils.isEmpty(customShowName)
                        && !TextUtils.isEmpty(customInputContent)) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("originalSymbol", originalSymbol);
                    jObject.put("customShowName", customShowName);
                    jObject.put("customInputContent", customInputContent);
                    jArray.put(jObject);
                }
            }
            // An empty map, or one where every entry is filtered out, yields "[]".
            return jArray.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 添加自定义符号
     * @return true：已添加，false：符号为空或与已有定义相同
     */
    public boolean addSymbol(CustomSymbol symbol) {
        if (symbol == null) {
            return false;
        }
        if (symbols == null) {
            symbols = new HashMap<String, CustomSymbol>();
        }
        // If isSameAs reports the new definition equal to the stored one, the map is left as is
        // and false is returned. Otherwise the new definition replaces any old one for that key.
        CustomSymbol oldSymbol = symbols.get(symbol.getOriginalSymbol());
        if (symbol.isSameAs(oldSymbol)) {//与已有定义相同
            return false;
        }
        symbols.put(symbol.getOriginalSymbol(), symbol);
        return true;
    }

    /**
     * 清空所有的符号定义
     */
    public void clear() {
        // The existing map is emptied rather than set back to null, so toJson afterwards returns
        // "[]" instead of null.
        if (symbols != null) {
            symbols.clear();
        }
    }

    /**
     * Returns the live map, or null before any load or add. Changes made through it change this
     * list.
     */
    public HashMap<String, CustomSymbol> getSymbols() {
        return symbols;
    }
}
