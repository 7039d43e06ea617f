/*
 * Holds one custom-field type name with its key/value pairs, and turns those pairs into a JSON
 * object.
 */
package com.iflytek.statssdk.config.getdc;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从配置获取的自定义字段配置
 */
public class GetDcConfig {
	/**
	 * 类型名称
	 */
	private String type;
	/**
	 * type对应的键值对
	 */
	private Map<String,String> vaules;
	public GetDcConfig(String type,Map<String,String> vaules){
		this.type = type;
		this.vaules = vaules;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Map<String, String> getVaules() {
		return vaules;
	}
	public void setVaules(Map<String, String> vaules) {
		this.vaules = vaules;
	}
	/**
	 * Returns null rather than an empty object when there are no pairs. A JSONException thrown by
	 * put is swallowed, so a partly filled object can come back.
	 */
	public JSONObject toJson(){
		JSONObject json = null;
		if(vaules != null && !vaules.isEmpty()){
			json = new JSONObject();
			try {
				for (Map.Entry<String,String> entry : vaules.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
			}
		}
		return json;
	}
}
