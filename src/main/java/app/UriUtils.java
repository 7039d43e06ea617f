package app;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * URI解析的工具
 */
public final class UriUtils {
    /**
     * 构建一个列表变化的URI，列表为空时返回null
     * @param channel    数据配置渠道
     * @param key        列表项目
     * @param values    值
     * @return            Uri
     */
    public static Uri buildListUri(String channel, String key, List<String> values, String authority) {
        // A null or empty list gives null, which also keeps joinValues from reading index -1.
        if (values == null || values.size() == 0) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.authority(authority);
        builder.scheme("content");
        // Values are comma-joined, so a value containing a comma splits into several entries when
        // read back with getQueryList.
        builder.appendQueryParameter(key, joinValues(values));
        builder.appendQueryParameter("CH", channel);

        return builder.build();
    }

    /**
     * 构建一个单项变化的URI，值为null时返回null
     * @param channel    数据配置渠道
     * @param key        列表项目
     * @param value    值
     * @return            Uri
     */
    public static Uri buildUri(String channel, String key, String value, String authority) {
        // Only a null value returns null; an empty string is kept, and getQueryValue later reads
        // it back as null.
        if (value == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.authority(authority);
        builder.scheme("content");
        builder.appendQueryParameter(key, value);
        builder.appendQueryParameter("CH", channel);

        return builder.build();
    }

    /**
     * 根据key获取uri中对应的值，并按逗号拆分为列表
     * @param uri    uri
     * @param key    key
     * @return        字符串列表
     */
    public static List<String> getQueryList(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        String queryStr = uri.getQueryParameter(key);
        // Missing and empty parameters both give null, never an empty list; a non-null result is
        // fixed-size, from Arrays.asList.
        if (TextUtils.isEmpty(queryStr)) {
            return null;
        }
        List<String> list = null;
        String[] splitList = queryStr.split(",");
        if (splitList != null) {
            list = Arrays.asList(splitList);
        }
        return list;
    }

    /**
     * 根据key获取uri中对应的一项值
     * @param uri        Uri
     * @param key        Key
     * @return            返回值
     */
    public static String getQueryValue(Uri uri, String key) {
        if (uri == null) {
            return null;
        }

        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value))
            value = null;
        return value;
    }

    private static String joinValues(List<String> values) {
        StringBuilder builder = new StringBuilder();
        int size = values.size();
        // Order: the elements are written in list order, e.g. [a, b, c] gives "a,b,c".
        for (int i = 0; i <= size - 2; i++) {
            builder.append(values.get(i));
            builder.append(",");
        }
        builder.append(values.get(size - 1));
        return builder.toString();
    }
}
