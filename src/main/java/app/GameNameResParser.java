/*
 * Reads a game name resource as JSON text, either from the app assets or from a file, and turns it
 * into a GameNameRes. As a Lifecycle it has no start or stop work, and its get hands back the
 * parser itself as a GameNameResLoader.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析游戏名称资源文件
 *
 */
public class GameNameResParser implements Lifecycle<Object>, GameNameResLoader {

    private Context mContext;

    public GameNameResParser(Context context) {
        mContext = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public Object get() {
        return self();
    }

    /**
     * An empty or null path gives null. With isDefaultAssets the text is read through the
     * context's assets and no file check is made; otherwise the file must exist, and a missing
     * file gives null.
     */
    @Override
    public GameNameRes load(String path, boolean isDefaultAssets) {
        if (!TextUtils.isEmpty(path)) {
            if (isDefaultAssets) {
                String jsonRes = FileUtils.readStringFromAssetsFile(mContext, path);
                return parseJson(jsonRes);
            }

            File file = new File(path);
            if (file.exists()) {
                String jsonRes = FileUtils.readStringFromFile(file);
                return parseJson(jsonRes);
            }
        }

        return null;
    }

    public GameNameResLoader self() {
        return this;
    }

    /**
     * Expects an object like {"GameNameRes": {"version": 3, "datas": ["a", "", "b"]}}; that
     * example yields version 3 and names a and b, as empty entries are dropped. Empty text, an
     * empty datas array or any JSON error, such as a missing key, gives null.
     */
    private GameNameRes parseJson(String jsonRes) {
        try {
            if (!TextUtils.isEmpty(jsonRes)) {
                JSONObject rootObject = new JSONObject(jsonRes);
                if (rootObject != null) {
                    JSONObject resObject = rootObject.getJSONObject("GameNameRes");
                    final long version = resObject.getLong("version");
                    if (resObject != null) {
                        JSONArray nameArrays = resObject.getJSONArray("datas");
                        if (nameArrays != null && nameArrays.length() > 0) {
                            GameNameRes gameNameRes = new GameNameRes();
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < nameArrays.length(); ++i) {
                                String name = nameArrays.getString(i);
                                if (!TextUtils.isEmpty(name)) {
                                    names.add(name);
                                }
                            }
                            gameNameRes.setVersion(version);
                            gameNameRes.setNames(names);
                            return gameNameRes;
                        }
                    }

                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }


}
