/*
 * Holds one dump record and converts it to and from the JSON object form that DumpDataManagerImpl
 * keeps in its cache file.
 */
package com.iflytek.crashcollect.dump;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import org.json.JSONObject;

/**
 * DumpEntity
 * 
 */
public class DumpEntity {

    /**
     * 索引
     */
    public int id;

    /**
     * dump文件的绝对路径
     */
    public String filepath;

    /**
     * 创建时间
     */
    public String createtime;

    /**
     * 奔溃ID
     */
    public String crashid;

    /**
     * 将实体类转换为JSON对象
     * 
     * @return
     */
    public JSONObject toJSONObject() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            // putOpt skips null values, so a null path, crash id or create time is left out of the
            // object rather than written as null.
            obj.putOpt("id", id);
            obj.putOpt("filepath", filepath);
            obj.putOpt("crashid", crashid);
            obj.putOpt("createtime", createtime);
        } catch (Exception e) {
            Logging.e("DumpEntity", "toJSONObject error", e);
        }
        return obj;
    }

    /**
     * 将实体类转化为JSON字符串
     * 
     * @return
     */
    public String toJson() {
        String ret = "";
        try {
            // An empty string is returned only when an exception is caught here.
            ret = toJSONObject().toString();
        } catch (Exception e) {
            Logging.e("DumpEntity", "toJson error", e);
        }
        return ret;
    }

    /**
     * 将JSON对象转换为实体类
     * 
     * @param obj
     * @return
     */
    public static DumpEntity fronJson(JSONObject obj) {
        DumpEntity data = null;
        // A null object gives null, which readDumpEntities uses to skip the element.
        if (obj == null) {
            return data;
        }
        try {
            // Missing keys read as 0 for id and an empty string for the text fields, so a field
            // saved as null comes back as "" and the copy is then not equal to the original.
            int id = obj.optInt("id");
            String filepath = obj.optString("filepath");
            String crashid = obj.optString("crashid");
            String createtime = obj.optString("createtime");

            data = new DumpEntity();
            data.id = id;
            data.filepath = filepath;
            data.crashid = crashid;
            data.createtime = createtime;
        } catch (Exception e) {
            Logging.e("DumpEntity", "fromJson error", e);
        }
        return data;
    }

    /**
     * 将JSON字符串转换为实体类
     * 
     * @param jsonStr
     * @return
     */
    public static DumpEntity fromJson(String jsonStr) {
        DumpEntity data = null;
        // A null or empty string, or text that is not a JSON object, gives null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                data = fronJson(obj);
            } catch (Exception e) {
                Logging.e("DumpEntity", "fromJson error", e);
            }
        }

        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DumpEntity that = (DumpEntity)o;

        // All four fields must match for two records to be equal; deleteDumpEntities depends on
        // this to find the record to remove.
        if (id != that.id || (createtime != null ? !createtime.equals(that.createtime) : that.createtime != null)) {
            return false;
        }
        if (filepath != null ? !filepath.equals(that.filepath) : that.filepath != null) {
            return false;
        }
        return !(crashid != null ? !crashid.equals(that.crashid) : that.crashid != null);

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DumpEntity{");
        sb.append("id=").append(id);
        sb.append(", filepath='").append(filepath).append('\'');
        sb.append(", crashid='").append(crashid).append('\'');
        sb.append(", createtime='").append(createtime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
