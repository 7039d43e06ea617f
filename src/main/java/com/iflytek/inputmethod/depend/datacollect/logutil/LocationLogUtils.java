/*
 * Records the screen positions of UI elements into a JSON array and writes the array to a file.
 * startCollect runs only while sOpen is set; it binds a root View and starts a fresh array. The
 * collect methods add one object per element with kind, name, optional text, x, y, width, height
 * and visible. stopCollect writes the array to files/locationlog/<root class simple name>.json and
 * clears both fields, so calls made before startCollect or after stopCollect are dropped. Every
 * public method that touches sViews or sRoot is synchronized on the class, and add is reached only
 * from those methods.
 */
package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.content.Context;
import android.view.View;

import com.iflytek.common.util.log.Logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 界面元素位置日志（调试用，默认关闭）：窗口绘制时记录各控件的名称、文字和屏幕位置，
 * stopCollect 时写入 files/locationlog/&lt;窗口类名&gt;.json
 */
public class LocationLogUtils {

    private static final String TAG = "LocationLogUtils";
    private static final String DIR = "locationlog";

    /**
     * Volatile, so isOpen and setOpen work without the class lock. sOpen only gates startCollect;
     * turning it off mid-collection does not stop the collect methods.
     */
    private static volatile boolean sOpen;

    /**
     * Shared state between startCollect and stopCollect. Null means no window is being collected,
     * and the collect methods skip the element.
     */
    private static JSONArray sViews;
    private static View sRoot;

    public static boolean isOpen() {
        return sOpen;
    }

    public static void setOpen(boolean open) {
        sOpen = open;
    }

    /**
     * 开始记录一个窗口
     */
    public static synchronized void startCollect(View root) {
        if (!sOpen) {
            return;
        }
        sRoot = root;
        sViews = new JSONArray();
    }

    /**
     * 记录一个普通控件
     *
     * @param name 控件名
     * @param text 控件文字
     */
    public static synchronized void collectNormalView(String name, String text, View view, View root) {
        add("normal", name, text, view);
    }

    /**
     * 记录常用语面板的功能键
     */
    public static synchronized void collectUserPhraseNormalKey(String name, View view, View root) {
        add("userphrase_key", name, null, view);
    }

    /**
     * 记录常用语面板的分类标签
     */
    public static synchronized void collectUserPhraseTypeKey(String name, View view, View anchor) {
        // The name is also stored as the text, so both fields hold the same value.
        add("userphrase_type", name, name, view);
    }

    /**
     * 结束记录并写入文件
     */
    public static synchronized void stopCollect() {
        // Without a prior startCollect, nothing is written and no file is created.
        if (sViews == null || sRoot == null) {
            return;
        }
        Context context = sRoot.getContext();
        File dir = new File(context.getFilesDir(), DIR);
        // The file is named after the root's class, so collecting two windows of the same class
        // overwrites the earlier file.
        File file = new File(dir, sRoot.getClass().getSimpleName() + ".json");
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            out.write(sViews.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "write location log error", e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            // Cleared in finally, so a failed write also ends the collection, and the next element
            // is ignored until the next startCollect.
            sViews = null;
            sRoot = null;
        }
    }

    /**
     * 记录一个控件，kind 说明它是什么（按钮、标签…）
     */
    public static synchronized void collect(String kind, String name, String text, View view) {
        add(kind, name, text, view);
    }

    /**
     * 记录一个不是 View 的元素（键盘、候选栏里的格子），位置是它在所属 View 里的矩形
     */
    public static synchronized void collectBounds(String kind, String name, String text,
                                                  int left, int top, int width, int height, boolean visible) {
        if (sViews == null) {
            return;
        }
        JSONObject item = new JSONObject();
        try {
            item.put("kind", kind);
            item.put("name", name);
            // putOpt skips a null text, so the key is left out instead of holding null.
            item.putOpt("text", text);
            item.put("x", left);
            item.put("y", top);
            item.put("width", width);
            item.put("height", height);
            item.put("visible", visible);
        } catch (JSONException e) {
            return;
        }
        sViews.put(item);
    }

    private static void add(String kind, String name, String text, View view) {
        if (sViews == null || view == null) {
            return;
        }
        int[] location = new int[2];
        // location[0] and location[1] are filled with screen coordinates, not coordinates relative
        // to the parent. collectBounds, by contrast, takes its values as given.
        view.getLocationOnScreen(location);
        JSONObject item = new JSONObject();
        try {
            item.put("kind", kind);
            item.put("name", name);
            item.putOpt("text", text);
            item.put("x", location[0]);
            item.put("y", location[1]);
            item.put("width", view.getWidth());
            item.put("height", view.getHeight());
            item.put("visible", view.getVisibility() == View.VISIBLE);
        } catch (JSONException e) {
            return;
        }
        sViews.put(item);
    }
}
